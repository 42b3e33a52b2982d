/*
 * Drives VCMemoryGame through Robolectric the way a player would. open starts the activity for a
 * shipped set and dismisses the tip, tap clicks grid cells, and turn flips two cells and closes
 * the pair dialog that follows. Pairs are found through gameCards, whose "pos" value gives each
 * cell's pair number, while gridItems holds each cell's shown state, with "bkd" becoming "0" once
 * the cell is matched. The main looper is paused, so every delayed step of the game runs only when
 * idle advances the clock. The tests cover scoring, lost chances, the end dialog's points and
 * badge, stored scores, the sets menu and replay.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalvivel.learnturkish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import app.quiz.ui.PrizeIconResolver;

@RunWith(RobolectricTestRunner.class)
public class VCMemoryGameTest {
    /**
     * The activity under test, rebuilt by each call to open.
     */
    VCMemoryGame game;

    @Before
    public void openSet() {
        open(0, "ani1");
    }

    /**
     * Builds the activity with both extras and runs it to resumed through setup. The tip dialog
     * must be dismissed here because it stays in front of the board until closed.
     */
    void open(int setNo, String setName) {
        // As the quiz intro opens it: set number and name of a shipped set.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, VCMemoryGame.class);
        intent.putExtra(context.getString(R.string.set_no), setNo);
        intent.putExtra(context.getString(R.string.setname), setName);
        game = Robolectric.buildActivity(VCMemoryGame.class, intent).setup().get();
        // A new user first gets the tip.
        game.instructionDialog.findViewById(R.id.bDismissI).performClick();
        assertFalse(game.instructionDialog.isShowing());
    }

    /**
     * Advances the paused main looper by the given time and runs every post that falls due; the
     * game's delays only happen through this.
     */
    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clicks a grid cell by adapter position, with no child view and the position reused as the
     * id.
     */
    void tap(int cell) {
        GridView grid = game.findViewById(R.id.gridViewS);
        grid.performItemClick(null, cell, cell);
    }

    /**
     * Returns the grid positions whose card carries the given pair number. Each pair number is
     * expected on exactly two cells, since turn and matchAll take get(0) and get(1).
     */
    ArrayList<Integer> cellsOf(int pair) {
        ArrayList<Integer> cells = new ArrayList<>();
        for (int i = 0; i < game.gameCards.size(); i++) {
            if (game.gameCards.get(i).get("pos").equals(String.valueOf(pair))) cells.add(i);
        }
        return cells;
    }

    // Turns two cards, waits for the pair dialog and closes it.
    void turn(int first, int second) {
        tap(first);
        tap(second);
        // One second is enough for the game's delayed check of the two cards to run and show its
        // dialog.
        idle(1000);
        assertTrue(game.matchDialog.isShowing());
        game.matchDialog.findViewById(R.id.iDismissM).performClick();
    }

    /**
     * Reads the tText view inside the included layout with the given id, which is how the score
     * and chances labels are built.
     */
    String text(int id) {
        return ((TextView) game.findViewById(id).findViewById(R.id.tText)).getText().toString();
    }

    /**
     * Turns each pair still on the board, skipping any whose first cell already shows "bkd" "0",
     * then waits 600 ms for the end dialog.
     */
    void matchAll() {
        for (int pair = 0; pair < game.cardCount; pair++) {
            ArrayList<Integer> cells = cellsOf(pair);
            if (!game.gridItems.get(cells.get(0)).get("bkd").equals("0")) turn(cells.get(0), cells.get(1));
        }
        idle(600);
    }

    @Test
    public void pairsScoreMissesCostAChanceAndTheEndShowsScoreBadgeAndPoints() {
        // The default board: 6 pairs and 8 chances.
        assertEquals("8", text(R.id.lChances));

        ArrayList<Integer> pair0 = cellsOf(0);
        turn(pair0.get(0), pair0.get(1));
        // The score label is padded with a leading space for a single digit.
        assertEquals(" 1", text(R.id.lScore));
        assertEquals("0", game.gridItems.get(pair0.get(0)).get("bkd"));

        // Cells of pairs 1 and 2 never match, so this turn is a miss.
        turn(cellsOf(1).get(0), cellsOf(2).get(0));
        // Right after a miss, the chances label briefly shows "-1" before the new count.
        assertEquals("-1", text(R.id.lChances));
        idle(1000);
        // After another second it shows 8 - 1 = 7, and the score stays at 1.
        assertEquals("7", text(R.id.lChances));
        assertEquals(" 1", text(R.id.lScore));

        matchAll();
        // One miss still ends at 100%, so missed turns do not lower the percentage.
        assertTrue(game.extraDialog.isShowing());
        assertEquals("100%", ((TextView) game.extraDialog.findViewById(R.id.tScore)).getText().toString());
        // Best score 100 on the one set: 1000 points, all of them gained, a new level.
        assertEquals("1000", ((TextView) game.extraDialog.findViewById(R.id.tPoints)).getText().toString());
        assertEquals("+1000", ((TextView) game.extraDialog.findViewById(R.id.tPointsInc)).getText().toString());
        assertEquals("Novice III", ((TextView) game.extraDialog.findViewById(R.id.tAchievementLabel)).getText().toString());
        assertEquals("6", ((TextView) game.extraDialog.findViewById(R.id.tLevel)).getText().toString());
        assertNotNull(game.extraDialog.findViewById(R.id.iAchievement).getBackground());
        // The score for set 0 is stored as the first comma-separated entry of "scores_mge".
        assertEquals("100", game.savedPrefs.getString("scores_mge", ""));
    }

    @Test
    public void aFirstGameOnASetWithNoStoredEntryEarnsTheWholeGainAsBonus() {
        // Set 1 has no stored entry before this game.
        open(1, "fee2");
        matchAll();
        assertEquals("+1000", ((TextView) game.extraDialog.findViewById(R.id.tPointsInc)).getText().toString());
        // The list is filled with "0" for set 0, so the new 100 lands at index 1.
        assertEquals("0,100", game.savedPrefs.getString("scores_mge", ""));
    }

    @Test
    public void theWordIntroMenuShowsTheGamesScoreBySetNumber() {
        // Finishing set 0 stores 100 for it before the menu is opened.
        matchAll();
        VCMainActivity main = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        // Taps entry 12 of the main menu through VCMainActivityTest's helper, and the started
        // intent then builds VCSetsMenu.
        VCMainActivityTest.click(main, 12);
        VCSetsMenu menu = Robolectric.buildActivity(VCSetsMenu.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = menu.findViewById(R.id.listView);
        // Row 0 shows the stored 100 and its prize icon. Row 1, which was not played, shows 0%.
        assertEquals("100%", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tScore)).getText().toString());
        assertEquals("a_prize_gemturq", ((PrizeIconResolver) menu.items.get(0)).prizeIcon);
        assertEquals("0%", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tScore)).getText().toString());
    }

    @Test
    public void replayDealsANewBoardAndTheSecondGameAsksForARating() {
        matchAll();
        // Replay closes the dialog and deals again, with the score and chances reset.
        game.extraDialog.findViewById(R.id.bReplay).performClick();
        assertFalse(game.extraDialog.isShowing());
        assertFalse(game.gameOver);
        assertEquals(" 0", text(R.id.lScore));
        assertEquals("8", text(R.id.lChances));
        // Every cell of the new board again has a "bkd" that begins with "a_card", so no matched
        // cell carries over.
        for (int i = 0; i < game.gridItems.size(); i++) {
            assertTrue(game.gridItems.get(i).get("bkd").startsWith("a_card"));
        }

        matchAll();
        // After a second finished game, the menu button shows the rating dialog first and records
        // in sp_apprated that it was shown.
        game.extraDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(game.rateDialog.isShowing());
        assertTrue(game.savedPrefs.getBoolean(game.getString(R.string.sp_apprated), false));
        // Leaving the rating dialog by its menu button finishes the game.
        game.rateDialog.findViewById(R.id.bMenuR).performClick();
        assertTrue(game.isFinishing());
    }
}
