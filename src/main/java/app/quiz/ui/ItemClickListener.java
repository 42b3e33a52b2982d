/*
 * Click handler for one word-list row's speaker and favourite buttons. Each instance is made with
 * its row index and passes that index to VCWordsV3's static playWordSound or toggleFavorite.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCWordsV3;

/**
 * Buttons of one word-list row. Kind 0 plays the row's word, any other kind toggles its favourite.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final VCWordsV3 activity;
    public final int index;
    public final int kind;

    public ItemClickListener(VCWordsV3 activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                VCWordsV3.playWordSound(activity, index);
                return;
            // Every kind other than 0, not only 1, toggles the favourite.
            default:
                VCWordsV3.toggleFavorite(activity, index);
                return;
        }
    }
}
