/*
 * Posted work for a VCTargetGame activity, with the action fixed at construction. Action 0 shows
 * the answer result and plays its sound. Action 1 starts a round, action 2 resumes unless the game
 * has stopped, and action 3 closes the feedback dialog. Any other action sends the results to
 * VCAnswersV3 and finishes the game.
 */
package app.quiz.ui;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.VCTargetGame;

public final class TargetGameDelayedTask implements Runnable {
	public final VCTargetGame game;
	public final int       action;
	public TargetGameDelayedTask(VCTargetGame a, int action) { this.game = a; this.action = action; }
    @Override
	public final void run() {
        switch (action) {
		case 0:
			// The correct or wrong image is chosen before the view becomes visible, so it never
			// appears with a stale background.
			if (game.answerCorrect) {
				game.resultImage.setBackgroundResource(R.drawable.a_quiz_correct);
			} else {
				game.resultImage.setBackgroundResource(R.drawable.a_quiz_wrong);
			}

			// Sound plays only if the game is still running and loading finished. A zero id means
			// the sample is missing and play is skipped, but the image is still shown.
			if (!game.gameStopped && game.soundReady) {
        		if (game.soundPool != null) {
					int id = 0;
					
					if (game.answerCorrect) {
						id = game.correctSoundId;
						if (id != 0) 
	        				game.soundPool.play(id, 1.0f, 1.0f, 0, 0, 1f);							
					} else {
						id = game.wrongSoundId;
						if (id != 0) 
							game.soundPool.play(id, 1.0f, 1.0f, 0, 0, 1f);
					}
        		}
			}
			
			game.resultImage.setVisibility(View.VISIBLE);
			
			break;
		case 1:
			VCTargetGame.startRound(game);
			break;
		case 2:
	    	if (!game.gameStopped) {
	    		game.resumeGame();
	        }
			break;
		case 3:
			// Checking that the dialog is showing makes a late task harmless after the dialog was
			// already closed.
			if (game.feedbackDialog != null) {
	    		if (game.feedbackDialog.isShowing()) {
	            	game.feedbackDialog.dismissDialog();
	            	game.dialogOpen = false;
	    		}
			}
			break;
		default:
			Intent intent = new Intent(game, VCAnswersV3.class);
        	intent.putExtra(game.getString(R.string.all_answers), game.allAnswers);
        	intent.putExtra(game.getString(R.string.all_corrects), game.allCorrects);
        	intent.putExtra(game.getString(R.string.all_questions), game.allQuestions);
        	// Unlike the course results, this intent also carries current_total but no set number.
        	// The answers screen reads whichever keys are present.
        	intent.putExtra(game.getString(R.string.current_total), game.currentTotal);
        	intent.putExtra(game.getString(R.string.grand_total), game.grandTotal);
        	intent.putExtra(game.getString(R.string.levelno), game.levelNo);
        	intent.putExtra(game.getString(R.string.score), game.score);
        	intent.putExtra(game.getString(R.string.setname), game.setName);
        	intent.putExtra(game.getString(R.string.wordtype), game.wordType);
        	
			game.startActivity(intent);
			game.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			game.finish();
			break;
        }		
	}
}
