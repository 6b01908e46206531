/*
 * Holder for a shared numeric default, currently zero.
 */
package share.model;

public class ShareConstants {

    //静态值
    public static final int DEFAULT_VALUE = 0;

}
