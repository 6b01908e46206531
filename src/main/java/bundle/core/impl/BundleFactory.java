/*
 * Resolves a bundle by asking the optional delegate first and falling back to a fresh BundleImpl
 * when there is no delegate or the delegate returns null, so resolve never returns null.
 */
package bundle.core.impl;

import bundle.core.Bundle;
import bundle.core.BundleContext;
import bundle.core.BundleResolver;

/**
 * an impl of {@link BundleResolver}
 * creates an instance of {@link BundleImpl}
 */
public class BundleFactory implements BundleResolver {

    public final BundleResolver delegate;

    public BundleFactory(BundleResolver delegate) {
        this.delegate = delegate;
    }

    @Override
    public Bundle resolve(String symbolicName, BundleContext context) {
        Bundle bundle;
        if (delegate != null && (bundle = delegate.resolve(symbolicName, context)) != null) {
            return bundle;
        }

        return new BundleImpl();
    }
}
