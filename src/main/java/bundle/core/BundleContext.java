/*
 * Installs, tracks and queries the bundles of one framework context. installBundles merges common
 * and per-item parameters, then resolves and initialises each bundle while holding the lock on
 * bundles. It records the bundles that initialised both in a flat list and as a new group,
 * notifies status listeners with that group's index, and then starts them on the executor. Lookups
 * return snapshot copies or filter features by key and by the reflected types of their provide
 * method. stopAll stops every bundle and empties both lists.
 */
package bundle.core;

import android.text.TextUtils;

import app.listener.StatusListener;

import bundle.core.impl.BundleFactory;

import app.data.json.JsonListParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BundleContext {
    /**
     * Besides holding every installed bundle, this list is the monitor that guards both lists.
     */
    public final List<Bundle> bundles = new ArrayList<>(0);
    /**
     * Each installBundles call appends exactly one group, even an empty one, so a group's index is
     * the order of its call since the last stopAll.
     */
    public final List<List<Bundle>> bundleGroups = new ArrayList<>(0);
    public final FrameworkContext frameworkContext;
    public final BundleResolver resolver;

    public BundleContext(FrameworkContext frameworkContext) {
        this(frameworkContext, null);
    }

    public BundleContext(FrameworkContext frameworkContext, BundleResolver bundleResolver) {
        this.frameworkContext = frameworkContext;
        // Resolution always goes through a BundleFactory built around the given resolver, which is
        // null when the one-argument constructor is used.
        this.resolver = new BundleFactory(bundleResolver);
    }

    private void notifyStatusListeners(final int state){
        List<StatusListener> listeners = frameworkContext.getListenerRegistry().getListeners();
        if (listeners == null || listeners.size() == 0) {
            return;
        }

        // 1: notify on the calling thread, 2: notify on the executor
        for (final StatusListener listener : listeners) {
            // State 1 is called synchronously, still inside the bundles lock held by
            // installBundles; state 2 is posted to the executor; listeners in any other state are
            // skipped.
            if (listener.getState() == 1) {
                listener.setState(state);
            } else if (listener.getState() == 2) {
                frameworkContext.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.setState(state);
                    }
                });
            }
        }
    }

    /**
     * Later sources override earlier ones: common first, then the item, then the keys decoded from
     * the item's or common's bundle-activator-params JSON. The caller's map is cleared and
     * refilled rather than a new one being created.
     */
    private Map<String, String> mergeParams(Map<String, String> common,
                                            Map<String, String> item,
                                            Map<String, String> params) {
        params.clear();
        params.putAll(common);
        params.putAll(item);

        String paramStr = params.get("bundle-activator-params");
        if (paramStr != null && paramStr.trim().length() > 0) {
            Map<String, Object> map = JsonListParser.parse(paramStr);
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                Object value = map.get(key);
                // Decoded values are stored through toString, so every parameter reaching init is
                // a String.
                params.put(key, value.toString());
            }
        }

        return params;
    }



    private Map<String, Object> parseActivatorParams(Map<String, String> params) {
        String paramStr = params.get("bundle-activator-params");
        if (paramStr != null && paramStr.trim().length() > 0) {
            return JsonListParser.parse(paramStr);
        }
        return new HashMap<>();
    }

    /**
     * 安装Bundle
     * @param common bundle中有一些参数（如：bfw-key）是通用的
     * @param paramsList BundleList
     * @param clazzLoader 类加载器
     */
    public void installBundles(Map<String, String> common,
                               List<Map<String, String>> paramsList,
                               ClassLoader clazzLoader) {
        Map<String, String> map = new HashMap<>();
        final List<Bundle> addedBundles = new ArrayList<>(0);

        synchronized (bundles) {
            for (Map<String, String> item: paramsList) {
                final Map<String, String> params = mergeParams(common, item, map);
                final Bundle bundle = resolver.resolve(params.get("bundle-name"), this);
                // A bundle whose init returns false is dropped: it is neither listed, grouped nor
                // started.
                if (bundle.init(frameworkContext, params, clazzLoader)) {
                    addedBundles.add(bundle);
                }
            }

            bundles.addAll(addedBundles);
            bundleGroups.add(addedBundles);
            // The index of the group just added is passed; for example, the third install since
            // the last stopAll passes 2.
            notifyStatusListeners(bundleGroups.size() - 1);
        }

        // Bundles are started after the lock is released, one after another in init order on a
        // single executor task, so installBundles returns before any start runs.
        frameworkContext.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (Bundle bundle: addedBundles) {
                    bundle.start();
                }
            }
        });
    }

    public int getBundleCount() {
        return bundles.size();
    }

    /**
     * Bundles are stopped in install order, and group indices start again at 0 afterwards.
     */
    public void stopAll() {
        synchronized (bundles) {
            for (Bundle bundle : bundles) {
                bundle.stop();
            }
            bundles.clear();
            bundleGroups.clear();
        }
    }

    public List<Bundle> getBundles() {
        synchronized (bundles) {
            // A copy is returned so callers can iterate without holding the lock.
            return new ArrayList<>(this.bundles);
        }
    }

    private <I, O> List<BundleFeature<I, O>> findFeaturesIn(List<Bundle> bundleList, String key, Class<I> clazzI, Class<O> clazzO) {
        List<BundleFeature<I, O>> features;

        synchronized (bundles) {
            features = new ArrayList<>();
            // A null or empty key yields an empty list.
            if (TextUtils.isEmpty(key)) {
                return features;
            }

            for (Bundle bundle: bundleList) {
                BundleFeature<I, O> feature = (BundleFeature<I, O>) bundle.getFeature(key);
                if (feature == null) {
                    continue;
                }

                // keep only features whose provide(I) returns O
                try {
                    // Both the parameter and the return type must match exactly. For example, a
                    // feature declaring String provide(Integer) matches Integer.class and
                    // String.class, but asking for CharSequence.class as the output does not match
                    // it.
                    Method method = feature.getClass().getMethod("provide", clazzI);
                    if (method != null) {
                        Class<?> returnType = method.getReturnType();
                        if (returnType == null || !returnType.equals(clazzO)) {
                            continue;
                        }

                        features.add(feature);
                    }
                } catch (NoSuchMethodException e) {
                    // A feature without a public provide taking clazzI is logged and left out.
                    e.printStackTrace();
                }
            }
        }

        return features;
    }

    public <I, O> List<BundleFeature<I, O>> findFeatures(int groupIndex, String key, Class<I> clazzI, Class<O> clazzO) {
        // groupIndex must come from a group that exists, or List.get throws
        // IndexOutOfBoundsException.
        return findFeaturesIn (bundleGroups.get(groupIndex), key, clazzI, clazzO);
    }

    public <I, O> List<BundleFeature<I, O>> findFeatures(String key, Class<I> clazzI, Class<O> clazzO) {
        return findFeaturesIn (bundles, key, clazzI, clazzO);
    }
}
