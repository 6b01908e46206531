package app.image;

/**
 * Which product this build is. The flavour is set at build time; these modules are built without
 * one, so every check answers false.
 */
public class AppUtils {

    public static final String FLAVOR = "";

    /** WeChat id users are told to contact when saving fails; empty until the app sets it. */
    public static String wechatNumber = "";

    public static boolean isSearchPictureApp() {
        // Each check is an exact, case-sensitive match on FLAVOR, so at most one of these answers
        // true for a build.
        return "wandersearch".equals(FLAVOR);
    }

    public static boolean isGalleryApp() {
        return "wanderyqtuku".equals(FLAVOR);
    }

    public static boolean isWallpaperApp() {
        return "wanderwall".equals(FLAVOR);
    }

    public static boolean isQingmangApp() {
        return "wanderqmwall".equals(FLAVOR);
    }

    public static boolean isTietieApp() {
        return "wandertietie".equals(FLAVOR);
    }

    public static boolean isJzxzApp() {
        return "jzxz".equals(FLAVOR);
    }

    /**
     * Returns whatever the field holds at call time, so callers see a later assignment.
     */
    public static String getWechatNumber() {
        return wechatNumber;
    }
}
