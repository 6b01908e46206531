package app.update2;

/**
 * Application build configuration.
 */
public final class UpdateConfig {
  /**
   * The application identifier.
   */
  public static final String applicationId = "com.syravia.common.update_api";
  /**
   * Same value as {@link #applicationId}.
   */
  @Deprecated public static final String applicationIdDeprecated = "com.syravia.common.update_api";

  /** The build type. */
  public static final String buildType = "release";
  /** Whether the build is in debug mode. */
  public static final boolean debug = false;
  /** The flavor, may be empty. */
  public static final String flavor = "";

  /** The version code number. */
  public static final int versionCode = -1;
  /** The version name. */
  public static final String versionName = "";
}
