/*
 * Swings each page about its bottom-centre pivot by 18.75 degrees per page of offset (-15 ×
 * -1.25), so a page at position 1 leans clockwise and one at -1 the other way.
 */
package app.view.transformer;

import android.view.View;

public class RotateDownTransformer extends AbstractPageTransformer {

    /**
     * Angle of rotation
     */
    public static final float ROTATION_ANGLE = -15f;

    @Override
    public void onTransform(final View view, final float position) {
        final float width = view.getWidth();

        final float height = view.getHeight();

        view.setPivotX(width * 0.5f);

        view.setPivotY(height);

        view.setRotation(ROTATION_ANGLE * position * -1.25f);
    }

    @Override
    public boolean isTransformEnabled() {
        return true;
    }
}
