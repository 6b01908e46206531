/*
 * Bundle implementation whose life cycle runs init, then start, then stop. init reads the name and
 * version from the manifest, loads the class named by bundle-activator through the given class
 * loader, starts that activator with a copy of the manifest, and builds features from
 * bundle-feature- entries. State becomes active only when all of these steps complete. start and
 * stop act on the activator only in the active state, and the lifecycle methods are synchronized
 * on the instance while the volatile state lets getState read without locking.
 */
package bundle.core.impl;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import bundle.core.Bundle;
import bundle.core.BundleException;
import bundle.core.BundleFeature;
import bundle.core.FrameworkContext;
import app.module.ServiceModule;
import bundle.core.util.BundleLog;

/**
 * an impl of {@link Bundle}
 * support start activator and load feature
 */
public class BundleImpl implements Bundle {

    /**
     * 0：初始；1：活动中；2：停止
     */
    public volatile int state = STATE_IDLE;

    public String name;

    public String version;

    public ServiceModule activator;

    /**
     * Each init that reaches loadFeatures assigns a new map here, replacing any earlier set rather
     * than merging with it.
     */
    public Map<String, BundleFeature> features = null;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public synchronized void stop() {
        // An idle bundle goes straight to stopped without touching the activator, which may not
        // exist yet; only an active bundle stops its activator, and a state outside the three
        // known ones returns early and is left as it was.
        switch (state) {
            case STATE_IDLE:
                break;
            case STATE_ACTIVE:
                stopActivator();
                break;
            case STATE_STOPPED:
                break;
            default:
                return;
        }
        state = STATE_STOPPED;
    }

    @Override
    public synchronized boolean init(FrameworkContext frameworkContext, Map<String, String> manifest,
                                            ClassLoader bundleClassLoader) throws BundleException {
        //Nothing is done when the Bundle is already started.
        if (state == STATE_ACTIVE) {
            return false;
        }

        // Runs before the activator is loaded, so name and version are set even when init later
        // fails, and getName already has a value for the feature constructors.
        readManifest(manifest);
        String activatorClassName = manifest.get("bundle-activator");
        try {
            activator = loadActivator(frameworkContext, activatorClassName, bundleClassLoader);
            if (activator == null) {
                throw new BundleException("No value for bundle-activator");
            }
            // The activator receives a shallow copy of the manifest as its attributes, so entries
            // it adds or removes do not change the manifest map itself.
            Map<String, Object> attrs = new HashMap<String, Object>();
            attrs.putAll(manifest);
            activator.start(attrs);

            //加载Bundle中定义的Features
            features = loadFeatures(frameworkContext, manifest, bundleClassLoader);
        } catch (ClassNotFoundException e) {
            // A missing activator class is logged and reported as false instead of thrown, while
            // the other failures below surface as BundleException; in every failure case state is
            // left unchanged, though activator may already hold a new instance.
            BundleLog.logException(new BundleException("Failed to find activator class:" + activatorClassName));
            return false;
        } catch (InstantiationException e) {
            throw new BundleException("Can't get new instance of activator:" + activatorClassName);
        } catch (IllegalAccessException e) {
            throw new BundleException("Activator constructor can't access:" + activatorClassName);
        } catch (Exception e) {
            throw new BundleException("Exception when start bundle", e);
        }
        // Reached only after the activator started and features loaded, so an active bundle has a
        // non-null activator and a non-null features map.
        state = STATE_ACTIVE;
        return true;
    }

    /**
     * Has no null check of its own; start calls it only in the active state, where init has
     * already set activator.
     */
    public void initActivator() {
        activator.lazyInit();
    }

    /**
     * Called from stop only in the active state, so activator is set whenever this runs.
     */
    public void stopActivator() {
        activator.stop();
    }

    /**
     * 返回已加载的activator；未加载时返回空
     *
     * @return 模块服务
     */
    public ServiceModule getActivator() {
        return this.activator;
    }

    /**
     * 加载Bundle中所有的Features定义
     */
    private Map<String, BundleFeature> loadFeatures(FrameworkContext frameworkContext, Map<String, String> manifest,
                                                    ClassLoader classLoader) {
        Map<String, BundleFeature> features = new HashMap<String, BundleFeature>();
        Set<Map.Entry<String, String>> entrySet = manifest.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Only keys with the bundle-feature- prefix describe features, and substring(15) cuts
            // off exactly those 15 prefix characters, so bundle-feature-share becomes share.
            if (TextUtils.isEmpty(key) || !key.startsWith("bundle-feature-")) {
                continue;
            }
            String featureKey = key.substring(15);
            try {
                Class<?> loadClazz = classLoader.loadClass(value);
                // Each feature class needs a constructor taking the feature key and the bundle
                // name; a failure for one entry is logged and skipped, so the remaining features
                // still load.
                Constructor<?> constructor = loadClazz.getDeclaredConstructor(String.class, String.class);
                BundleFeature feature = (BundleFeature) constructor.newInstance(featureKey, this.getName());
                if (feature != null) {
                    features.put(featureKey, feature);
                }
            } catch (Exception e) {
                BundleLog.logException(e);
            }
        }

        return features;
    }

    public ServiceModule loadActivator(FrameworkContext frameworkContext, String activatorClassName,
                                       ClassLoader bundleClassLoader) throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        // Class.newInstance needs an accessible no-argument constructor; otherwise
        // InstantiationException or IllegalAccessException reaches init, which wraps it in a
        // BundleException.
        Class<?> activatorClazz = bundleClassLoader.loadClass(activatorClassName);
        return (ServiceModule) activatorClazz.newInstance();
    }

    public void readManifest(Map<String, String> manifest) {
        this.name = manifest.get("bundle-name");
        this.version = manifest.get("bundle-version");
    }

    @Override
    public synchronized void start() {
        // Calls the activator's lazyInit only after a successful init; in any other state start
        // does nothing.
        if (state == STATE_ACTIVE) {
            initActivator();
        }
    }

    @Override
    public BundleFeature getFeature(String featureKey) {
        // Null until init succeeds, so lookups before then return null.
        if (features == null || TextUtils.isEmpty(featureKey)) {
            return null;
        }
        return features.get(featureKey);
    }
}
