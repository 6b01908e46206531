/*
 * Holds the services shared with bundles: a Router built from the log configuration, the caller's
 * executor, which starts bundles and notifies listeners, and a new listener registry.
 */
package bundle.core;

import app.listener.ListenerRegistry;
import app.route.Router;

import java.util.concurrent.ExecutorService;

public class FrameworkContext {

    public final Router router;

    public final ExecutorService executor;

    public final ListenerRegistry listenerRegistry;

    public FrameworkContext(ExecutorService executor, LogConfig logConfig) {
        this.router = new Router(logConfig);
        this.executor = executor;
        this.listenerRegistry = new ListenerRegistry();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ListenerRegistry getListenerRegistry()  {
        return listenerRegistry;
    }

    public Router getRouter() {
        return router;
    }
}
