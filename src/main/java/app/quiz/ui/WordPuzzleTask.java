package app.quiz.ui;

import android.os.SystemClock;

import com.dalvivel.luvlingualanguages.VCWordPuzzle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Consolidated Runnable tasks for the word puzzle (VCWordPuzzle).
 */
public final class WordPuzzleTask implements Runnable {

    /**
     * index picks the task: 0 closes the message dialog, 1 is the timer tick, 2 collects words,
     * and any other value shows the start dialog.
     */
    public final int index;
    public final VCWordPuzzle puzzle;

    @Override
    public final void run() {
        switch (index) {
            case 0: // dismiss the message dialog if still showing
                // The null and showing checks let this run late, after the dialog closed or when
                // it never existed.
                if (puzzle.messageDialog != null && puzzle.messageDialog.isShowing()) {
                    puzzle.messageDialog.dismissDialog();
                    puzzle.dialogShowing = false;
                }
                break;
            case 1: // timer tick
                long now = SystemClock.uptimeMillis();
                // Shows the time since the round began and ticks again a second later.
                puzzle.timerText.setText(VCWordPuzzle.formatTime(now - puzzle.startTime));
                puzzle.timerHandler.postDelayed(this, 1000L);
                break;
            case 2: // collect the puzzle words in upper case
                ArrayList words = new ArrayList();
                int i = 0;
                // Difficulty 0 uses the first 8 words and every other value the first 12; wordList
                // must hold that many maps, each with a String under "b".
                if (puzzle.difficulty == 0) {
                    while (i < 8) {
                        // toUpperCase uses the device's default locale, so under a Turkish locale
                        // "i" becomes "İ".
                        words.add(((String) ((HashMap) puzzle.wordList.get(i)).get("b")).toUpperCase());
                        i++;
                    }
                } else {
                    while (i < 12) {
                        words.add(((String) ((HashMap) puzzle.wordList.get(i)).get("b")).toUpperCase());
                        i++;
                    }
                }
                puzzle.puzzleWords = (String[]) words.toArray(new String[words.size()]);
                puzzle.runOnUiThread(new WordPuzzleRunnable(20, this));
                break;
            default: // show the start dialog
                // A dialog shown on a finishing activity can throw, so it is skipped then.
                if (!puzzle.isFinishing()) {
                    puzzle.startDialog.show();
                }
                break;
        }
    }

    public WordPuzzleTask(VCWordPuzzle puzzle, int index) {
        this.index = index;
        this.puzzle = puzzle;
    }
}
