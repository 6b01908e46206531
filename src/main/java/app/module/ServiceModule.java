/*
 * Base for modules driven through start, stop and lazyInit hooks; building any subclass installs
 * its class loader through ClassLoaders.install.
 */
package app.module;

import java.util.Map;

import bundle.core.ClassLoaders;

public abstract  class ServiceModule {
  public abstract void start(Map<String, Object> options);

  public abstract void stop();

  public abstract void lazyInit();

  public ServiceModule() {
    // getClass() gives the runtime subclass, so the subclass's own loader is installed.
    ClassLoader loader = this.getClass().getClassLoader();
    ClassLoaders.install(loader);
  }
}
