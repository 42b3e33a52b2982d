/*
 * Click handler for the phrase list, bound to one group position. Mode 0 flips that group's
 * favorite flag; any other mode plays the group's sound and marks its score.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

public final class FavoriteClickListener implements View.OnClickListener {
    public final int mode;
    public final PhraseExpandableAdapter adapter;
    public final int position;

    public FavoriteClickListener(PhraseExpandableAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Toggles the favorite state of the group
                if (this.adapter.phrasesView.favorites.get(this.position).equals("0")) {
                    // Flags are the strings "0" and "1". The add or remove call runs before the
                    // flag flips, and any other value changes nothing.
                    this.adapter.phrasesView.addFavorite(this.position);
                    this.adapter.phrasesView.favorites.set(this.position, "1");
                } else if (this.adapter.phrasesView.favorites.get(this.position).equals("1")) {
                    this.adapter.phrasesView.removeFavorite(this.position);
                    this.adapter.phrasesView.favorites.set(this.position, "0");
                }
                // Redraws the list so the favorite icons pick up the new flag.
                this.adapter.notifyDataSetChanged();
                return;
            default:
                VCPhrasesView.playCardSound(this.adapter.phrasesView, this.position);
                // Sets the group's score entry to "1" after playing, whatever it held before.
                this.adapter.phrasesView.scores.set(this.position, "1");
                return;
        }
    }
}
