/*
 * Holds a context and returns a fresh AppDialog bound to it on every create call; no dialog is
 * kept or reused.
 */
package ui.adapter;

import android.content.Context;

/**
 * Makes a new, empty AppDialog on the given screen; the caller sets its view and shows it.
 */
public class DialogBuilder {
    public final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AppDialog create() {
        return new AppDialog(context);
    }
}
