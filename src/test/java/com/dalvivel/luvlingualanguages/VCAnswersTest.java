/*
 * Checks the results screen that follows the multi quiz. One helper builds its Intent with
 * questions, correct answers and the user's answers, each joined with the xz separator. The tests
 * then read the list rows, press replay and back, and use the rating dialog, looking at the
 * Intents the activity starts through the Robolectric shadow.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
public class VCAnswersTest {
    /**
     * Initialized when each test instance is created, so it is ready for the helper and the
     * assertions.
     */
    Context context = RuntimeEnvironment.getApplication();

    // The extras the multi quiz sends; the answer log holds the user's choices.
    Intent quizResults(String answers, int setNumber) {
        Intent intent = new Intent(context, VCAnswers.class);
        intent.putExtra(context.getString(R.string.all_questions), "Merhabaxz" + "Lütfenxz");
        intent.putExtra(context.getString(R.string.all_corrects), "Helloxz" + "Pleasexz");
        intent.putExtra(context.getString(R.string.all_answers), answers);
        intent.putExtra(context.getString(R.string.score), 50);
        intent.putExtra(context.getString(R.string.setname), "pol1");
        intent.putExtra(context.getString(R.string.set_no), setNumber);
        return intent;
    }

    @Test
    public void listsTheUsersAndTheCorrectAnswersAndRequizReopensTheQuiz() {
        // The first answer matches its correct answer and the second does not, which gives one row
        // of each kind.
        VCAnswers answers = Robolectric.buildActivity(VCAnswers.class, quizResults("Helloxz" + "Thank youxz", 1)).setup().get();
        ListView list = answers.findViewById(R.id.listView);
        View right = list.getAdapter().getView(0, null, list);
        assertEquals("Merhaba", ((TextView) right.findViewById(R.id.tQuestion)).getText().toString());
        assertEquals("Hello", ((TextView) right.findViewById(R.id.tUAnswer)).getText().toString());
        // When the user's answer is right, the correct-answer field is hidden entirely.
        assertEquals(View.GONE, right.findViewById(R.id.tCAnswer).getVisibility());
        View wrong = list.getAdapter().getView(1, null, list);
        assertEquals("Thank you", ((TextView) wrong.findViewById(R.id.tUAnswer)).getText().toString());
        assertEquals("Please", ((TextView) wrong.findViewById(R.id.tCAnswer)).getText().toString());
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.tCAnswer).getVisibility());

        // Replay carries the same set name and number back to the multi quiz and finishes the
        // results screen.
        answers.findViewById(R.id.bReplay).performClick();
        Intent quiz = shadowOf(answers).getNextStartedActivity();
        assertEquals(VCMultiQuiz.class.getName(), quiz.getComponent().getClassName());
        assertEquals("pol1", quiz.getStringExtra(context.getString(R.string.setname)));
        assertEquals(1, quiz.getIntExtra(context.getString(R.string.set_no), 0));
        assertTrue(answers.isFinishing());
    }

    @Test
    public void lockedSetTwoShowsTheUnlockDialogInsteadOfLeaving() {
        VCAnswers answers = Robolectric.buildActivity(VCAnswers.class, quizResults("Helloxz" + "Thank youxz", 2)).setup().get();
        answers.findViewById(R.id.iGoBack).performClick();
        assertFalse(answers.isFinishing());
        assertTrue(answers.quitDialog.isShowing());
        answers.quitDialog.findViewById(R.id.bDismissD).performClick();
        assertFalse(answers.quitDialog.isShowing());
        answers.findViewById(R.id.bReplay).performClick();
        // Replay after dismissing the dialog launched nothing.
        assertEquals(null, shadowOf(answers).getNextStartedActivity());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        // Only a browser is installed, and starting an unresolved intent fails as on a device.
        shadowOf((Application) context).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, web);

        // A faultless round asks once for a rating.
        VCAnswers answers = Robolectric.buildActivity(VCAnswers.class, quizResults("Helloxz" + "Pleasexz", 1)).setup().get();
        assertTrue(answers.rateDialog.isShowing());
        answers.rateDialog.findViewById(R.id.bRateApp).performClick();
        Intent page = shadowOf(answers).getNextStartedActivity();
        // The activity that started is the http store page, which means the first attempt, which
        // nothing here resolves, failed and the page was used instead.
        assertEquals("http://play.google.com/store/apps/details?id=" + context.getPackageName(), page.getDataString());
        assertFalse(answers.rateDialog.isShowing());
    }
}
