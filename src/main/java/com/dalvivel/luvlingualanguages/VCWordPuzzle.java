/*
 * Sets up a timed word-search round and scores it by the time taken to find every word. onCreate
 * reads the settings and extras, loads the set's words, builds the dialogs and posts
 * WordPuzzleTask 3 and 2. prepareRound lays puzzleWords into letters and builds one TextView per
 * cell. Taps go through onClick: the first tap sets firstCell, and the second calls checkLine,
 * which reads the letters between the two cells and matches them against entries, updating
 * foundCells and the adapter's marked list. When every entry is marked, finishPuzzle stops both
 * clocks and keeps the best time; timeUp ends the round without a score.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.helpers.AndroidHelpers;
import app.quiz.ui.AppUtils;
import app.quiz.ui.GameUtils;
import app.quiz.ui.QuizTimer;
import app.quiz.ui.WordEntry;
import app.quiz.ui.WordListAdapter3;
import app.quiz.ui.WordPuzzleClickListener;
import app.quiz.ui.WordPuzzleTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import ui.adapter.AppDialog;
import util.DrawableFactory;

/**
 * Word Puzzle: the set's words (8, or 12 at difficulty 1) hide in a letter grid, across, down,
 * diagonally and backwards. The player taps a word's first and last letter; found words are
 * struck through in the list. The time to find all is the score (SCORES_WP, seconds, shown as
 * m:ss in the sets menu); the best (shortest) time is kept.
 */
@SuppressWarnings("unchecked")
public class VCWordPuzzle extends Activity implements View.OnClickListener {

	// Column and row steps of the direction codes 1 (EAST) to 8 (SOUTH_EAST) of AndroidHelpers.
	public static final int[] STEP_X = {0, 1, 1, 0, -1, -1, -1, 0, 1};
	/**
	 * Rows grow downward, so a negative STEP_Y moves up: code 2 steps one column right and one row
	 * up. Index 0 is never used, because placement draws codes 1 to 8, so a code can index both
	 * arrays directly.
	 */
	public static final int[] STEP_Y = {0, 0, -1, -1, -1, 0, 1, 1, 1};
	/**
	 * Filler for every cell that no word covers; each character is picked with equal chance.
	 */
	public static final String LETTERS = "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ";

	public AppDialog startDialog, quitDialog, infoDialog, messageDialog;
	public boolean dialogShowing, startDialogShowing, pendingStart, finished, soundsOff, answersOff;
	public CountDownTimer countDownTimer;
	public Handler timerHandler = new Handler();
	public WordPuzzleTask timerTask;
	public long startTime;
	public SharedPreferences preferences;
	public ImageView soundsButton, answersButton;
	public TextView timerText;
	public GridView wordListView;
	public LinearLayout gridLayout;
	public String languageCode, setName;
	/**
	 * firstCell is the index of the first tapped cell of a pending selection, or -1 when there is
	 * none. score is the finishing time in whole seconds.
	 */
	public int difficulty, gridSize, firstCell = -1, score;

	public ArrayList wordList;
	public String[] puzzleWords;
	/**
	 * The grid in row-major order, at index row * gridSize + col. During placement a 0 char marks
	 * a cell no word has claimed yet. foundCells and cells use the same indexing.
	 */
	public char[] letters;
	public boolean[] foundCells;
	public TextView[] cells;
	/**
	 * One entry per placed word, in placement order, holding its start and end cell indices. The
	 * round is over when the adapter's marked list reaches this size.
	 */
	public ArrayList<WordEntry> entries = new ArrayList<WordEntry>();
	public WordListAdapter3 adapter;

	public SoundPool soundPool;
	public int soundFound, soundWin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		preferences = getSharedPreferences("prefs_string", MODE_PRIVATE);
		languageCode = preferences.getString(getString(R.string.sp_keylang), "en");
		// Sounds default to off unless the setting was saved as on.
		soundsOff = preferences.getBoolean(getString(R.string.sounds_off), true);
		answersOff = preferences.getBoolean(getString(R.string.answers_off), false);
		boolean darkMode = preferences.getBoolean(getString(R.string.dark_mode), false);

		// From the sets menu or word list: five extras and a z_games_v3x set (grand_total 8); from
		// the quiz intro: set_no and setname of a z_games_v1 set (8 words).
		Bundle extras = getIntent().getExtras();
		int grandTotal = 8;
		boolean v3Set = extras != null && extras.containsKey(getString(R.string.grand_total));
		if (extras != null) {
			setName = extras.getString(getString(R.string.setname));
			grandTotal = extras.getInt(getString(R.string.grand_total), 8);
		}
		// More than 8 words means the harder level: grand_total 12 gives difficulty 1, which gives
		// a 12-wide grid and a 12 in the start text.
		difficulty = grandTotal > 8 ? 1 : 0;
		if (v3Set) wordList = AppUtils.loadGameItems(this, AppUtils.loadSets(this, "z_games_v3x", setName), languageCode);
		else wordList = GameUtils.loadWords(this, false, setName, languageCode);

