/*
 * Checks that VCSettings writes its choices to "prefs_string" and that VCMainActivity applies them
 * when it comes back to the front. The menu is paused while settings is open, so the values must
 * take effect on resume, not only at creation. The tests also cover a stored key language the
 * build does not ship, and the volume bar.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.SeekBar;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VCSettingsTest {

    @Test
    public void settingsAreWrittenAndTheMenuReadsThemOnReturn() {
        ActivityController<VCMainActivity> menu = Robolectric.buildActivity(VCMainActivity.class).setup();
        // Paused, as it would be behind the settings screen.
        menu.pause();
        VCSettings settings = Robolectric.buildActivity(VCSettings.class).setup().get();
        // One tap each turns dark mode and the large layout on and moves the key language from its
        // default.
        settings.findViewById(R.id.tDark).performClick();
        settings.findViewById(R.id.tLarge).performClick();
        settings.findViewById(R.id.tKeyLang).performClick();
        assertEquals(settings.getString(R.string.is_on_en), settings.darkModeView.getText().toString());

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("sp_dark_mode", false));
        assertTrue(prefs.getBoolean("sp_lgelayout", false));
        assertEquals("en", prefs.getString("sp_keylang", null));

        menu.resume();
        // Running the looper lets work posted on resume finish.
        shadowOf(Looper.getMainLooper()).idle();
        VCMainActivity main = menu.get();
        // The large layout shows two columns, and dark mode sets the root background to grey_75.
        assertEquals(2, ((GridView) main.findViewById(R.id.gridView)).getNumColumns());
        assertEquals(main.getResources().getColor(R.color.grey_75), ((ColorDrawable) main.rootLayout.getBackground()).getColor());
    }

    @Test
    public void aStoredKeyLanguageThisBuildDoesNotShipCountsAsTheFirstShipped() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // "xx" is not one of the shipped key languages.
        prefs.edit().putString("sp_keylang", "xx").commit();
        VCSettings settings = Robolectric.buildActivity(VCSettings.class).setup().get();
        // The screen still opens with its defaults, dark mode showing off.
        assertEquals(settings.getString(R.string.is_off_en), settings.darkModeView.getText().toString());
        settings.findViewById(R.id.tKeyLang).performClick();
        // One tap from the unknown value stores "en", the same result as one tap from no stored
        // value in the test above.
        assertEquals("en", prefs.getString("sp_keylang", null));
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        VCSettings settings = Robolectric.buildActivity(VCSettings.class).setup().get();
        SeekBar bar = settings.findViewById(R.id.seekBar);
        // The progress value is applied directly as the music stream's volume index.
        bar.setProgress(2);
        assertEquals(2, settings.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
