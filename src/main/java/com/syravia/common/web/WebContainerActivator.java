/*
 * Bundle activator for the web container module; it only defers to IniBundleActivator and names
 * its ini config file.
 */
package com.syravia.common.web;

import com.syravia.bundleframework.activator.IniBundleActivator;

import java.util.Map;

public class WebContainerActivator extends IniBundleActivator {
    @Override
    public void selfStart(Map<String, Object> mini) {
        super.selfStart(mini);
    }

    @Override
    public String getConfigFilename() {
        return "module_common_web.ini";
    }
}
