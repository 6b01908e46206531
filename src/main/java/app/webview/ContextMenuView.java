/*
 * Shows a context-menu title as padded 14sp text in a scroll view whose height is capped. Long
 * titles scroll instead of pushing the menu down.
 */
package app.webview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syravia.common.web.R;

import app.util.AppUtils;

public class ContextMenuView extends ScrollView
{

    public static final int PADDING_DP = 16;
    public static final int MAX_HEIGHT_DP = 70;

    public ContextMenuView(Context context, String title) {
        super(context);
        int padding = AppUtils.dpToPx(PADDING_DP);
        // Bottom padding is 0, so only the top and sides get the 16 dp gap.
        setPadding(padding, padding, padding, 0);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(context.getResources().getColor(R.color.contextMenuTitle));
        addView(text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the title area never grows taller than MAX_HEIGHT_DP
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                AppUtils.dpToPx(MAX_HEIGHT_DP),
                MeasureSpec.AT_MOST
        );
        // The parent's height spec is discarded. AT_MOST lets a short title keep its own height,
        // while a longer one is clipped to the cap and scrolls.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
