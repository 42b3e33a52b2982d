/*
 * Stateless static helpers that the screens share. They cover network and install checks,
 * comma-separated score strings kept in SharedPreferences, loaders that turn res/xml elements into
 * attribute maps for sets, words, phrases and grammar, and builders for dialogs, screen colours
 * and the volume bar. Almost every loader funnels into readXml, which resolves an xml resource by
 * name and returns one HashMap per matching element. Callers then filter or copy those maps and
 * add derived keys such as "u" or "o1" to "o3". The score helpers are pure string transforms,
 * except keepBestScore, which reads the preference and commits the new value.
 */
package app.quiz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ui.adapter.AppDialog;
import ui.adapter.DialogBuilder;

/**
 * Static helpers the screens share: null and network checks, the install checks, score lists
 * and the data loaders.
 */
public class AppUtils {

    /** Kotlin's checkNotNullExpressionValue: a null value names the expression that gave it. */
    public static void checkNotNullValue(Object value, String expr) {
        if (value == null) {
            // Fails at once with the expression named in the message, instead of later at the
            // place where the null is used.
            throw new NullPointerException(expr + " must not be null");
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network (null) counts as unavailable, and so does a network that is present
        // but not connected.
        return network != null && network.isConnected();
    }

    /*
     * Install checks. Screens that find the install restricted, without full access, or blocked
     * open a random one of their first sets instead of the one chosen. These are not the
     * paywall; a store install on a phone passes all three.
     */

    /** The app runs in an isolated process, the sandbox without permissions of its own. */
    public static boolean isRestricted() {
        return Process.isIsolated();
    }

    /** The app was installed by Google Play, the store its licence and purchases come from. */
    public static boolean hasFullAccess(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // The comparison runs on the constant, so a null installer name, as for an app with no
        // recorded installer, gives false instead of throwing.
        return "com.android.vending".equals(installer);
    }

    /** The app is suspended on this device (by an administrator or the system). */
    public static boolean isAccessBlocked(Context context) {
        // FLAG_SUSPENDED is a single bit of the flags word, and the mask tests that bit alone.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUSPENDED) != 0;
    }

    /*
     * Score lists: comma-separated entries, "setId:score" in the sets menus, plain numbers by set
     * number in the memory game.
     */

    /** One "setId:score" per set (map key "s"), in set order: known scores stay, new sets get 0. */
    public static String syncScores(String csv, ArrayList sets) {
        HashMap<String, String> known = new HashMap();
        for (String entry : csv.split(",")) {
            // Splits at the first colon only, so a score that itself contains a colon stays whole.
            // An entry with no colon, or one that starts with a colon, is dropped.
            int colon = entry.indexOf(':');
            if (colon > 0) known.put(entry.substring(0, colon), entry.substring(colon + 1));
        }
        StringBuilder scores = new StringBuilder();
        for (int i = 0; i < sets.size(); i++) {
            // Each element of sets is one of the loaders' attribute maps, and its "s" attribute is
            // the set id.
            String setId = (String) ((HashMap) sets.get(i)).get("s");
            String score = known.get(setId);
            if (i > 0) scores.append(",");
            // Example: csv "a:5,b:3" with sets a and c gives "a:5,c:0". Ids that are no longer
            // among the sets, such as b, are dropped.
            scores.append(setId).append(":").append(score == null ? "0" : score);
        }
        return scores.toString();
    }

    /** The score stored for setName, 0 when it has no entry. */
    public static int getSetScore(String setName, String[] entries) {
        for (String entry : entries) {
            // Matches on the id plus a colon, so a search for set "a" does not find "ab:3". The
            // first match wins, and a non-numeric score throws NumberFormatException.
            if (entry.startsWith(setName + ":")) {
                return Integer.parseInt(entry.substring(setName.length() + 1));
            }
        }
        return 0;
    }

    /** The entries joined again with setName's score set, its entry added at the end if absent. */
    public static String replaceSetScore(String setName, String[] entries, int score) {
        StringBuilder scores = new StringBuilder();
        boolean found = false;
        for (String entry : entries) {
            // The comma check tests the length built so far, not the position, so an empty leading
            // entry adds nothing and gets no comma.
            if (scores.length() > 0) scores.append(",");
            // Every entry with this prefix is rewritten, whereas getSetScore stops at the first
            // one.
            if (entry.startsWith(setName + ":")) {
                entry = setName + ":" + score;
                found = true;
            }
            scores.append(entry);
        }
        // Example: entries ["0"] (the split of the default "0") with set "a" and score 5 give
        // "0,a:5"; the leading "0" is kept unchanged.
        if (!found) {
            if (scores.length() > 0) scores.append(",");
            scores.append(setName).append(":").append(score);
        }
        return scores.toString();
    }

    /**
     * Sets entry index of a by-number list to score when it beats the stored one (the best score
     * is kept), filling missing entries up to it with "0".
     */
    public static String updateScores(String csv, int score, int index) {
        ArrayList<String> entries = new ArrayList();
        for (String entry : csv.split(",")) entries.add(entry);
        while (entries.size() <= index) entries.add("0");
        int stored = 0;
        try {
            stored = Integer.parseInt(entries.get(index));
        } catch (NumberFormatException nfe) {}
        if (score > stored) entries.set(index, "" + score);
        return String.join(",", entries);
    }

    /**
     * The attributes of every <item> tag of the xml resource name, one map per tag (the alphabet
     * lists: a letter, x word, p picture, s clip). Other tags are skipped; an unknown name throws.
     */
    public static ArrayList loadArrayList(Context context, String name) {
        return readXml(context, name, "item");
    }

    // The lesson data loaders (res/xml files whose elements carry their values as
    // attributes).

    /** The translation file for a key language: its elements hold "i" and an attribute named lang. */
    public static String languageFileName(String lang) {
        return "z_lang_" + lang;
    }

    /** One attribute map per element of res/xml/xmlName whose "i" is one of ids, in file order. */
    public static ArrayList readXmlEntries(Context context, ArrayList ids, String xmlName) {
        ArrayList entries = new ArrayList();
        for (Object entry : readXml(context, xmlName, null)) {
            // contains compares with equals, so ids must hold String values to match the "i"
            // attributes. An element without "i" matches only if ids holds null.
            if (ids.contains(((HashMap) entry).get("i"))) entries.add(entry);
        }
        return entries;
    }

    /** One attribute map per element named section in res/xml/xmlName, in file order. */
    public static ArrayList readSectionEntries(Context context, String xmlName, String section) {
        return readXml(context, xmlName, section);
    }

    /** The attribute maps of res/xml/xmlName's elements named tag, or of all elements when tag is null. */
    public static ArrayList readXml(Context context, String xmlName, String tag) {
        ArrayList entries = new ArrayList();
        // getIdentifier yields 0 for an unknown name, and getXml then throws before the try, so a
        // misspelt file name fails loudly instead of returning an empty list.
        XmlResourceParser parser = context.getResources().getXml(context.getResources().getIdentifier(xmlName, "xml", context.getPackageName()));
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Nested elements are visited too. With tag null every element in the file yields
                // a map, the root element included.
                if (event == XmlPullParser.START_TAG && (tag == null || tag.equals(parser.getName()))) {
                    HashMap entry = new HashMap();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        // Only attributes are kept; text between tags is never read.
                        entry.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    entries.add(entry);
                }
            }
        } catch (IOException | XmlPullParserException e) {
        } finally {
            // Runs in finally so the parser is closed on every path, including after an exception.
            parser.close();
        }
        return entries;
    }

    // Word-set and game data. A set list or a set's words sit in their own xml file,
    // named <base>_<section> (gameFileName): a_game_setsv3_en is the English list of the game sets,
    // z_games_v3_ani1 the words of set ani1. Each <item> tag is one entry, its attributes the keys.
    // Set entries: l level, t type (4 word list first, 0 puzzle word list, 9 header), s set id,
    // p picture, u title. Word entries: i id, t type, b word, d word as listed, p picture, a sound,
    // and the translation under the key language's code (en).

    /** Name of the file that holds one section of base: a set's words or a language's set list. */
    public static String gameFileName(Context context, String base, String section) {
        return base + "_" + section;
    }

    /** Entries of one section of base, e.g. the sets of a menu (section = language) or a set's words. */
    public static ArrayList loadSets(Context context, String base, String section) {
        return loadArrayList(context, gameFileName(context, base, section));
    }

    /** Word maps of a set's entries, with the translation in language under "u". */
    public static ArrayList loadGameItems(Context context, ArrayList entries, String language) {
        ArrayList items = new ArrayList();
        for (int i = 0; i < entries.size(); i++) {
            HashMap item = new HashMap((HashMap) entries.get(i));
            // Works on a copy so the loaded map keeps no "u". "u" is null when the word has no
            // attribute named after the language.
            item.put("u", item.get(language));
            items.add(item);
        }
        return items;
    }

    /** Word maps of the set in file (see gameFileName). */
    public static ArrayList loadGameItems(Context context, String file, String language) {
        return loadGameItems(context, loadArrayList(context, file), language);
    }

    /** Title of a content type's menu in language, from the string mt_<type>_<language>. */
    public static String getMenuTitle(Context context, String contentType, String language) {
        // Example: contentType "CourseV3" and language "en" look up mt_coursev3_en. A missing
        // string resolves to id 0, and getString then throws.
        return context.getString(context.getResources().getIdentifier("mt_" + contentType.toLowerCase() + "_" + language, "string", context.getPackageName()));
    }

    /** 1 for the languages whose script is shown 2 sp larger in menus (as MenuCellAdapter), else 0. */
    public static int getLanguageIndex(String language) {
        // Only these exact codes give 1; any other code, the empty string included, gives 0.
        if (language.equals("ko") || language.equals("ja") || language.equals("chs") || language.equals("cht") || language.equals("th") || language.equals("ar") || language.equals("fa") || language.equals("hi") || language.equals("ne"))
            return 1;
        return 0;
    }

    /** The set list file of a content type's menu, as VCSetsMenuV3 picks it on resume. */
    public static String prepareMenu(String contentType, String appLanguage) {
        // The course and puzzle menus ignore the app language. Every other content type uses the
        // game list, or its "b" variant for "ma".
        if (contentType.equals("CourseV3"))
            return "a_course_setsv3";
        if (contentType.equals("WordPuzzle"))
            return "a_game_setsv3x";
        return appLanguage.equals("ma") ? "a_game_setsv3b" : "a_game_setsv3";
    }

    // The phrase loaders of the multi quiz and the phrase book

    /**
     * The phrases of one set in a phrase book (res/xml): every tag named after the set, as a map
     * of its attributes.
     */
    public static ArrayList<HashMap<String, String>> loadPhrases(Context context, String fileName, String setName) {
        // Here the set name is the element name, not an attribute value, so each set is a tag of
        // its own in the file.
        return readXml(context, fileName, setName);
    }

    /**
     * The phrases with "u" set to their translation in the key language, or the English one where
     * the phrase book has none in it. The phrase book holds one app language, in "b".
     */
    public static ArrayList<HashMap<String, String>> prepareSet(Context context, String keyLanguage, String appLanguage, ArrayList<HashMap<String, String>> phrases) {
        ArrayList<HashMap<String, String>> set = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < phrases.size(); i++) {
            // A copy per phrase, so the loaded maps stay without "u". "u" ends up null when the
            // phrase has neither the key language nor "en".
            HashMap<String, String> phrase = new HashMap<String, String>(phrases.get(i));
            String translation = phrase.get(keyLanguage);
            if (translation == null) translation = phrase.get("en");
            phrase.put("u", translation);
            set.add(phrase);
        }
        return set;
    }

    // The grammar data

    /**
     * The elements named tag of res/xml/z_grammar whose attribute key equals value, each as a map
     * of its attributes, in file order. Topics are read by menu ("m"), items by topic ("s").
     */
    public static ArrayList readGrammar(Context context, String tag, String key, String value) {
        ArrayList entries = new ArrayList();
        for (Object entry : readXml(context, "z_grammar", tag)) {
            // Calling equals on value leaves out elements that lack key, and throws when value
            // itself is null.
            if (value.equals(((HashMap) entry).get(key))) entries.add(entry);
        }
        return entries;
    }

    /**
     * The grammar items in random order, each with three choices "o1", "o2" and "o3": its own
     * answer and the answers of two other items of the topic, shuffled. A topic therefore needs
     * at least three items.
     */
    public static ArrayList buildGrammarChoices(ArrayList items) {
        // Only the list is copied; the maps inside are shared, so "o1" to "o3" are also written
        // onto the caller's item maps.
        ArrayList questions = new ArrayList(items);
        Collections.shuffle(questions);
        for (int i = 0; i < questions.size(); i++) {
            HashMap question = (HashMap) questions.get(i);
            // others is the whole topic minus this item. With fewer than three items,
            // others.get(1) throws IndexOutOfBoundsException. Two items that share an answer can
            // show it twice among one question's choices.
            ArrayList others = new ArrayList(questions);
            others.remove(question);
            Collections.shuffle(others);
            ArrayList choices = new ArrayList();
            choices.add(question.get("a"));
            choices.add(((HashMap) others.get(0)).get("a"));
            choices.add(((HashMap) others.get(1)).get("a"));
            // Shuffled again so the right answer does not always land in "o1".
            Collections.shuffle(choices);
            question.put("o1", choices.get(0));
            question.put("o2", choices.get(1));
            question.put("o3", choices.get(2));
        }
        return questions;
    }

    /**
     * True for the grammar menu rows that LessonRowAdapter (kind 0) draws with a crown, so a tap
     * there needs the purchase first.
     */
    public static boolean isGrammarRowLocked(String language, int position, boolean purchased) {
        if (purchased) return false;
        // Example, unpurchased: "th" and "vi" lock from row 6, "ja" from 5, "en" from 15, "es"
        // only rows 12 to 61, and every other language from 12.
        if (language.equals("th") || language.equals("vi")) return position > 5;
        if (language.equals("ja")) return position >= 5;
        if (language.equals("en")) return position >= 15;
        return position >= 12 && (!language.equals("es") || position <= 61);
    }

    // Shared by the answers screens and the screens' dialogs

    /** Stores score as setName's entry in the score list under scoreKey when it beats the stored one. */
    public static void keepBestScore(SharedPreferences prefs, String scoreKey, String setName, int score) {
        // The default "0" splits to ["0"], which matches no set. A first score of 4 for set "a" is
        // therefore stored as "0,a:4".
        String[] scoreGrades = prefs.getString(scoreKey, "0").split(",");
        // Only a strictly higher score is written; a tie or a lower score leaves the preference as
        // it was.
        if (getSetScore(setName, scoreGrades) < score) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(scoreKey, replaceSetScore(setName, scoreGrades, score));
            // commit writes synchronously and returns only after the write has finished.
            editor.commit();
        }
    }

    /**
     * A dialog on layout in the app's look: a see-through window with the dialog animation, not
     * cancelable, so that only its own buttons close it. It comes back unshown.
     */
    public static AppDialog makeDialog(Context context, View layout) {
        AppDialog dialog = new DialogBuilder(context).create();
        dialog.setCancelable(false);
        dialog.setView(layout);
        // A transparent window background means only the layout's own background shows around the
        // content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return dialog;
    }

    /**
     * The quizzes' quit question (d_back_menu), shown: leave is its menu button, stay its dismiss
     * button.
     */
    public static AppDialog showBackMenu(Activity activity, boolean darkMode, View.OnClickListener leave, View.OnClickListener stay) {
        View menuLayout = activity.getLayoutInflater().inflate(R.layout.d_back_menu, null);
        if (darkMode)
            menuLayout.findViewById(R.id.rLayoutB).setBackgroundResource(R.drawable.a_rt_r16_g75);
        AppDialog dialog = makeDialog(activity, menuLayout);
        // The dialog is returned so the caller can close it later, for example through dismissAll.
        dialog.show();
        menuLayout.findViewById(R.id.bMenu).setOnClickListener(leave);
        menuLayout.findViewById(R.id.bDismissB).setOnClickListener(stay);
        return dialog;
    }

    /**
     * Closes those of dialogs that are showing, so that their windows do not outlive the screen;
     * a dialog not built yet is null.
     */
    public static void dismissAll(AppDialog... dialogs) {
        for (AppDialog dialog : dialogs) {
            // The isShowing check skips dialogs already closed, for instance by one of their own
            // buttons.
            if (dialog != null && dialog.isShowing()) dialog.dismissDialog();
        }
    }

    /** A d_toast dialog with text, unshown. */
    public static AppDialog toastDialog(Activity activity, String text) {
        View layout = activity.getLayoutInflater().inflate(R.layout.d_toast, null);
        ((TextView) layout.findViewById(R.id.toast_text)).setText(text);
        return makeDialog(activity, layout);
    }

    /** A d_inst_image_text dialog with picture and text, unshown; its button runs ok. */
    public static AppDialog instructionDialog(Activity activity, int picture, CharSequence text, View.OnClickListener ok) {
        View layout = activity.getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
        layout.findViewById(R.id.iInst).setBackgroundResource(picture);
        ((TextView) layout.findViewById(R.id.tInst)).setText(text);
        AppDialog dialog = makeDialog(activity, layout);
        layout.findViewById(R.id.bDismissI).setOnClickListener(ok);
        return dialog;
    }

    /**
     * The grey screens' colours (grammar, menus, settings, upgrade, achievements, V3 course,
     * favourites, search): grey bars over a light grey page, all dark grey in dark mode.
     */
    public static void paintGreyScreen(Activity activity, View layout, boolean darkMode) {
        int bars = activity.getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_20);
        activity.getWindow().setNavigationBarColor(bars);
        activity.getWindow().setStatusBarColor(bars);
        layout.setBackgroundColor(activity.getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
    }

    /** The games' and alphabet screens' colours: blue bars over a light blue page, all dark grey in dark mode. */
    public static void paintBlueScreen(Activity activity, View layout, boolean darkMode) {
        int bars = activity.getResources().getColor(darkMode ? R.color.grey_75 : R.color.blue_x);
        activity.getWindow().setStatusBarColor(bars);
        activity.getWindow().setNavigationBarColor(bars);
        layout.setBackgroundColor(activity.getResources().getColor(darkMode ? R.color.grey_75 : R.color.light_blue_300));
    }

    /** The grammar lists' and the sets menu's colours: paintGreyScreen, rows parted by the page colour. */
    public static void paintGreyList(Activity activity, View layout, ListView listView, boolean darkMode) {
        paintGreyScreen(activity, layout, darkMode);
        // Dividers use the page colour at a height of 8 pixels, so the rows are parted by
        // page-coloured gaps.
        listView.setDivider(new ColorDrawable(activity.getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6)));
        listView.setDividerHeight(8);
    }

    /**
     * Ties a screen's volume bar to the music stream, which the volume keys then set too. Returns
     * the AudioManager that the screen keeps for its VolumeSeekListener.
     */
    public static AudioManager setupVolumeBar(Activity activity, SeekBar volumeSeekBar, SeekBar.OnSeekBarChangeListener listener) {
        // While this activity is in front, the volume keys adjust the music stream instead of the
        // ringer.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The bar's range matches the stream's own steps, so one bar step is one volume step, and
        // the bar starts at the current level.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(listener);
        return audioManager;
    }
}
