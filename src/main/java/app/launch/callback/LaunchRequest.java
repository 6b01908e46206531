package app.launch.callback;

import android.content.Context;

import app.route.RouteCallback;
import app.route.RouteRequest;
import app.route.RouteRule;

/**
 * 路由请求
 * 路由解析任务后，处理此次路由请求
 */

public class LaunchRequest {
    public RouteRequest params;
    public RouteRule target;
    public RouteCallback callback;

    public LaunchRequest(RouteRequest params, RouteRule target, RouteCallback callback) {
        this.params = params;
        this.target = target;
        this.callback = callback;
    }

    public void dispatch(LaunchTask task) {
        // A finished task is never reported through notifyResult again.
        if(task.isFinished()) {
            return;
        }
        ActivityLauncher.notifyResult(task);
    }

    public Context getContext() {
        return params.context;
    }
}
