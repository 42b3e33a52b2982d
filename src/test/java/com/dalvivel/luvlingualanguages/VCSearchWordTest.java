/*
 * Checks VCSearchWord end to end. Typing in the box and pressing search fills the list. Choosing a
 * row loads that word's sound, and listen is enabled only once the load completes. A blank query
 * empties the list. The shadow of the activity's sound pool delivers the load callback and records
 * what was played.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VCSearchWordTest {
    @Test
    public void findsAWordAndListensToItAndAnEmptySearchFindsNothing() {
        VCSearchWord search = Robolectric.buildActivity(VCSearchWord.class).setup().get();
        EditText box = search.findViewById(R.id.eSearch);
        ListView list = search.findViewById(R.id.listView);
        // A capitalised query still finds the lowercase entry.
        box.setText("Kedi");
        search.findViewById(R.id.bSearch).performClick();
        assertEquals(1, list.getAdapter().getCount());
        TextView text = list.getAdapter().getView(0, null, list).findViewById(R.id.tTextSA);
        assertEquals("kedi  –  cat", text.getText().toString());

        // Listen is enabled once the chosen word's sound has loaded, and then plays it.
        list.performItemClick(null, 0, 0);
        assertFalse(search.listenButton.isEnabled());
        // The sound is looked up as the raw resource "w_" followed by the word.
        int sound = search.getResources().getIdentifier("w_kedi", "raw", search.getPackageName());
        // Reporting the load as successful is what enables the button.
        shadowOf(search.soundPool).notifyResourceLoaded(sound, true);
        assertTrue(search.listenButton.isEnabled());
        search.listenButton.performClick();
        assertTrue(shadowOf(search.soundPool).wasResourcePlayed(sound));

        // A query of only spaces clears the earlier result instead of matching everything.
        box.setText("   ");
        search.findViewById(R.id.bSearch).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }
}
