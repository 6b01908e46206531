/*
 * Holds compile-time build constants: a release build with debug off, an empty flavor and version
 * name, and version code -1.
 */
package app.webview;

public final class BuildInfo {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.syravia.common.web";
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.syravia.common.web";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

}
