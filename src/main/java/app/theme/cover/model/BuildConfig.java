package app.theme.cover.model;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.syravia.common.theme.api";
    @Deprecated
    public final static String PACKAGE_NAME = "com.syravia.common.theme.api";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "";
    public final static int VERSION_CODE = -1;
    public final static String VERSION_NAME = "";
}
