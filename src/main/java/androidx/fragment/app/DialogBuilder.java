package androidx.fragment.app;

import android.content.Context;

import ui.adapter.AppDialog;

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
