/*
 * Setters for margins, padding, size and visibility that ignore a null view. Each reads the
 * current value for any KEEP argument, writes the rest, and reapplies the layout params so the
 * change is laid out.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View sizing helpers; -3 for a side or dimension keeps its current value.
 */
public class ViewUtils {

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so those stay usable as sizes.
     */
    public static final int KEEP = -3;

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose params lack margins, or that have no params yet, are left unchanged.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // For example, setMargins(v, KEEP, 8, KEEP, KEEP) changes only the top margin, to 8.
        params.setMargins(left == KEEP ? params.leftMargin : left, top == KEEP ? params.topMargin : top,
                right == KEEP ? params.rightMargin : right, bottom == KEEP ? params.bottomMargin : bottom);
        // Setting the params again requests a new layout; editing them in place alone would not.
        view.setLayoutParams(params);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) return;
        view.setPadding(left == KEEP ? view.getPaddingLeft() : left, top == KEEP ? view.getPaddingTop() : top,
                right == KEEP ? view.getPaddingRight() : right, bottom == KEEP ? view.getPaddingBottom() : bottom);
    }

    public static void setSize(View view, int width, int height) {
        if (view == null || view.getLayoutParams() == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // setSize(v, MATCH_PARENT, KEEP) fills the parent's width and keeps the height.
        if (width != KEEP) params.width = width;
        if (height != KEEP) params.height = height;
        view.setLayoutParams(params);
    }

    public static void setLayoutSize(View view, int width, int height) {
        setSize(view, width, height);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public static boolean isShowing(View view) {
        // INVISIBLE and GONE both count as not showing; the visibility of parents is not checked.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
