package app.quiz.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.dalvivel.learnturkish.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Static helpers the screens share: null and network checks, the install checks, score lists
 * and the data loaders.
 */
public class AppUtils {

    /** Kotlin's checkNotNullExpressionValue: a null value names the expression that gave it. */
    public static void checkNotNullValue(Object value, String expr) {
        if (value == null) {
            throw new NullPointerException(expr + " must not be null");
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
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
        return "com.android.vending".equals(installer);
    }

    /** The app is suspended on this device (by an administrator or the system). */
    public static boolean isAccessBlocked(Context context) {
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
            int colon = entry.indexOf(':');
            if (colon > 0) known.put(entry.substring(0, colon), entry.substring(colon + 1));
        }
        StringBuilder scores = new StringBuilder();
        for (int i = 0; i < sets.size(); i++) {
            String setId = (String) ((HashMap) sets.get(i)).get("s");
            String score = known.get(setId);
            if (i > 0) scores.append(",");
            scores.append(setId).append(":").append(score == null ? "0" : score);
        }
        return scores.toString();
    }

    /** The score stored for setName, 0 when it has no entry. */
    public static int getSetScore(String setName, String[] entries) {
        for (String entry : entries) {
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
            if (scores.length() > 0) scores.append(",");
            if (entry.startsWith(setName + ":")) {
                entry = setName + ":" + score;
                found = true;
            }
            scores.append(entry);
        }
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

    // grammar area

    /**
     * The elements named tag of res/xml/z_grammar whose attribute key equals value, each as a map
     * of its attributes, in file order. Topics are read by menu ("m"), items by topic ("s").
     */
    public static ArrayList readGrammar(Context context, String tag, String key, String value) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.z_grammar);
        ArrayList entries = new ArrayList();
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals(tag) && value.equals(parser.getAttributeValue(null, key))) {
                    HashMap m = new HashMap();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        m.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    entries.add(m);
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException e) {
        } finally {
            parser.close();
        }
        return entries;
    }

    /**
     * The grammar items in random order, each with three choices "o1", "o2" and "o3": its own
     * answer and the answers of two other items of the topic, shuffled. A topic therefore needs
     * at least three items.
     */
    public static ArrayList buildGrammarChoices(ArrayList items) {
        ArrayList questions = new ArrayList(items);
        Collections.shuffle(questions);
        for (int i = 0; i < questions.size(); i++) {
            HashMap question = (HashMap) questions.get(i);
            ArrayList others = new ArrayList(questions);
            others.remove(question);
            Collections.shuffle(others);
            ArrayList choices = new ArrayList();
            choices.add(question.get("a"));
            choices.add(((HashMap) others.get(0)).get("a"));
            choices.add(((HashMap) others.get(1)).get("a"));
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
        if (language.equals("th") || language.equals("vi")) return position > 5;
        if (language.equals("ja")) return position >= 5;
        if (language.equals("en")) return position >= 15;
        return position >= 12 && (!language.equals("es") || position <= 61);
    }
}
