/*
 * Exposes router actions that read string parameters from a RouteRequest's params map and pass
 * them on: to the update service for downloads, to ActivityStack for closing screens, and to
 * BaseJumpActionUtil for joining a group.
 */
package com.syravia.common.base.action;

import androidx.annotation.Keep;

import com.syravia.common.base.util.BaseJumpActionUtil;

import java.io.Serializable;
import java.util.Map;

import app.base.service.ServiceManager;
import app.util.ActivityStack;
import app.util.StringUtils;
import app.launch.callback.TaskResult;
import app.route.RouteRequest;
import update.ui.service.UpdateService;

@Keep
public class BaseRouterAction implements Serializable {

    /**
     * 下载apk
     */
    public void downloadApk(RouteRequest routeRequest, TaskResult callback) {
        // If the apkUrl or appName key is missing, get returns null, and that null is passed
        // unchanged to startDownload.
        Map<String, String> params = routeRequest.params;
        String apkUrl = params.get("apkUrl");
        String appName = params.get("appName");
        ServiceManager.getService(UpdateService.class).startDownload(routeRequest.context, apkUrl, appName);
    }


    public void finishCurrentActivity(RouteRequest routeRequest, TaskResult callback) {
        final String activityName = routeRequest.params.get("activityName");
        // A missing or empty name closes the top activity instead of a named one.
        if (StringUtils.isNotEmpty(activityName)) {
            ActivityStack.finishActivityByName(activityName);
        } else {
            ActivityStack.finishActivity(ActivityStack.getTopActivity());
        }
    }

    /**
     * 跳转到qq群
     */
    public void joinQQGroup(RouteRequest routeRequest, TaskResult callback) {
        final String key = routeRequest.params.get("key");
        BaseJumpActionUtil.joinQQGroup(routeRequest.context, key);
    }

}
