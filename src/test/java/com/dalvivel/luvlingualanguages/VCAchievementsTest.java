/*
 * Drives the achievements screen under Robolectric. A stored word-guess count fixes the reached
 * level and the page the second category opens on. The first category's detail pager stays between
 * 0 and 29 however far it is paged. The tabs swap the detail and summary views.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VCAchievementsTest {

    @Test
    public void levelsFollowThePointsAndPagingStaysWithin0And29() {
        // Word guess: 3 finished sets = 300 points.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE)
                .edit().putInt("sp_keypgw", 3).commit();
        // The count is committed before setup so that onCreate already reads it when it computes
        // the levels.
        VCAchievements achievements = Robolectric.buildActivity(VCAchievements.class).setup().get();
        int wgLevel = achievements.reached[1].level;
        assertTrue(wgLevel > 1);
        // Pages are zero-based, so the reached level L opens on page L - 1.
        assertEquals(wgLevel - 1, achievements.secondPage);
        assertEquals(0, achievements.firstPage);

        achievements.findViewById(R.id.tDetailTab).performClick();
        assertEquals(View.VISIBLE, achievements.firstDetail.getVisibility());
        assertEquals(View.INVISIBLE, achievements.firstSummary.getVisibility());

        // Tapping back on page 0 must leave the page at 0 rather than going to -1.
        achievements.firstDetail.findViewById(R.id.bPrev).performClick();
        assertEquals(0, achievements.firstPage);
        // Thirty-one taps from page 0 would reach page 31 without a limit. The assertion below
        // shows that the pager stops at page 29, which shows Level 30.
        for (int i = 0; i < 31; i++)
            achievements.firstDetail.findViewById(R.id.bNext).performClick();
        assertEquals(29, achievements.firstPage);
        String text = ((TextView) achievements.firstDetail.findViewById(R.id.tText)).getText().toString();
        assertTrue(text.contains("Level 30"));

        achievements.findViewById(R.id.tSummaryTab).performClick();
        assertEquals(View.VISIBLE, achievements.firstSummary.getVisibility());
        assertEquals(View.INVISIBLE, achievements.firstDetail.getVisibility());
    }
}
