/*
 * String tags for image or link kinds; each constant's value equals its own name.
 */
package share.model;

public class ShareImageType {

    public final static String NET_IMAGE = "NET_IMAGE";

    public final static String LOCAL_IMAGE = "LOCAL_IMAGE";

    public final static String BASE_64_IMAGE = "BASE_64_IMAGE";

    public final static String PAGE_LINK = "PAGE_LINK";

}
