/*
 * Registers routes from an ini asset for as long as the module runs. selfStart reads the file
 * named by getConfigFilename and turns each section into a RouteRule. Each rule is added to the
 * shared router and also kept in rules, so that stop can remove exactly those again.
 */
package com.syravia.bundleframework.activator;

import com.syravia.bundleframework.basic.BundlePlatform;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.module.ServiceModule;
import app.route.RouteRule;
import bundle.core.util.BundleLog;
import bundle.core.util.RouteFactory;
import config.parser.ParamMap;

/**
 * A module whose routes are the sections of an ini file in assets; they are added to the router on
 * start and removed on stop.
 */
public abstract class IniBundleActivator extends ServiceModule {
    /**
     * These are the rules this module put into the router. stop relies on this list to undo them.
     */
    public final List<RouteRule> rules = new ArrayList<>();

    public abstract String getConfigFilename();

    @Override
    public void start(Map<String, Object> options) {
        selfStart(options);
    }

    public void selfStart(Map<String, Object> options) {
        try {
            // Any failure, such as a missing asset, a parse error or a throwing RouteFactory, is
            // only logged. Rules added before the failure stay registered and listed.
            InputStream input = BundlePlatform.getContext().getAssets().open(getConfigFilename());
            for (ParamMap.Params params : ParamMap.parse(input).values()) {
                RouteRule rule = RouteFactory.createRoute(params);
                // Sections that RouteFactory cannot turn into a rule come back as null and are
                // skipped.
                if (rule != null) {
                    rules.add(rule);
                    BundlePlatform.getFrameworkContext().getRouter().addRule(rule);
                }
            }
        } catch (Exception e) {
            BundleLog.logException(e);
        }
    }

    @Override
    public void stop() {
        for (RouteRule rule : rules) {
            BundlePlatform.getFrameworkContext().getRouter().removeRule(rule);
        }
        // Clearing the list lets a later start begin empty, and stops a second stop from removing
        // the same rules again.
        rules.clear();
    }

    @Override
    public void lazyInit() {
    }
}
