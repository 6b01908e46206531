/*
 * Callback reporting an action code, its source view and an extra message.
 */
package app.ui.callback;

import android.view.View;

public interface ViewActionListener {

    void onAction(int actionCode, View v, String extraMessage);
}
