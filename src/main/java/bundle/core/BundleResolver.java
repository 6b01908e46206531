/*
 * Creates a Bundle for a name; BundleContext wraps one in a BundleFactory.
 */
package bundle.core;

public interface BundleResolver {


    /**
     * 根据指定的name，解析（创建bundle）
     */
    Bundle resolve(String name, BundleContext bundleContext);
}
