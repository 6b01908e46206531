/*
 * Keeps a shared set of class loaders and resolves a class name by trying a preferred loader first
 * and then each registered one.
 */
package bundle.core;

import java.util.HashSet;
import java.util.Iterator;

public class ClassLoaders {
    public static HashSet<ClassLoader> loaders = new HashSet<>();

    public static void install(ClassLoader classLoader) {
        if (classLoader != null) {
            loaders.add(classLoader);
        }

    }

    /**
     * Loads the class with the given loader first, then with the other registered loaders.
     */
    public static Class<?> loadClass(String className, ClassLoader classLoader) {
        Class<?> clazz = null;
        if (classLoader != null) {
            try {
                clazz = classLoader.loadClass(className);
            } catch (ClassNotFoundException e) {}

            if (clazz != null) {
                return clazz;
            }
        }

        // HashSet order is unspecified, so if two loaders define the same name, which one wins is
        // not fixed; the preferred loader is skipped because it has already been tried.
        Iterator<ClassLoader> it = loaders.iterator();
        while (it.hasNext()) {
            ClassLoader iloader = it.next();
            if (iloader != classLoader) {
                try {
                    clazz = iloader.loadClass(className);
                } catch (ClassNotFoundException e) {}

                if (clazz != null) {
                    return clazz;
                }
            }
        }

        // When no loader knows the class, the result is null rather than an exception.
        return null;
    }
}
