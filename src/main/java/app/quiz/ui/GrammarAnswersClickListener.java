/*
 * Handles the buttons on the grammar answers screen. Type 0 acts as Back; any other type starts a
 * new quiz chosen by grammarType and finishes this screen. The new screen gets the same
 * extraKey/extraValue pair, plus grammarType under "GRAMMAR_TYPE".
 */
package app.quiz.ui;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.XGrammarAnswers;
import com.dalvivel.luvlingualanguages.XQuizGrammar;
import com.dalvivel.luvlingualanguages.XQuizGrammarAdj;
import com.dalvivel.luvlingualanguages.XQuizGrammarJA;
import com.dalvivel.luvlingualanguages.XQuizGrammarPVerbs;
import com.dalvivel.luvlingualanguages.XQuizGrammarVerbs;
import com.dalvivel.luvlingualanguages.XQuizPhrase;

public final class GrammarAnswersClickListener implements View.OnClickListener {
    public final int clickType;
    public final XGrammarAnswers activity;

    public GrammarAnswersClickListener(XGrammarAnswers activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (clickType) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                Intent intent;
                // "simp_pres", "simp_past" and "pres_cont" share one activity. Any grammarType not
                // listed here falls through to XQuizGrammarJA. grammarType must not be null,
                // because equals is called on it.
                if (activity.grammarType.equals("course_phrases")) intent = new Intent(activity, XQuizGrammar.class);
                else if (activity.grammarType.equals("phrase_quiz")) intent = new Intent(activity, XQuizPhrase.class);
                else if (activity.grammarType.equals("simp_pres") || activity.grammarType.equals("simp_past") || activity.grammarType.equals("pres_cont"))
                    intent = new Intent(activity, XQuizGrammarVerbs.class);
                else if (activity.grammarType.equals("phrasal_verbs"))
                    intent = new Intent(activity, XQuizGrammarPVerbs.class);
                else if (activity.grammarType.equals("adjectives"))
                    intent = new Intent(activity, XQuizGrammarAdj.class);
                else
                    intent = new Intent(activity, XQuizGrammarJA.class);
                intent.putExtra(activity.extraKey, activity.extraValue);
                intent.putExtra("GRAMMAR_TYPE", activity.grammarType);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                activity.finish();
                break;
        }
    }
}
