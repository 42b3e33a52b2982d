/*
 * Robolectric tests of AndroidHelpers' direction codes and view visibility states. The first test
 * round-trips each of the eight direction codes through its name, writes a WordEntry to a parcel
 * and reads it back, checks that bad input throws, and maps angles to directions. The second test
 * attaches a view to a parent and drives it through states 1 to 4.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

import app.quiz.ui.WordEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
    @Test
    public void directionsTravelByNameThroughAParcel() {
        // Every code survives name and back; the puzzle's words carry theirs through a parcel.
        for (int direction : AndroidHelpers.directionValues()) {
            assertEquals(direction, AndroidHelpers.parseDirection(AndroidHelpers.directionName(direction)));
        }
        assertEquals(8, AndroidHelpers.directionValues().length);
        Parcel parcel = Parcel.obtain();
        new WordEntry(3, 36, 6, "KEDİ").writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end, so it is rewound to 0 for
        // createFromParcel to read from where writing began.
        parcel.setDataPosition(0);
        WordEntry back = WordEntry.CREATOR.createFromParcel(parcel);
        assertEquals(6, back.type);
        assertEquals("KEDİ", back.text);
        assertEquals(36, back.second);
        parcel.recycle();

        assertThrows(IllegalArgumentException.class, () -> AndroidHelpers.parseDirection("UP"));
        // Code 9 lies past the eight codes and fails with NullPointerException, unlike an unknown
        // name, which fails with IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> AndroidHelpers.directionName(9));
        // Angles pick the nearest of the eight directions; boundaries go to the cardinal one.
        assertEquals(1, AndroidHelpers.angleToDirection(0.375f));
        // Codes rise with the angle from 1, and negative angles land on the high codes, so -0.75
        // gives 8 and -3 gives 5.
        assertEquals(2, AndroidHelpers.angleToDirection(0.75f));
        assertEquals(3, AndroidHelpers.angleToDirection(1.125f));
        assertEquals(5, AndroidHelpers.angleToDirection(-3f));
        assertEquals(8, AndroidHelpers.angleToDirection(-0.75f));
    }

    @Test
    public void visibilityStatesMapToViews() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        parent.addView(view);
        // An attached, opaque, VISIBLE view reads as state 2; state 3 stands for GONE, and state 4
        // for a VISIBLE view whose alpha is 0.
        assertEquals(2, AndroidHelpers.computeFinalState(view));
        // A transparent view that is still VISIBLE ends up INVISIBLE.
        view.setAlpha(0f);
        assertEquals(4, AndroidHelpers.computeFinalState(view));
        AndroidHelpers.applyVisibilityState(3, view);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(3, AndroidHelpers.computeFinalState(view));
        AndroidHelpers.applyVisibilityState(2, view);
        assertEquals(View.VISIBLE, view.getVisibility());
        // State 1 detaches the view from its parent instead of setting a visibility.
        AndroidHelpers.applyVisibilityState(1, view);
        assertNull(view.getParent());
        // convertVisibility has no View constant for state 1, the removal state, and throws.
        assertThrows(IllegalArgumentException.class, () -> AndroidHelpers.convertVisibility(1));
    }
}
