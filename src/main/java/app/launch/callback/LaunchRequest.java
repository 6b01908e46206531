/*
 * Bundles a route request with its matched rule and callback for one launch. LaunchTask calls
 * dispatch once a result is delivered, and unless the task has finished it hands reporting to
 * ActivityLauncher.notifyResult.
 */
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
    public RouteRequest routeRequest;
    public RouteRule rule;
    public RouteCallback callback;

    public LaunchRequest(RouteRequest routeRequest, RouteRule rule, RouteCallback callback) {
        this.routeRequest = routeRequest;
        this.rule = rule;
        this.callback = callback;
    }

    public void dispatch(LaunchTask task) {
        if(task.isFinished()) {
            return;
        }
        ActivityLauncher.notifyResult(task);
    }

    public Context getContext() {
        return routeRequest.context;
    }
}
