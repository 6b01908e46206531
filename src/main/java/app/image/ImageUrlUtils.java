package app.image;

/**
 * Thumbnail address for an image URL. The image hosts serve one size, so the URL is used as is.
 */
public class ImageUrlUtils {

    /**
     * Returns the same string, so a null url stays null.
     */
    public static String toThumbnailUrl(String url) {
        return url;
    }
}
