/*
 * Routes a launch request to an Activity or to a reflectively invoked target method, and maps the
 * task's state to callback codes. Activity targets report back through LaunchCallbackTracker by
 * way of a key placed in the intent. Other targets are split into class and method, invoked with
 * the RouteRequest and the task's TaskResult, and then reported by notifyResult.
 */
package app.launch.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.reflect.Method;

import bundle.core.ClassLoaders;
import app.route.RouteCallback;
import app.route.RouteRequest;

/**
 *
 * 跳转Activity 类型的路由任务流程
 */

public class ActivityLauncher {
    /**
     * activity 跳转需要传递异步回调信息
     * 通过activity生命周期监听实现
     * 目标activity结束后回调
     * 通过一个时间戳key关联
     *
     * @param request 路由请求
     * @param target  目标Activity类名
     * @param callback 路由跳转完成后回调
     */
    public static void startActivity(RouteRequest request, String target, RouteCallback callback) {
        Intent intent = new Intent();
        if (request.params != null) {
            for (String key : request.params.keySet()) {
                intent.putExtra(key, request.params.get(key));
            }
        }

        // 指定目标Activity
        if (!TextUtils.isEmpty(target)) {
            intent.setClassName(request.context, target);
        }

        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        boolean isActivity = request.context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The callback gets CODE_UNKNOWN at once; LaunchCallbackTracker later matches the started
        // activity by the extra stored under this uptime key.
        if(callback != null) {
            callback.onResult(RouteCallback.CODE_UNKNOWN, null);
            String key =  SystemClock.uptimeMillis() + "";
            LaunchCallbackTracker.getInstance().register(key, callback);
            intent.putExtra(key, "true");
        }

        if (request.activityResult && isActivity) {
            ((Activity) request.context).startActivityForResult(intent, request.activityRequestCode);
        } else {
            request.context.startActivity(intent);
        }
    }

    /**
     * 根据结果调用对应的callback
     */
    public static void notifyResult(LaunchTask task) {
        // A recorded exception wins over a finished state, and a cancelled task with neither gets
        // no callback at all.
        if (task.getException() != null) {
            task.sendCallback(RouteCallback.CODE_ERROR, task.getException());
        } else if (task.isFinished()) {
            task.sendCallback(RouteCallback.CODE_FINISHED, null);
        } else if (!task.isCancelled()) {
            task.sendCallback(RouteCallback.CODE_OK, task.getResultValue());
        }
    }


    public static String[] splitClassName(String name) {
        String[] result = null;
        if (TextUtils.isEmpty(name)) {
            return result;
        } else {
            // The last dot splits class from method: "a.b.Foo.open" gives {"a.b.Foo", "open"},
            // while "Foo", ".open" and "a.b." give null.
            int index = name.lastIndexOf('.');
            if (index > 0 && index != name.length() - 1) {
                result = new String[] { name.substring(0, index), name.substring(index + 1) };
            }
        }
        return result;
    }

    /**
     * activity 的路由任务请求流程
     */
    public static LaunchTask launch(LaunchRequest request) {
        // 创建一次路由跳转请求
        LaunchTask task = new LaunchTask(request);

        String target = request.rule.target;

        if (isActivityClass(target)) {
            startActivity(request.routeRequest, target, request.callback);
        } else { // 非Activity目标：调用目标方法后通知结果
            // An empty non-Activity target does nothing, and the returned task stays idle.
            if(!TextUtils.isEmpty(target)) {
                invokeTarget(target, task);
                // An unresolvable target leaves classAndMethod null; the thrown exception is
                // recorded and is then reported here as code 6.
                notifyResult(task);
            }
        }
        return task;
    }

    /**
     * 判断当前任务是否继续 如果任务结果是boolean
     *
     * @param task 路由任务
     * @return 路由任务是否继续
     *
     */

    public static boolean canProceed(LaunchTask task) {
        // Unlike notifyResult, an exception here is reported as CODE_REFUSED.
        if (task.getException() != null) { // 任务异常
            task.sendCallback(RouteCallback.CODE_REFUSED, task.getException());
            return false;
        }

        if (task.isFinished()) { // 任务已结束
            task.sendCallback(RouteCallback.CODE_FINISHED, null);
            return false;
        }

        if (task.isCancelled()) { // 任务已被驳回
            return false;
        }

        // A null result, or anything asBoolean does not read as true, refuses the route.
        if (!asBoolean(task.getResultValue())) { // 结果不为true
            task.sendCallback(RouteCallback.CODE_REFUSED, null);
            return false;
        }
        return true;
    }


    /**
     * 跳转target 的注册到路由表的函数
     *
     * @param target 注册在路由表里的target
     * @param task 路由任务
     *
     */
    public static void invokeTarget(String target, LaunchTask task) {
        try {
            // Clears the state and the holder, listener included, so a reused task starts idle
            // with no leftover value.
            task.reset();

            String[] classAndMethod = splitClassName(target);
            Class clazz = ClassLoaders.loadClass(classAndMethod[0], null);
            // The method must be declared on the class itself and take (RouteRequest, TaskResult);
            // it runs on an instance made by the no-argument constructor.
            Method method = clazz.getDeclaredMethod(classAndMethod[1], RouteRequest.class, TaskResult.class);
            Object result = method.invoke(clazz.newInstance(), task.request.routeRequest, task.getResultHolder());
            // A value the target already stored through the holder takes precedence over its
            // return value, and nothing is stored when the task was cancelled.
            if (!Void.class.isInstance(result) && !task.isCancelled() && task.getResultValue() == null) {
                task.setResultValue(result);
            }
        } catch (Exception e) {
            // Any failure, such as a target with no dot, is kept for notifyResult or canProceed to
            // report.
            task.setException(e);
            e.printStackTrace();
        }
    }


    public static boolean isActivityClass(String target) {
        Class type = ClassLoaders.loadClass(target, null);
        return type != null && Activity.class.isAssignableFrom(type);
    }

    /**
     * Strings parse case-insensitively, so "TRUE" gives true and "yes" gives false; other types
     * and null give false.
     */
    public static boolean asBoolean(Object value) {
        if (boolean.class.isInstance(value)) {
            return ((Boolean) value).booleanValue();
        } else if (Boolean.class.isInstance(value)) {
            return ((Boolean) value).booleanValue();
        } else if (String.class.isInstance(value)) {
            return Boolean.parseBoolean((String) value);
        }
        return false;
    }
}
