/*
 * Fixed build constants for this module. They are compile-time constants inlined into callers, so
 * an edit requires recompiling them.
 */
package app.base.ui;

public final class UiConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.sample.base.ui";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";

  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.sample.base.ui";
}