		setContentView(R.layout.vc_word_puzzle);
		AppUtils.paintBlueScreen(this, findViewById(R.id.rLayout), darkMode);

		timerText = findViewById(R.id.tTime);
		gridLayout = findViewById(R.id.lGrid);
		wordListView = findViewById(R.id.gridWords);
		soundsButton = findViewById(R.id.iSounds);
		answersButton = findViewById(R.id.iAnswers);
		soundsButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(soundsOff), "drawable", getPackageName()));
		answersButton.setBackgroundResource(getResources().getIdentifier(DrawableFactory.toggleDrawableName(answersOff), "drawable", getPackageName()));
		soundsButton.setOnClickListener(new WordPuzzleClickListener(this, 4));
		answersButton.setOnClickListener(new WordPuzzleClickListener(this, 5));
		findViewById(R.id.iGoBack).setOnClickListener(new WordPuzzleClickListener(this, 3));
		findViewById(R.id.iInfo).setOnClickListener(this);
		timerText.setText(formatTime(0));
		// Made here so that a quit before the start can cancel it.
		countDownTimer = new QuizTimer(this, 600000L, 1);

		String startText = getString(R.string.g_start_wp, difficulty == 0 ? 8 : 12);
		quitDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, getString(R.string.g_quit),
				new WordPuzzleClickListener(this, 0), new WordPuzzleClickListener(this, 1), R.drawable.a_back);
		infoDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, startText,
				null, new WordPuzzleClickListener(this, 2), R.drawable.a_icon_arrow);
		startDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, startText,
				new WordPuzzleClickListener(this, 0), new WordPuzzleClickListener(this, 6), R.drawable.a_m_replay);
		// The round starts once the start dialog is closed and the words are collected, whichever
		// comes last (WordPuzzleTask 2 leaves pendingStart while the dialog shows).
		startDialogShowing = true;
		// Posted tasks run after onCreate returns, once the layout exists, and in posting order,
		// so task 3 runs before task 2.
		Handler handler = new Handler();
		handler.post(new WordPuzzleTask(this, 3));
		handler.post(new WordPuzzleTask(this, 2));
	}

	/** Lays the puzzle words into a new grid, fills the rest with letters and lists the words. */
	public void prepareRound() {
		// The grid is at least 10 (or 12) cells wide and grows to the longest word once its spaces
		// are removed. A 13-letter word at difficulty 0 makes a 13x13 grid, so every word fits at
		// least along a row.
		gridSize = difficulty == 0 ? 10 : 12;
		for (int i = 0; i < puzzleWords.length; i++) {
			puzzleWords[i] = puzzleWords[i].replace(" ", "");
			gridSize = Math.max(gridSize, puzzleWords[i].length());
		}
		// A word that finds no room in 200 tries starts the grid again.
		Random random = new Random();
		boolean placed = false;
		while (!placed) {
			// Each attempt starts from an empty grid and no entries, so nothing from a failed
			// layout remains.
			letters = new char[gridSize * gridSize];
			entries.clear();
			placed = true;
			// The "&& placed" test stops at the first word that found no room; the outer loop then
			// lays out the whole grid again.
			for (int w = 0; w < puzzleWords.length && placed; w++) {
				placed = false;
				String word = puzzleWords[w];
				for (int t = 0; t < 200 && !placed; t++) {
					// A random direction from 1 to 8 and a random start cell. Words may cross
					// wherever fits finds the same letter already there.
					int direction = random.nextInt(8) + 1;
					int x = random.nextInt(gridSize), y = random.nextInt(gridSize);
					if (fits(word, x, y, direction)) {
						for (int k = 0; k < word.length(); k++) {
							letters[(y + STEP_Y[direction] * k) * gridSize + x + STEP_X[direction] * k] = word.charAt(k);
						}
						int last = word.length() - 1;
						// The end cell is the start plus length - 1 steps. A 5-letter word from
						// x=2, y=7 in direction 2 ends at x=6, y=3, which is cell 3 * gridSize +
						// 6.
						entries.add(new WordEntry(y * gridSize + x, (y + STEP_Y[direction] * last) * gridSize + x + STEP_X[direction] * last, direction, word));
						placed = true;
					}
				}
			}
		}
		for (int i = 0; i < letters.length; i++) {
			if (letters[i] == 0) letters[i] = LETTERS.charAt(random.nextInt(LETTERS.length()));
		}

		foundCells = new boolean[letters.length];
		cells = new TextView[letters.length];
		gridLayout.removeAllViews();
		// One cell's width is left spare: on a 1080-pixel-wide screen with a 10-wide grid, each
		// cell is 1080 / 11 = 98 pixels, and its letter is 60% of that.
		int cellSize = getResources().getDisplayMetrics().widthPixels / (gridSize + 1);
		for (int row = 0; row < gridSize; row++) {
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			for (int col = 0; col < gridSize; col++) {
				TextView cell = new TextView(this);
				cell.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * 0.6f);
				cell.setTextColor(getResources().getColor(R.color.grey_txt));
				cell.setText(String.valueOf(letters[row * gridSize + col]));
				// The tag carries the cell index back to onClick.
				cell.setTag(row * gridSize + col);
				cell.setOnClickListener(this);
				cells[row * gridSize + col] = cell;
				rowLayout.addView(cell);
			}
			gridLayout.addView(rowLayout);
		}
		colourCells();

		// A sorted copy for display, in WordEntry's own order. entries keeps placement order, and
		// checkLine uses that same index to read wordList.
		ArrayList listed = new ArrayList(entries);
		Collections.sort(listed);
		adapter = new WordListAdapter3(this, listed);
		wordListView.setAdapter(adapter);
	}

	/**
	 * A word fits when every cell on its path is on the board and is either empty or already holds
	 * the same letter, so crossing words can share a cell. It only reads letters.
	 */
	public boolean fits(String word, int x, int y, int direction) {
		for (int k = 0; k < word.length(); k++) {
			int cx = x + STEP_X[direction] * k, cy = y + STEP_Y[direction] * k;
			if (cx < 0 || cy < 0 || cx >= gridSize || cy >= gridSize) return false;
			char c = letters[cy * gridSize + cx];
			if (c != 0 && c != word.charAt(k)) return false;
		}
		return true;
	}

	/** Starts the clock: the elapsed time (WordPuzzleTask 1) and the 10-minute limit. */
	public void beginRound() {
		// A nonzero startTime is what lets onClick accept taps, and finishPuzzle measures the time
		// from it.
		startTime = SystemClock.uptimeMillis();
		timerTask = new WordPuzzleTask(this, 1);
		timerHandler.postDelayed(timerTask, 1000L);
		countDownTimer.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iInfo) {
			infoDialog.show();
			return;
		}
		// Cell taps are ignored after the round ends and before beginRound has set startTime.
		if (finished || startTime == 0) return;
		int cell = (Integer) v.getTag();
		// A first tap selects a cell, tapping the same cell again clears it, and a different cell
		// closes the selection and is checked, whether or not it matches.
		if (firstCell < 0) {
			firstCell = cell;
		} else if (cell == firstCell) {
			firstCell = -1;
		} else {
			checkLine(firstCell, cell);
			firstCell = -1;
		}
		colourCells();
	}

	/**
	 * The letters from first to last, if they lie on one line, against the hidden words. A word
	 * read backwards counts too (WordEntry.equals).
	 */
	public void checkLine(int first, int last) {
		// Column and row differences from the flat indices: with gridSize 10, cells 23 and 56 give
		// dx = 6 - 3 = 3 and dy = 5 - 2 = 3, which is a diagonal.
		int dx = last % gridSize - first % gridSize, dy = last / gridSize - first / gridSize;
		// Only rows, columns and exact 45-degree diagonals are read; any other pair of cells does
		// nothing.
		if (dx != 0 && dy != 0 && Math.abs(dx) != Math.abs(dy)) return;
		// dy is negated because rows grow downward while atan2 counts upward. The direction code
		// that comes back indexes STEP_X and STEP_Y for the walk below.
		int direction = AndroidHelpers.angleToDirection((float) Math.atan2(-dy, dx));
		// Both end cells count, so 3 steps give 4 letters.
		int length = Math.max(Math.abs(dx), Math.abs(dy)) + 1;
		StringBuilder text = new StringBuilder();
		for (int k = 0; k < length; k++) {
			// One step in the flat array is STEP_Y * gridSize + STEP_X, which is 11 for down-right
			// in a 10-wide grid, so the walk visits 23, 34, 45 and 56.
			text.append(letters[first + (STEP_Y[direction] * gridSize + STEP_X[direction]) * k]);
		}
		WordEntry line = new WordEntry(first, last, direction, text.toString());
		for (int i = 0; i < entries.size(); i++) {
			// The marked check keeps an already-found word from counting twice. The loop returns
			// at the first entry that matches.
			if (entries.get(i).equals(line) && !adapter.marked.contains(line)) {
				adapter.marked.add(line);
				adapter.notifyDataSetChanged();
				for (int k = 0; k < length; k++) {
					foundCells[first + (STEP_Y[direction] * gridSize + STEP_X[direction]) * k] = true;
				}
				// The last word ends the round before the found sound, so only the win sound
				// plays.
				if (adapter.marked.size() == entries.size()) {
					finishPuzzle();
					return;
				}
				playSound(soundFound);
				// With answers shown, a found word shows its meaning for a second.
				if (!answersOff) showToast(entries.get(i).text + "\n" + ((HashMap<String, String>) wordList.get(i)).get("u"));
				return;
			}
		}
	}

	public void colourCells() {
		for (int i = 0; i < cells.length; i++) {
			// The selection colour takes precedence over the found colour, so a found cell tapped
			// to start a new line still shows as selected.
			int colour = i == firstCell ? R.color.light_blue_500 : foundCells[i] ? R.color.grey_20 : R.color.white_100;
			cells[i].setBackgroundColor(getResources().getColor(colour));
		}
	}

	/** All words found: the clock stops, a better (shorter) time is kept and shown. */
	public void finishPuzzle() {
		finished = true;
		timerHandler.removeCallbacks(timerTask);
		countDownTimer.cancel();
		// Whole seconds, at least 1, so a kept score is never 0, the value that means no score
		// yet. For example, 65400 ms gives 65, shown as 1:05.
		score = (int) Math.max(1, (SystemClock.uptimeMillis() - startTime) / 1000);
		String scoresKey = "SCORES_WP";
		// SCORES_WP is a comma-separated list. A best of 0 means this set has no score yet, so its
		// first finish is always saved.
		String[] entries = preferences.getString(scoresKey, "0").split(",");
		int best = AppUtils.getSetScore(setName, entries);
		if (best == 0 || score < best) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(scoresKey, AppUtils.replaceSetScore(setName, entries, score));
			editor.commit();
		}
		playSound(soundWin);
		showEnd(getString(R.string.g_solved, formatTime(score * 1000L)));
	}

	/** The 10-minute limit ran out (QuizTimer): the round ends without a score. */
	public void timeUp() {
		// score and SCORES_WP are left as they were.
		finished = true;
		timerHandler.removeCallbacks(timerTask);
		showEnd(getString(R.string.g_time_up));
	}

	public void showEnd(String text) {
		// dialogShowing stops onBackPressed and showToast from opening another dialog over the end
		// message.
		dialogShowing = true;
		messageDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, text, new WordPuzzleClickListener(this, 0), null, 0);
		messageDialog.show();
	}

	public static String formatTime(long millis) {
		long seconds = millis / 1000;
		// 65 seconds gives "1:05". Minutes are neither padded nor capped.
		return seconds / 60 + ":" + String.format("%02d", seconds % 60);
	}

	public void playSound(int sound) {
		// soundPool is null between onPause and onResume, and nothing plays then.
		if (!soundsOff && soundPool != null) soundPool.play(sound, 1, 1, 0, 0, 1);
	}

	/** A short message that closes itself after a second (WordPuzzleTask 0). */
	public void showToast(String message) {
		// A message that arrives while any dialog shows is dropped, not queued.
		if (!dialogShowing) {
			dialogShowing = true;
			messageDialog = GameUtils.messageBox(this, R.drawable.a_bunnysml, message, null, null, 0);
			messageDialog.show();
			new Handler().postDelayed(new WordPuzzleTask(this, 0), 1000);
		}
	}

	/** "Game sounds: Off" and the like, in the key language. */
	public String settingMessage(String label, boolean off) {
		// The on/off word comes from the string resource whose name onOffKey gives for the
		// language and state.
		return label + ": " + getString(getResources().getIdentifier(DrawableFactory.onOffKey(languageCode, off), "string", getPackageName()));
	}

	public static void quitPuzzle(VCWordPuzzle puzzle) {
		// Removes the pending elapsed-time tick before finishing.
		puzzle.timerHandler.removeCallbacks(puzzle.timerTask);
		puzzle.finish();
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while the start dialog or any other dialog is showing.
		if (!dialogShowing && !startDialogShowing) {
			dialogShowing = true;
			quitDialog.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// No sound-load listener: the two sounds are only played after a word is found.
		soundPool = AndroidHelpers.createSoundPool(AndroidHelpers.createAudioAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 2);
		// The sound ids belong to this pool and change with each onResume.
		soundFound = soundPool.load(this, R.raw.a_correct, 1);
		soundWin = soundPool.load(this, R.raw.a_win, 1);
	}

	@Override
	public void onPause() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Both clocks are stopped and all four dialogs are dismissed, however the activity ends.
		timerHandler.removeCallbacks(timerTask);
		countDownTimer.cancel();
		AppUtils.dismissAll(startDialog, quitDialog, infoDialog, messageDialog);
		super.onDestroy();
	}
}
