/*
 * Holds one shared default constant, zero.
 */
package bundle.core;

public class BundleDefaults {
    //默认设置缺省值
    public static final int DEFAULT_VALUE = 0;
}
