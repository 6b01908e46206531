#!/usr/bin/env bash
# generate-sources step: unpacks the aars (classes onto the classpath, res for aapt), runs Debian's aapt to make R
# for every package that reads it, writes Robolectric's test_config.properties, and mirrors src/main/java for
# the compilers less the Kotlin files that pom.xml's compiler <excludes> still leave out.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar $T/generated-sources/r
RES_ARGS=()
PKGS=(com.syravia.base.ui com.syravia.base.utils com.syravia.common.share com.syravia.common.theme
      com.syravia.common.update com.syravia.common.web)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'libs/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -q -o "$jar" -d $T/classes
        # the older aars name support-library classes: renamed to androidx
        old=$(unzip -Z1 "$jar" '*.class' 2>/dev/null | sed "s|^|$T/classes/|" | xargs -r grep -l 'android/support/' || true)
        if [ -n "$old" ]; then python3 scripts/jetify.py $old; fi
      fi
    done
    # aapt 1 rejects <id name="x"/> in values
    if [ -d "$dir/res" ]; then
      grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' || true
      grep -rl 'android\.support\.v7\.widget\.' "$dir/res" | xargs -r sed -i -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
        -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g' || true
    fi
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
aapt package -f -m --auto-add-overlay -M $MANIFEST -A src/main/assets -S src/main/res "${RES_ARGS[@]}" -I $FRAMEWORK \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
PROPS
# The compiled source root: src/main/java linked file by file, less the excluded .kt files (javac skips the
# excluded .java files itself)
rm -rf $T/java-src && cp -rs "$PWD/src/main/java" $T/java-src
shopt -s globstar nullglob
sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml | while read -r pat; do
  for f in $T/java-src/$pat; do if [[ $f == *.kt ]]; then rm -f "$f"; fi; done
done
