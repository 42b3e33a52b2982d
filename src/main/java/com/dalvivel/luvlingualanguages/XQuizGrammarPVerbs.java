/*
 * Reuses the verb tense quiz's question maps, answer checking, Next button and sound pool, and
 * replaces four of its steps. begin opens an instruction dialog instead of showing the first
 * question. markAnswer colours buttons instead of fading them. Back opens a menu, and a different
 * listener is attached to the sound pool.
 */
package com.dalvivel.luvlingualanguages;

import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.dalvivel.learnturkish.R;

import app.quiz.ui.AppUtils;
import app.quiz.ui.SoundLoadListener3;
import app.quiz.ui.SoundPlayRunnable;
import app.quiz.ui.VerbQuizClickListener;
import ui.adapter.AppDialog;

/**
 * Phrasal verb quiz: instructions first, then each prompt with three verbs to choose from. After
 * an answer the right one turns green and Next moves on; after the last question Next opens the
 * answers screen. The questions, Next and answers steps are the verb tense quiz's.
 */
public class XQuizGrammarPVerbs extends XQuizGrammarVerbs {

    public AppDialog menuDialog, instructionDialog;

    public static void startQuiz(XQuizGrammarPVerbs verbs) {
        verbs.showQuestion();
    }

    public static void quitQuiz(XQuizGrammarPVerbs verbs) {
        verbs.finish();
    }

    /** Plays the answer's sound; a wrong pick turns pink and the right verb green. */
    @Override
    public void markAnswer(Button button, boolean ok, String correct) {
        // A Handler made on the UI thread posts to that thread's looper, so the sound plays just
        // after this click has been handled.
        new Handler().post(new SoundPlayRunnable(this, ok, 4));
        if (!ok)
            button.setBackgroundResource(R.drawable.a_multi_p);
        // The right button is found by its text, so if two choices had that text, both would turn
        // green.
        Button[] options = {firstView, secondView, thirdView};
        for (Button option : options) {
            if (option.getText().toString().equals(correct))
                option.setBackgroundResource(R.drawable.a_multi_o);
        }
    }

    @Override
    public void onBackPressed() {
        menuDialog = AppUtils.showBackMenu(this, darkMode, new VerbQuizClickListener(this, 0), new VerbQuizClickListener(this, 1));
    }

    @Override
    public void begin() {
        // No answer counts until the instructions' button shows the first question.
        answered = true;

        // Shown at once rather than posted; begin runs at the end of onCreate, when tipView
        // already holds the tip text.
        instructionDialog = AppUtils.instructionDialog(this, R.drawable.a_inst_course_m, tipView.getText(), new VerbQuizClickListener(this, 2));
        instructionDialog.show();
    }

    @Override
    public SoundPool.OnLoadCompleteListener loadListener() {
        return new SoundLoadListener3(this, 0);
    }

    @Override
    public void onDestroy() {
        AppUtils.dismissAll(menuDialog, instructionDialog);
        super.onDestroy();
    }
}
