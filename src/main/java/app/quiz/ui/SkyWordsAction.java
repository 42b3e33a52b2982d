package app.quiz.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.VCSkyWords;

/**
 * Runnable that performs one VCSkyWords step picked by actionId. Ids 0 to 4 and 6 have their own
 * case, and any other id opens the answers screen. As an animator listener it runs its step when
 * the animation ends.
 */
public final class SkyWordsAction extends AnimatorListenerAdapter implements Runnable {
  public final int actionId;
  public final VCSkyWords skyWords;

  public SkyWordsAction(VCSkyWords skyWords, int actionId) {
    this.actionId = actionId;
    this.skyWords = skyWords;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    run();
  }

  @Override
  public final void run() {
    switch (this.actionId) {
      case 0:
        VCSkyWords.startRound(skyWords);
        return;
      case 1:
        skyWords.delayDone = true;
        return;
      case 2:
        skyWords.onBackPressed();
        return;
      case 3:
        // Exactly four answer images are reset, so answerImages needs at least four entries.
        for (int index = 0; index < 4; index++) {
          ImageView[] images = skyWords.answerImages;
          images[index].setBackgroundResource(R.drawable.a_temp);
          images[index].setVisibility(View.INVISIBLE);
        }
        // The difficulty depends on the word type and how many rounds were played
        int wordType = skyWords.wordType;
        // Word type 4 moves to difficulty 1 at round 2 and to 2 at round 5. Type 2 does the same
        // at rounds 2 and 8. Other rounds and types keep the current difficulty.
        if (wordType == 4) {
          int round = skyWords.roundCount;
          if (round != 2) {
            if (round == 5) {
              skyWords.difficulty = 2;
            }
          } else {
            skyWords.difficulty = 1;
          }
        } else if (wordType == 2) {
          int round = skyWords.roundCount;
          if (round != 2) {
            if (round == 8) {
              skyWords.difficulty = 2;
            }
          } else {
            skyWords.difficulty = 1;
          }
        }
        skyWords.loadNextWord();
        VCSkyWords.startRound(skyWords);
        return;
      case 4:
        // The dialog may be null or already closed. Only a showing dialog is handled, and only
        // then is dialogShowing cleared.
        if (skyWords.messageDialog != null && skyWords.messageDialog.isShowing()) {
          skyWords.messageDialog.dismissDialog();
          skyWords.dialogShowing = false;
        }
        return;
      case 6:
        // The fall's end: a cancelled fall ends here too; only a word that landed unanswered is
        // missed.
        if (!skyWords.answered && !skyWords.isFinishing()) skyWords.checkAnswer(-1);
        return;
      default:
        Intent intent = new Intent(skyWords, VCAnswersV3.class);
        // Extra keys come from string resources, so VCAnswersV3 must read them through the same
        // resource names.
        intent.putExtra(skyWords.getString(R.string.all_answers), skyWords.allAnswers);
        intent.putExtra(skyWords.getString(R.string.all_corrects), skyWords.allCorrects);
        intent.putExtra(skyWords.getString(R.string.all_questions), skyWords.allQuestions);
        intent.putExtra(skyWords.getString(R.string.grand_total), skyWords.grandTotal);
        intent.putExtra(skyWords.getString(R.string.levelno), skyWords.levelNo);
        intent.putExtra(skyWords.getString(R.string.score), skyWords.score);
        intent.putExtra(skyWords.getString(R.string.setname), skyWords.setName);
        intent.putExtra(skyWords.getString(R.string.wordtype), skyWords.wordType);
        skyWords.startActivity(intent);
        // overridePendingTransition applies to the startActivity call just made, so it has to
        // follow it.
        skyWords.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // Finishing takes this game off the back stack, so going back from the answers screen does
        // not return here.
        skyWords.finish();
        return;
    }
  }
}
