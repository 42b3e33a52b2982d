/*
 * Checks the results screen for picture and word games. The game name stored under key_ct decides
 * which game replay reopens and under which key the score is saved. Answers beginning w_ appear as
 * pictures and any other answer as text. Replay passes the set name, level, word type and grand
 * total from the incoming Intent back to the game.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VCAnswersV3Test {

    @Test
    public void listsAGamesResultsKeepsTheScoreAndReplayReopensTheGame() {
        // Choose image ends on a shipped set: a word asked, pictures answered.
        Context context = RuntimeEnvironment.getApplication();
        // key_ct is read by the results screen, and ChooseImage selects VCChooseImage for replay
        // and the SCORES_CI_V3 score key.
        context.getSharedPreferences("prefs_string", 0).edit()
                .putString(context.getString(R.string.key_ct), "ChooseImage").commit();
        Intent intent = new Intent(context, VCAnswersV3.class);
        intent.putExtra(context.getString(R.string.all_questions), "köpekxz" + "kedixz" + "kuşxz");
        intent.putExtra(context.getString(R.string.all_corrects), "w_kopekxz" + "w_kedixz" + "birdxz");
        // Only the second item differs (w_kus against w_kedi), so that row shows both the chosen
        // and the right picture.
        intent.putExtra(context.getString(R.string.all_answers), "w_kopekxz" + "w_kusxz" + "birdxz");
        intent.putExtra(context.getString(R.string.grand_total), 10);
        intent.putExtra(context.getString(R.string.levelno), 2);
        intent.putExtra(context.getString(R.string.score), 66);
        intent.putExtra(context.getString(R.string.setname), "ani1");
        intent.putExtra(context.getString(R.string.wordtype), 4);
        intent.putExtra(context.getString(R.string.set_no), 3);
        VCAnswersV3 answers = Robolectric.buildActivity(VCAnswersV3.class, intent).setup().get();

        ListView list = answers.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        View wrongPicture = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, wrongPicture.findViewById(R.id.iAnswer).getVisibility());
        assertEquals(View.VISIBLE, wrongPicture.findViewById(R.id.iAnswer2).getVisibility());
        View text = list.getAdapter().getView(2, null, list);
        // The third item, bird, has no w_ prefix and is shown as text with the picture view gone.
        assertEquals("bird", ((TextView) text.findViewById(R.id.tAnswer3)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.iAnswer).getVisibility());
        // The score is stored as set name, colon, percent, here ani1:66.
        assertTrue(answers.prefs.getString("SCORES_CI_V3", "").contains("ani1:66"));

        answers.findViewById(R.id.bReplay).performClick();
        Intent game = shadowOf(answers).getNextStartedActivity();
        assertEquals(VCChooseImage.class.getName(), game.getComponent().getClassName());
        assertEquals("ani1", game.getStringExtra(context.getString(R.string.setname)));
        assertEquals(2, game.getIntExtra(context.getString(R.string.levelno), 0));
        assertEquals(4, game.getIntExtra(context.getString(R.string.wordtype), 0));
        assertEquals(10, game.getIntExtra(context.getString(R.string.grand_total), 0));
        assertTrue(answers.isFinishing());
    }

    @Test
    public void unansweredWordsKeepTheirRows() {
        // Sky words logs an empty answer for a word that landed.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, VCAnswersV3.class);
        intent.putExtra(context.getString(R.string.all_questions), "köpekxz" + "kedixz" + "kuşxz");
        intent.putExtra(context.getString(R.string.all_corrects), "w_kopekxz" + "w_kedixz" + "w_kusxz");
        // A plain String.split on xz would drop the two trailing empty answers and give one
        // element, yet the list must still hold three rows, one per question.
        intent.putExtra(context.getString(R.string.all_answers), "w_kopekxz" + "xz" + "xz");
        VCAnswersV3 answers = Robolectric.buildActivity(VCAnswersV3.class, intent).setup().get();
        assertEquals(3, ((ListView) answers.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
