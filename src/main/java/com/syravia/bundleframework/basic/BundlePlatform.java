package com.syravia.bundleframework.basic;

import android.content.Context;

import app.route.RouteCallback;
import bundle.core.FrameworkContext;

/**
 * The process-wide entry point of the bundle framework: the app Context and the FrameworkContext
 * whose Router every route goes through.
 */
public class BundlePlatform {
    public static Context context;
    public static FrameworkContext frameworkContext;

    public static void init(Context context, FrameworkContext frameworkContext) {
        BundlePlatform.context = context;
        BundlePlatform.frameworkContext = frameworkContext;
    }

    public static Context getContext() {
        return context;
    }

    public static FrameworkContext getFrameworkContext() {
        return frameworkContext;
    }

    public static void router(Context context, String uri) {
        router(context, uri, null);
    }

    public static void router(Context context, String uri, RouteCallback callback) {
        frameworkContext.getRouter().routeUri(context, uri, callback);
    }
}
