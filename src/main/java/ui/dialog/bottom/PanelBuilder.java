/*
 * Builds and shows a full-width dialog fragment pinned to the bottom of the screen for one layout.
 * A caller starts with `with`, which stores the fragment manager and sets a no-title style, then
 * chains layout, dimAmount and listener before calling show. The fragment inflates layoutId in
 * onCreateView and hands the inflated view to the binder in onViewCreated. In onStart it styles
 * the window with a transparent background, match-parent width, wrap-content height, bottom
 * gravity and the chosen dim.
 */
package ui.dialog.bottom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog at the bottom of the screen, full width, showing one layout; the binder gets the
 * layout's view once it is made.
 */
public class PanelBuilder extends DialogFragment {

    public interface Binder {
        void onBind(View view);
    }

    /**
     * These are plain fields set by the chained calls before show(); none of them is put in the
     * fragment's arguments.
     */
    private FragmentManager fragmentManager;
    private int layoutId;
    /**
     * Defaults to 0 when dimAmount() is never called, so onStart then sets the window dim to 0.
     */
    private float dimAmount;
    private Binder binder;

    public static PanelBuilder with(FragmentManager fragmentManager) {
        PanelBuilder builder = new PanelBuilder();
        builder.fragmentManager = fragmentManager;
        builder.setStyle(STYLE_NO_TITLE, 0);
        return builder;
    }

    public PanelBuilder layout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public PanelBuilder dimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public PanelBuilder listener(Binder binder) {
        this.binder = binder;
        return this;
    }

    public void show() {
        show(fragmentManager, "PanelBuilder");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the dialog attaches the returned view itself.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is optional; without one the layout is shown exactly as inflated.
        if (binder != null) {
            binder.onBind(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart(), by which point the fragment has created its dialog and
        // getDialog() returns it.
        Window window = getDialog().getWindow();
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(dimAmount);
    }
}
