/*
 * Wires the process up at launch. The order follows what each step reads: basic services come
 * first (channel config, logging, app context, disk cache, networking). Next come the framework's
 * LogConfig and FrameworkContext, which BundlePlatform publishes to the rest of the app. Last, the
 * web bundle is installed and its two JS bridges are registered.
 */
package com.syravia.common.base;

import android.app.Application;

import com.syravia.bundleframework.basic.BundlePlatform;
import com.syravia.common.base.jsbridge.FinishPageJsBridge;
import com.syravia.common.base.jsbridge.RouterJsBridge;
import com.syravia.common.web.api.IWebService;
import com.syravia.common.web.WebContainerActivator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import app.base.service.ServiceManager;
import app.callback.NetworkUtils;
import app.cloud.callback.NetRequestUtil;
import app.diskcache.DiskCache;
import app.util.AppUtils;
import app.util.Logger;
import bundle.core.BundleContext;
import bundle.core.ChannelConfig;
import bundle.core.ClassLoaders;
import bundle.core.FrameworkContext;
import bundle.core.LogConfig;
import bundle.core.util.BundleLog;

/**
 * Starts the shared modules: configuration, logging, the bundle framework and the web bundle with
 * its routes.
 */
public class BaseApplication extends Application {
    /**
     * The application holds the BundleContext that installed the web bundle, so it stays reachable
     * after onCreate.
     */
    public BundleContext bundleContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // ChannelConfig.init must run first, because the debug flag, app name and scheme used
        // below are read from it.
        ChannelConfig.init(this, "syravia", getString(R.string.app_name));
        boolean debug = ChannelConfig.isDebuggable(this);
        Logger.init(debug, ChannelConfig.getAppName());
        AppUtils.setAppContext(this);
        DiskCache.init(this);
        NetRequestUtil.init("syravia-local-key", false);
        NetworkUtils.init(this);

        LogConfig logConfig = new LogConfig();
        logConfig.application = this;
        logConfig.debug = debug;
        logConfig.tag = ChannelConfig.getAppName();
        // Three host schemes are listed: the app's own scheme, http and https.
        logConfig.hosts = new String[]{ChannelConfig.getScheme(), "http", "https"};
        logConfig.defaultScheme = ChannelConfig.getScheme();
        BundleLog.configure(logConfig);
        // The framework's executor is a cached pool, which grows threads on demand and reuses idle
        // ones.
        FrameworkContext frameworkContext = new FrameworkContext(Executors.newCachedThreadPool(), logConfig);
        BundlePlatform.init(this, frameworkContext);
        ClassLoaders.install(getClassLoader());

        // The web bundle is described by key/value entries. Its activator is given by class name,
        // and installBundles resolves it through the app class loader.
        Map<String, String> web = new HashMap<>();
        web.put("bundle-name", "common_web");
        web.put("bundle-version", "1.0");
        web.put("bundle-activator", WebContainerActivator.class.getName());
        bundleContext = new BundleContext(frameworkContext);
        bundleContext.installBundles(new HashMap<String, String>(), Collections.singletonList(web), getClassLoader());
        // The IWebService lookups come after installBundles has installed the bundle whose
        // activator is WebContainerActivator. The JS names "router" and "finishPage" map to the
        // two bridge classes.
        ServiceManager.getService(IWebService.class).registerJsBridge("router", RouterJsBridge.class);
        ServiceManager.getService(IWebService.class).registerJsBridge("finishPage", FinishPageJsBridge.class);
    }
}
