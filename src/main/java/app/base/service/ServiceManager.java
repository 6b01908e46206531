/*
 * Resolves a service interface to one shared instance. The first request reads the interface's
 * ServiceImpl class name, creates that class through its no-argument constructor and caches the
 * result in services. If the named class is absent, a proxy whose interface methods return null is
 * cached in its place. Lookups are serialized by synchronized getService, but the public map can
 * be reached without that lock.
 */
package app.base.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

public class ServiceManager {

    public static final String TAG = "ServiceManager";
    public static Map<Class<?>, Object> services = new HashMap<>();


    @NonNull
    public static synchronized <T> T getService(@NonNull Class<T> clazz) {
        Object t = services.get(clazz);
        // A cached entry, real or proxy, is returned without touching reflection again.
        if (t == null) {
            try {
                //使用注解时
                ServiceImpl annotation = clazz.getAnnotation(ServiceImpl.class);
                if (annotation == null) {
                    // This exception lands in the Throwable catch below, so the caller sees
                    // "create failed" instead of this message.
                    throw new RuntimeException(clazz.getName() + " has not ServiceImpl Annotation");
                }
                // The annotation value must be a fully qualified class name with an accessible
                // no-argument constructor, or the Throwable branch turns the failure into "create
                // failed".
                t = Class.forName(annotation.value()).newInstance();
                services.put(clazz, t);
            } catch (ClassNotFoundException e) {
                //使用 fake实现时
                t = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                // Object methods such as toString run on the handler itself, not
                                // on the proxy, and a failure there falls through to null.
                                if (Object.class.equals(method.getDeclaringClass())) {
                                    try {
                                        return method.invoke(this, args);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                }
                                // Object类方法外都返回null
                                return null;
                            }
                        });
                // The proxy is cached, so later calls return it without retrying Class.forName.
                services.put(clazz, t);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                throw new RuntimeException(clazz.getName() + " create failed");
            }
        }
        return (T) t;
    }


}
