/*
 * An InputFilter that caps the total text length at maxLength. It trims typed or pasted input that
 * would overrun the cap and shows a toast only when no room is left at all.
 */
package app.ui.scroll;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 最大字符/字数控制过滤器
 */
public class MaxLengthInputFilter implements InputFilter {

    public final int maxLength;
    public Context context;

    public MaxLengthInputFilter(int maxLength, Context context) {
        this.maxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 保留字符长度 = 最大字符长度 - (目标字符串当前长度 - 光标选择范围(即将被替换)字符串长度)
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            // 禁止输入
            Toast.makeText(context, "字数不能超过" + maxLength, Toast.LENGTH_SHORT).show();
            return "";
        } else if (keep >= end - start) {
            // 允许输入
            return null;
        } else {
            // 若末尾只保留代理对中的"high surrogate"，则不保留此字符
            keep += start;
            // keep is now an end index into source. A 6-char insert starting at 0 with keep 4
            // returns its first 4 chars, or only 3 if char 3 is a high surrogate.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                if (--keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMaxLength() {
        return maxLength;
    }
}
