/*
 * Reads a tab's text, icon and layout resource from XML attributes once, at construction, into
 * final fields.
 */
package app.ui.guide.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.syravia.base.ui.R;

/**
 * 标签项视图，从属性中读取文字、图标和布局
 */
public final class TabItemView extends View {

    public final CharSequence text;
    public final Drawable icon;
    public final int layoutResId;


    public TabItemView(Context context) {
        this(context, null);
    }


    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItem);

        text = a.getText(R.styleable.TabItem_android_text);
        icon = a.getDrawable(R.styleable.TabItem_android_icon);
        // Yields 0 when the attribute is absent.
        layoutResId = a.getResourceId(R.styleable.TabItem_android_layout, 0);

        // The TypedArray is recycled only after all three reads, because it must not be read once
        // recycled.
        a.recycle();
    }
}
