/*
 * Handles the alphabet page's buttons: index 0 goes back, 1 to 6 play the matching sound, and any
 * other index plays the seventh sound. Each sound plays only when its id is nonzero. It plays at
 * full volume on both channels with priority 0, no loop and normal rate.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCAlphabetZH;

/**
 * Click listeners for the ZH (Chinese) alphabet page sound buttons.
 */
public final class SoundClickListener implements View.OnClickListener {

    public final int index;
    public final VCAlphabetZH activity;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // back
                activity.onBackPressed();
                break;
            case 1: // sound 1
                // An id of 0 is skipped, so the button does nothing until that sound's id is set.
                if (activity.soundId1 != 0)
                    activity.soundPool.play(activity.soundId1, 1, 1, 0, 0, 1);
                break;
            case 2: // sound 2
                if (activity.soundId2 != 0)
                    activity.soundPool.play(activity.soundId2, 1, 1, 0, 0, 1);
                break;
            case 3: // sound 3
                if (activity.soundId3 != 0)
                    activity.soundPool.play(activity.soundId3, 1, 1, 0, 0, 1);
                break;
            case 4: // sound 4
                if (activity.soundId4 != 0)
                    activity.soundPool.play(activity.soundId4, 1, 1, 0, 0, 1);
                break;
            case 5: // sound 5
                if (activity.soundId5 != 0)
                    activity.soundPool.play(activity.soundId5, 1, 1, 0, 0, 1);
                break;
            case 6: // sound 6
                if (activity.soundId6 != 0)
                    activity.soundPool.play(activity.soundId6, 1, 1, 0, 0, 1);
                break;
            // Catches every index outside 0 to 6, negatives included, so all of them play the
            // seventh sound.
            default: // sound 7
                if (activity.soundId7 != 0)
                    activity.soundPool.play(activity.soundId7, 1, 1, 0, 0, 1);
                break;
        }
    }

    public SoundClickListener(VCAlphabetZH activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
