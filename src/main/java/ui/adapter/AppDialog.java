/*
 * Subclasses AlertDialog only to add dismissDialog, which forwards to dismiss; the platform
 * dialog's behaviour is otherwise unchanged.
 */
package ui.adapter;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's dialog. Screens build it through DialogBuilder, put their own layout in with
 * AlertDialog's setView, style its window themselves and close it with dismissDialog.
 */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }

    public void dismissDialog() {
        dismiss();
    }
}
