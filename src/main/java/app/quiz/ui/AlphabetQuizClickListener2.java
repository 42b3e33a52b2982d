/*
 * Handles the two buttons of the alphabet quiz's result dialog, reaching the quiz activity through
 * holder.quiz. Mode 0 closes the dialog and leaves the quiz as a back press would. Every other
 * mode closes it, zeroes the counters and score, and starts a new round of the kind set by
 * quiz.quizMode: 0 reshuffles the choice items, 1 the script items and 2 the word items, each from
 * the first item again.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

import java.util.Collections;

/**
 * Result dialog buttons of the alphabet quiz: back (mode 0) or play again (other modes).
 */
public final class AlphabetQuizClickListener2 implements android.view.View.OnClickListener {
    public final int mode;
    public final AlphabetQuizRunnable holder;

    public AlphabetQuizClickListener2(AlphabetQuizRunnable h, int m) { holder = h; mode = m; }


    @Override
    public final void onClick(View v) {
        // Only 0 is tested, so any other mode value acts as play again. A quizMode other than 0, 1
        // or 2 only closes the dialog and resets the score.
        switch (mode) {
            // Result dialog - back button
            case 0: {
                holder.quiz.endDialog.dismissDialog();
                holder.quiz.onBackPressed();
                break;
            }
            // Play Again button event in the Result Dialog
            default: {
                holder.quiz.endDialog.dismissDialog();
                // The counters and the score are reset before the first new question is built, so
                // the round starts at zero.
                holder.quiz.quizOver = false;
                holder.quiz.correctCount = 0;
                holder.quiz.wrongCount = 0;
                holder.quiz.scorePercent = 0;
                holder.quiz.resetScore();

                if (holder.quiz.quizMode==0) {
                    holder.quiz.questionIndex = 0;
                    Collections.shuffle(holder.quiz.choiceItems);
                    holder.quiz.showChoiceQuestion();

                    if (holder.quiz.inputMode==3) {
                        holder.quiz.actionButton.setBackgroundResource(R.drawable.a_circle_o_sel);
                        holder.quiz.actionButton.setEnabled(true);
                    }

                    // All four choices are re-enabled, given the plain box background, and
                    // choiceMade is cleared, so the first question of the new round accepts an
                    // answer.
                    holder.quiz.choice1.setEnabled(true);
                    holder.quiz.choice2.setEnabled(true);
                    holder.quiz.choice3.setEnabled(true);
                    holder.quiz.choice4.setEnabled(true);

                    holder.quiz.choice1.setBackgroundResource(R.drawable.a_square_bx);
                    holder.quiz.choice2.setBackgroundResource(R.drawable.a_square_bx);
                    holder.quiz.choice3.setBackgroundResource(R.drawable.a_square_bx);
                    holder.quiz.choice4.setBackgroundResource(R.drawable.a_square_bx);

                    holder.quiz.choiceMade = false;
                } else if (holder.quiz.quizMode==1) {
                    Collections.shuffle(holder.quiz.scriptItems);
                    holder.quiz.itemIndex = 0;
                    holder.quiz.prepareRound();
                    // Hangul items go through their own question builder, and every other script
                    // uses the common one.
                    if (holder.quiz.scriptName.equals("hangul")) {
                        holder.quiz.showHangulQuestion();
                    } else {
                        holder.quiz.showScriptQuestion();
                    }

                    holder.quiz.actionButton.setEnabled(true);
                } else if (holder.quiz.quizMode==2) {
                    Collections.shuffle(holder.quiz.wordItems);
                    holder.quiz.itemIndex = 0;
                    holder.quiz.showWordQuestion();
                }
                break;
            }
        }
    }
}
