/*
 * Shared lookup rules for the screens. Each method maps a few flags or numbers to a resource name,
 * prefs key, delay or width. loadDrawable turns such a name into a Drawable through the package's
 * identifier lookup. Only loadDrawable touches Android state; the rest is stateless arithmetic and
 * string building, so callers can use them in any order.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Names and sizes the screens look up by rule: toggle and text-format button looks, the
 * "On"/"Off" words, the first-run tips, the free-set limit, bar widths and delays.
 */
public class DrawableFactory {

    // Languages whose course has the sentence-building round (round 6); zh and ja join their
    // sentence words without spaces (VCCourseV1 checks romFormat2 1 for that).
    public static final String[] SENTENCE_LANGUAGES = {"tr", "ja", "zh"};

    /** Reads a flag string such as R.string.uses_phonetics: "true" in any case is true. */
    public static boolean parseBoolean(String value) {
        // A null value, or anything other than true such as yes or 1, gives false.
        return Boolean.parseBoolean(value);
    }

    /** Background of an on/off button for an "...Off" flag: the orange square when off. */
    public static String toggleDrawableName(boolean off) {
        return off ? "a_square_o" : "a_square_p";
    }

    /**
     * Background of a text-format button. Without phonetics only 0 (translation shown) and 1
     * (hidden) exist, so it looks like a toggle; with phonetics each format 0 to 3 has its own
     * colour.
     */
    public static String romDrawable(int format, boolean usesPhonetics) {
        if (!usesPhonetics) {
            // Format 0 gets the non-orange look and every other value gets the orange one, so
            // format 1 and any out-of-range value both look off.
            return toggleDrawableName(format != 0);
        }
        String[] looks = {"a_square_p", "a_square_o", "a_square_bx", "a_square_b"};
        // A format outside 0 to 3 throws ArrayIndexOutOfBoundsException; nextTextFormats keeps
        // fmt3 within 1 to 3 when phonetics are used.
        return looks[format];
    }

    /** Name of the "On" or "Off" word in the key language, e.g. "is_off_en". */
    public static String onOffKey(String lang, boolean off) {
        return (off ? "is_off_" : "is_on_") + lang;
    }

    /** Delay before the answer sound: longer when the answers are not shown. */
    public static long answerDelay(boolean answersOff) {
        return answersOff ? 1500 : 1000;
    }

    /**
     * Width of the filled part of a score bar. It starts one padding wide so the rounded end
     * shows at 0, and never grows past the bar.
     */
    public static int progressWidth(int progress, int barWidth, int padding) {
        // Example: progress 100 with padding 27 on a 500-wide bar gives 127, while progress 480
        // would give 507 and is capped at 500.
        return Math.min(progress + padding, barWidth);
    }

    /** Padding added to a score bar for its rounded end. */
    public static int scoreBarPadding(int screenWidth) {
        // Integer division: a 1080-pixel screen gives 27, and a 1000-pixel screen gives 25.
        return screenWidth / 40;
    }

    /**
     * True only for an exact match with one of the SENTENCE_LANGUAGES codes; because equals is
     * called on the array entry, a null appLanguage returns false.
     */
    public static boolean isSpecialLanguage(String appLanguage) {
        for (String language : SENTENCE_LANGUAGES) {
            if (language.equals(appLanguage)) return true;
        }
        return false;
    }

    /**
     * Returns {fmt2, fmt3}. fmt3 is the intro text: with phonetics 1 word, 2 word and
     * romanization, 3 all with the translation; without phonetics 0 translation shown, 1 hidden.
     * fmt2 is the answer text: 0 word and romanization, 1 word, 2 romanization. toggle moves the
     * format named by key on by one; without toggle the values are only brought into range
     * (prefs hold 0 at first), out-of-range values showing everything.
     */
    public static int[] nextTextFormats(String key, boolean toggle, int fmt2, int fmt3, boolean usesPhonetics) {
        // With phonetics fmt3 cycles through 1 to 3, without them through 0 to 1; for example, a
        // stored 0 with phonetics is out of range and becomes 3.
        int first3 = usesPhonetics ? 1 : 0;
        int last3 = usesPhonetics ? 3 : 1;
        if (fmt3 < first3 || fmt3 > last3) fmt3 = usesPhonetics ? 3 : 0;
        if (fmt2 < 0 || fmt2 > 2) fmt2 = 0;
        if (toggle) {
            // A key matching neither name leaves both values only range-checked, even when toggle
            // is set.
            if (key.equals("txtFormat3X")) {
                // Wraps from the last format back to the first: with phonetics 3 goes to 1,
                // without them 1 goes to 0.
                fmt3 = fmt3 == last3 ? first3 : fmt3 + 1;
            } else if (key.equals("txtFormat2X")) {
                fmt2 = (fmt2 + 1) % 3;
            }
        }
        return new int[]{fmt2, fmt3};
    }

    /** Prefs key counting how often the tip of a quiz type was shown. */
    public static String tutorialCountKey(String quizType) {
        return "TIP_COUNT_" + quizType;
    }

    /** Picture of a quiz type's tip, e.g. "a_inst_mg_tr". */
    public static String tutorialImage(String quizType, String appLanguage) {
        return "a_inst_" + quizType.toLowerCase() + "_" + appLanguage;
    }

    /** String of a quiz type's tip in the key language, e.g. "is_mg_en". */
    public static String tutorialText(String quizType, String language) {
        return "is_" + quizType.toLowerCase() + "_" + language;
    }

    /**
     * Position of the first paid set in a sets menu: the crown and the paywall start here. Course
     * menus count their unit header rows, so they keep more rows free.
     */
    public static int freeSetCount(String appLanguage, String contentType) {
        // Only the content type decides: CourseV3 gives 8 and any other type gives 6. A null
        // contentType throws NullPointerException.
        return contentType.equals("CourseV3") ? 8 : 6;
    }

    public static Drawable loadDrawable(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, which makes getDrawable throw
        // Resources.NotFoundException. The null argument means no theme is applied.
        return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()), null);
    }
}
