/*
 * Marks a word as a favourite in the word list and checks that the favourites screen lists it,
 * reveals it on a tap, loads its sound, and that the word list shows the mark again when reopened.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VCFavoritesTest {
    /**
     * Returns the text of the first list row's nLang view, building the row through the adapter.
     */
    static String text(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nLang)).getText().toString();
    }

    @Test
    public void wordFavouritedInTheWordListShowsInFavourites() {
        // The word list reads key_ct, here set to SkyWords.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE)
                .edit().putString("key_ct", "SkyWords").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VCWordsV3.class)
                .putExtra("setname", "foo1").putExtra("levelno", 5).putExtra("wordtype", 4);
        VCWordsV3 words = Robolectric.buildActivity(VCWordsV3.class, intent).setup().get();
        // The button at index 1 is the second word's. Its a_square_p background marks it as a
        // favourite.
        words.favoriteButtons[1].performClick();
        assertEquals(R.drawable.a_square_p, shadowOf(words.favoriteButtons[1].getBackground()).getCreatedFromResId());

        // A new favourites screen can only list the word by reading what the word list saved.
        VCFavorites favorites = Robolectric.buildActivity(VCFavorites.class).setup().get();
        ListView list = favorites.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // The translation first; a tap reveals the word and loads its sound for listening.
        assertEquals("water", text(list));
        list.performItemClick(null, 0, 0);
        assertTrue(text(list).contains("su"));
        // The clip is found by the w_ prefix plus the word, here w_su.
        int sound = favorites.getResources().getIdentifier("w_su", "raw", favorites.getPackageName());
        // The listen button becomes enabled once the clip is reported as loaded.
        shadowOf(favorites.soundPool).notifyResourceLoaded(sound, true);
        assertTrue(favorites.listenButton.isEnabled());

        // Opening the word list again shows the saved state.
        VCWordsV3 again = Robolectric.buildActivity(VCWordsV3.class, intent).setup().get();
        assertEquals(R.drawable.a_square_p, shadowOf(again.favoriteButtons[1].getBackground()).getCreatedFromResId());
    }
}
