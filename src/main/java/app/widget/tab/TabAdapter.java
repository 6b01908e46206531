package app.widget.tab;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a tab strip's view inside its parent and refreshes it in place.
 */
public interface TabAdapter {
    View createView(ViewGroup parent);

    void onRefresh(View view);
}
