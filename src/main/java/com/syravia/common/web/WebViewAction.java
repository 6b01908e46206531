/*
 * Route action that opens the request's URI in WebContainerActivity, passing it as the TARGET_URL
 * extra.
 */
package com.syravia.common.web;

import android.content.Intent;

import androidx.annotation.Keep;

import app.launch.callback.TaskResult;
import app.route.RouteRequest;

@Keep
public class WebViewAction {

    public void openUrl(RouteRequest request, TaskResult result) {

        try {
            Intent intent= new Intent(request.context, WebContainerActivity.class);
            intent.putExtra("TARGET_URL", request.uri.toString());
            // The route may come with the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            request.context.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
