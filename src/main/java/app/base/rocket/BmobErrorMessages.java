/*
 * Turns a Bmob exception into a short Chinese message for the user. describeError gives a raw
 * code-and-message string for logs instead.
 */
package app.base.rocket;

import android.text.TextUtils;

import cn.bmob.v3.exception.BmobException;

public class BmobErrorMessages {
    public static String getErrorMessage(BmobException bmobException, String alternativeMessage) {
        // With no exception, the caller's fallback is returned, or an empty string when that is
        // null or empty, so this path never yields null.
        if (bmobException == null) {
            return TextUtils.isEmpty(alternativeMessage) ? "" : alternativeMessage;
        }

        int code = bmobException.getErrorCode();
        String message = bmobException.getMessage();

        // Codes 9010, 9016 and 9002 match on the code alone. The later codes also need a known
        // English phrase in the SDK message, so the same code with other text falls through.
        if (code == 9010) {
            return "网络超时，请检查您的手机网络";
        }
        if (code == 9016) {
            return "网络错误，请检查您的手机网络";
        }
        if (code == 9002) {
            return "数据解析错误";
        }
        if (code == 101 && !TextUtils.isEmpty(message) && message.contains("username or password incorrect")) {
            return "账号或密码错误";
        }
        if (code == 202 && !TextUtils.isEmpty(message) && message.contains("username") && message.contains("username")) {
            return "该用户已经存在，请登录";
        }
        if (code == 10007 && !TextUtils.isEmpty(message) && message.contains("not found")) {
            return "该用户不存在，请先注册";
        }
        if (code == 207 && !TextUtils.isEmpty(message) && message.contains("code error")) {
            return "验证码错误";
        }

        // Unmatched errors prefer the caller's fallback over the SDK message. The one-argument
        // overload passes null, so it yields getMessage().
        if (TextUtils.isEmpty(alternativeMessage)) {
            return bmobException.getMessage();
        } else {
            return alternativeMessage;
        }
    }

    public static String getErrorMessage(BmobException bmobException) {
        return getErrorMessage(bmobException, null);
    }


    public static String describeError(BmobException bmobException) {
        if (bmobException == null) {
            return "BmobException == null";
        } else {
            return "error_code : " + bmobException.getErrorCode() + " message : " + bmobException.getMessage();
        }
    }
}
