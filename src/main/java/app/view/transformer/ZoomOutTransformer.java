package app.view.transformer;

import android.view.View;

public class ZoomOutTransformer extends AbstractPageTransformer {

    /**
     * Scale mode
     * <p>
     * in this mode: from position is -1 to 1, page scaleValue for 1 to 2 ratio, from 2 to 1
     */
    @Override
    public void onTransform(View view, float position) {
        // Scale grows with distance from centre: position 0 gives 1, position ±0.5 gives 1.5.
        float scaleValue = Math.abs(position) + 1;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        // Alpha falls as scale grows: 1 at centre, 0 at ±1 and beyond.
        view.setAlpha((position < -1f || position > 1f) ? 0f : 1f - (scaleValue - 1));
        if (position == -1) {
            view.setTranslationX(view.getWidth() * -1);
        }
    }
}
