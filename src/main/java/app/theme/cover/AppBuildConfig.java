/*
 * Holds fixed build constants for a release build. DEBUG is false, so any code that checks it
 * takes the non-debug path.
 */
package app.theme.cover;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syravia.common.theme";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  @Deprecated
  public static final String APPLICATION_ID_DEPRECATED = "com.syravia.common.theme";
}
