/*
 * Contract for a pluggable module: it is initialised with the framework context, its parameters
 * and a class loader, then started and stopped, and it exposes keyed features and an integer
 * state.
 */
package bundle.core;

import java.util.Map;

/**
 * 【插件-Bundle】
 */
public interface Bundle {
    int STATE_IDLE = 0;     // 未激活
    int STATE_ACTIVE = 1;   // 已激活
    int STATE_STOPPED = 2;  // 已停止

    /**
     * 获取对应的state
     */
    int getState();

    /**
     * 获取模块名字
     */
    String getName();

    BundleFeature<?,?> getFeature(String key);

    boolean init(FrameworkContext controller, Map<String, String> params, ClassLoader classLoader) throws BundleException;

    void start();

    void stop();
    /**
     * 获取模块版本
     */
    String getVersion();
}
