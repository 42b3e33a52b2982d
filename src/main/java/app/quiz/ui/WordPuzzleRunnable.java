/*
 * Posted step that starts a puzzle round once the words are ready. If the start dialog is still
 * open, it only sets the puzzle's pendingStart flag and leaves the start to the dialog's closing.
 */
package app.quiz.ui;

import com.dalvivel.luvlingualanguages.VCWordPuzzle;

/**
 * UI-thread step of the word puzzle, chosen by id; 20 follows WordPuzzleTask 2 once the puzzle
 * words are collected.
 */
public final class WordPuzzleRunnable implements Runnable {
    public final int id;
    public final WordPuzzleTask task;

    public WordPuzzleRunnable(int id, WordPuzzleTask task) {
        this.id = id;
        this.task = task;
    }

    @Override
    public void run() {
        VCWordPuzzle puzzle = task.puzzle;
        // While the start dialog shows, closing it lays out and starts the round instead.
        if (puzzle.startDialogShowing) {
            puzzle.pendingStart = true;
        } else {
            puzzle.prepareRound();
            puzzle.beginRound();
        }
    }
}
