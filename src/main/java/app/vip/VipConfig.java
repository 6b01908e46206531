package app.vip;

/**
 * Application build configuration.
 */
public final class VipConfig {
  /**
   * The application identifier.
   */
  public static final String applicationId = "com.syravia.common.vip.api";
  /**
   * Same value as {@link #applicationId}.
   */
  @Deprecated public static final String applicationIdDeprecated = "com.syravia.common.vip.api";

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
