/*
 * Finds which laid-out child of a RecyclerView covers the RecyclerView's centre line, either
 * horizontally or vertically. Each finder scans the children in layout order and returns the first
 * one whose on-screen span holds the centre. The result comes back either as the view itself or as
 * its adapter position. Both checks compare screen coordinates for the RecyclerView and the child
 * alike.
 */
package app.view.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterViewFinder {

    /**
     * 查找children 水平居中的view
     */
    public static View findCenterViewHorizontal(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount>0) {
            for (int i = 0; i<childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isHorizontallyCentered(recyclerView, child)) {
                    return child;
                }
            }
        }
        return null;
    }
    /**
     * 查找children 水平居中的view的position
     */
    public static int findCenterPositionHorizontal(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount>0) {
            for (int i = 0; i<childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isHorizontallyCentered(recyclerView, child)) {
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
        }
        // When no child is centred, this returns the child count, not -1, so a result equal to
        // getChildCount() means nothing was found. A match can still give RecyclerView.NO_POSITION
        // if that child has no adapter position.
        return childCount;
    }
    /**
     * 查找children 竖直居中的view
     */
    public static View findCenterViewVertical(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount>0) {
            for (int i = 0; i<childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isVerticallyCentered(recyclerView, child)) {
                    return child;
                }
            }
        }
        return null;
    }
    /**
     * 查找children 竖直居中的view的position
     */
    public static int findCenterPositionVertical(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount>0) {
            for (int i = 0; i<childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (isVerticallyCentered(recyclerView, child)) {
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
        }
        // As with the horizontal finder, a result equal to the child count means no centred child
        // was found.
        return childCount;
    }

    /**
     * 查看是否水平居中
     */
    public static boolean isHorizontallyCentered(RecyclerView recyclerView, View child) {
        int childCount = recyclerView.getChildCount();
        int recyclerCenterX;
        int[] recyclerViewLocation = new int[2];
        int[] childViewLocation = new int[2];
        // 获取recyclerView的位置
        recyclerView.getLocationOnScreen(recyclerViewLocation);

        // Integer division: a RecyclerView at screen x 0 with width 1081 gets a centre of 540.
        recyclerCenterX = recyclerViewLocation[0] + recyclerView.getWidth() / 2;
        if (childCount>0) {
            child.getLocationOnScreen(childViewLocation);
        }else {
            return false;
        }
        // Both edges count as inside. A child spanning 500 to 800 matches centre 540, and two
        // children meeting exactly at the centre both match, so the finders take the earlier one
        // in child order.
        return childViewLocation[0] <=recyclerCenterX
                && childViewLocation[0] + child.getWidth() >= recyclerCenterX;
    }

    public static boolean isVerticallyCentered(RecyclerView recyclerView, View child) {
        int childCount = recyclerView.getChildCount();
        int recyclerCenterY;
        int[] recyclerViewLocation = new int[2];
        int[] childViewLocation = new int[2];
        // 获取recyclerView的位置
        recyclerView.getLocationOnScreen(recyclerViewLocation);

        recyclerCenterY = recyclerViewLocation[1] + recyclerView.getHeight() / 2;
        if (childCount>0) {
            child.getLocationOnScreen(childViewLocation);
        }else {
            // Returns false while the RecyclerView has no children, without measuring the given
            // view.
            return false;
        }
        return childViewLocation[1] <=recyclerCenterY
                && childViewLocation[1] + child.getHeight() >= recyclerCenterY;
    }
}
