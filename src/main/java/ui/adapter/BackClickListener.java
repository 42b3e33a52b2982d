/*
 * A click listener that switches on a kind code fixed at construction and acts on the stored
 * activity.
 */
package ui.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Back buttons that take the kind first. Kind 5 is the privacy screen's back button, which goes
 * back the way the system back key does, so the screen's own onBackPressed plays its slide.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public BackClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Kinds other than 5 match no case, so a click does nothing.
        switch (kind) {
            case 5:
                activity.onBackPressed();
                break;
        }
    }
}
