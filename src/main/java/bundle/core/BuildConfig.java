package bundle.core;

/**
 * Build-time constants: a release build with no flavor, where -1 and the empty name leave the
 * version unset.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.bundleframework";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.example.bundleframework";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
