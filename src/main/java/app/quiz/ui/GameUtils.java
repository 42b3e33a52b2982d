/*
 * Helpers for the word games. loadWords reads a set's word maps, and pickChoices fills a
 * multiple-choice question's answer slots from them. loadWordSounds loads one sound per word into
 * the caller's SoundPool, and messageBox builds the games' common dialog. Words are plain
 * attribute maps from AppUtils. pickChoices calls equals on each word's value, so every word needs
 * the key it is asked for.
 */
package app.quiz.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import ui.adapter.AppDialog;

/**
 * What the word games share: their words and their message dialogs.
 */
public final class GameUtils {

    /**
     * The words of a set, read as the word list and the memory game read them: from z_games_v3
     * (z_games_v3b for "ma") when the sets menu or the word list sent its five extras, otherwise
     * (quiz intro: set_no and setname only) from z_games_v1. Maps hold "b" (word), "u"
     * (translation), "p" (picture) and "a" (sound).
     */
    public static ArrayList<HashMap<String, String>> loadWords(Activity activity, boolean v3Set, String setName, String language) {
        boolean ma = activity.getString(R.string.app_language).equals("ma");
        // Four possible files: v3 or v1 depending on where the set came from, each with its own
        // "ma" variant ("b" for v3, "m" for v1).
        String table = v3Set ? (ma ? "z_games_v3b" : "z_games_v3") : (ma ? "z_games_v1m" : "z_games_v1");
        return AppUtils.loadGameItems(activity, AppUtils.loadSets(activity, table, setName), language);
    }

    /**
     * Fills choices with word's value under key at a random place and, at the others, other
     * values of the set (repeating when the set holds too few). Returns the right one's place.
     */
    public static int pickChoices(ArrayList<HashMap<String, String>> words, HashMap<String, String> word, String key, String[] choices) {
        ArrayList<String> others = new ArrayList<String>();
        for (int i = 0; i < words.size(); i++) {
            String value = words.get(i).get(key);
            // Keeps only distinct wrong values. Values equal to the right one are skipped, so a
            // word that shares the right translation never appears as a wrong choice.
            if (!value.equals(word.get(key)) && !others.contains(value)) others.add(value);
        }
        Collections.shuffle(others);
        // Math.random() is below 1, so answer lies between 0 and choices.length - 1.
        int answer = (int) (Math.random() * choices.length);
        for (int i = 0, j = 0; i < choices.length; i++) {
            // j counts only the wrong slots already filled, and the modulo wraps when there are
            // too few others. Example: 4 choices, answer 2 and others {x, y} give x, y, right, x.
            // With no other distinct value, others.size() is 0 and the modulo throws
            // ArithmeticException.
            choices[i] = i == answer ? word.get(key) : others.get(j++ % others.size());
        }
        return answer;
    }

    /**
     * A dialog on the d_gameover layout: a picture, a text, an exit button and a go-on button
     * (goImage on it). A null listener hides its button. The games use it for their start, quit,
     * answer and end messages.
     */
    public static AppDialog messageBox(Activity activity, int picture, String text, View.OnClickListener exit, View.OnClickListener go, int goImage) {
        View layout = activity.getLayoutInflater().inflate(R.layout.d_gameover, null);
        ImageView display = layout.findViewById(R.id.iDisplayGO);
        TextView textView = layout.findViewById(R.id.tTextGO);
        ImageView exitButton = layout.findViewById(R.id.bMenuGO);
        ImageView goButton = layout.findViewById(R.id.bReplayGO);
        // Reads the dark-mode setting from prefs_string itself, so callers do not pass it in.
        SharedPreferences prefs = activity.getSharedPreferences("prefs_string", Activity.MODE_PRIVATE);
        if (prefs.getBoolean(activity.getString(R.string.dark_mode), false)) {
            layout.findViewById(R.id.rLayoutGO).setBackgroundResource(R.drawable.a_rt_r16_g75);
            textView.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
            textView.setTextColor(activity.getResources().getColor(R.color.grey_3));
        }
        display.setBackgroundResource(picture);
        textView.setText(text);
        if (exit != null) exitButton.setOnClickListener(exit);
        else exitButton.setVisibility(View.GONE);
        // With a null go listener, goImage is not used at all.
        if (go != null) {
            goButton.setOnClickListener(go);
            goButton.setImageResource(goImage);
        } else goButton.setVisibility(View.GONE);

        // Returned unshown; the caller decides when to show it.
        return AppUtils.makeDialog(activity, layout);
    }

    /**
     * Loads each word's sound ("a") into soundPool, in word order; a word without its own sound
     * gets a_correct, as in the quiz intro. Returns the sound ids.
     */
    public static int[] loadWordSounds(Activity activity, SoundPool soundPool, ArrayList<HashMap<String, String>> words) {
        int[] wordSounds = new int[words.size()];
        for (int i = 0; i < words.size(); i++) {
            // getIdentifier returns 0 for a missing raw name, which selects the a_correct fallback
            // below.
            int sound = activity.getResources().getIdentifier(words.get(i).get("a"), "raw", activity.getPackageName());
            // SoundPool loads in the background, so an id is returned at once, but the sound may
            // not play until its load has finished.
            wordSounds[i] = soundPool.load(activity, sound != 0 ? sound : R.raw.a_correct, 1);
        }
        return wordSounds;
    }
}
