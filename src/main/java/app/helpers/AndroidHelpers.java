/*
 * Static helpers for the app's screens: formatted logging, resource lookup by name, sound setup,
 * alpha fade animations, boolean preference writes, and tables that turn small int codes into
 * names and back. Three code families run through it. View visibility states (1 removed, 2
 * visible, 3 gone, 4 invisible) come from convertVisibility and computeFinalState and are read by
 * applyVisibilityState and visibilityName. Compass directions 1–8 run counterclockwise from EAST;
 * angleToDirection or parseDirection produce them, and the edge predicates, directionName and
 * directionToAngle read them. No state is kept between calls.
 */
package app.helpers;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.play_billing.k_2;
import com.dalvivel.luvlingualanguages.VCAlphabetMenu;
import com.dalvivel.luvlingualanguages.VCCourseV1;
import com.dalvivel.luvlingualanguages.VCEasyCourse;
import com.revenuecat.purchases.common.LogIntent;
import com.revenuecat.purchases.common.LogWrapperKt;

import app.quiz.ui.AppUtils;
import app.quiz.ui.CourseAnimatorListener;
import app.quiz.ui.HideViewOnAnimationEnd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import components.NullCheckableHolder;

import util.IntArrayHelper;

import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.CoroutineExceptionHandler;
import wrappers.ObjectWrapper;

public abstract class AndroidHelpers {
    /**
     * Only the first count arguments reach String.format, so count 2 with args {a, b, c} formats
     * with a and b only. Arrays.copyOf pads with nulls when count exceeds args.length and throws
     * NegativeArraySizeException for a negative count.
     */
    public static void logFormatted(Object[] args, int count, String message, String tag, LogIntent level) {
        String formatted = String.format(message, Arrays.copyOf(args, count));
        AppUtils.checkNotNullValue(formatted, tag);
        LogWrapperKt.log(level, formatted);
    }
    /**
     * The id is resolved in idContainer under the context's package name, but the array is read
     * from resources. getIdentifier returns 0 for an unknown name, and getStringArray then throws
     * Resources.NotFoundException.
     */
    public static String[] getStringArrayByName(VCAlphabetMenu context, Resources idContainer, String name, String definitionType, Resources resources) {
        int id = idContainer.getIdentifier(name, definitionType, context.getPackageName());
        return resources.getStringArray(id);
    }
    /**
     * Maps a View visibility constant to the state codes used by applyVisibilityState and
     * visibilityName: VISIBLE gives 2, GONE 3 and INVISIBLE 4. Code 1 never comes from here, and
     * any other input, such as 5, throws IllegalArgumentException.
     */
    public static int convertVisibility(int visibility) {
        int state;
        if (visibility == View.VISIBLE) {
            state = 2;
        } else if (visibility == View.INVISIBLE) {
            state = 4;
        } else {
            if (visibility != View.GONE) {
                throw new IllegalArgumentException(concatWithInt("Unknown visibility ", visibility));
            }

            state = 3;
        }

        return state;
    }

    /**
     * usage and contentType are AudioAttributes USAGE_ and CONTENT_TYPE_ constants; the result is
     * meant for createSoundPool.
     */
    public static AudioAttributes createAudioAttributes(int usage, int contentType) {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }

    /**
     * maxStreams caps how many sounds the pool plays at once; past the cap, SoundPool stops a
     * lower-priority stream to start a new one.
     */
    public static SoundPool createSoundPool(AudioAttributes audioAttr, int maxStreams) {
        return new SoundPool.Builder().setAudioAttributes(audioAttr).setMaxStreams(maxStreams).build();
    }

    /**
     * Returns the animator so a caller can attach a listener, for example through
     * setCourseListener. The fade starts on the next frame without any explicit start call.
     */
    public static ViewPropertyAnimator animateImageAlpha(ImageView view, float alpha, long duration) {
        return view.animate().alpha(alpha).setDuration(duration);
    }

    public static String concatWithInt(String str, int suffix) {
        return str + suffix;
    }

    public static String concatStrings(String str1, String str2) {
        return str1 + str2;
    }

    /**
     * commit blocks until the write finishes, and its boolean result is not passed back to the
     * caller.
     */
    public static void putBooleanPreference(SharedPreferences prefs, String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * view.animate() returns the view's single ViewPropertyAnimator, so this listener stays
     * attached to later animations on the view until it is replaced. The image and text variants
     * below behave the same way.
     */
    public static void animateButtonAlpha(Button button, float alpha, long durationMillis, Animator.AnimatorListener listener) {
        button.animate().alpha(alpha).setDuration(durationMillis).setListener(listener);
    }

    public static void animateImageAlphaWithListener(ImageView img, float alpha, long duration, Animator.AnimatorListener listener) {
        img.animate().alpha(alpha).setDuration(duration).setListener(listener);
    }

    public static void animateTextAlpha(TextView textView, float alpha, long animationDuration, Animator.AnimatorListener listener) {
        textView.animate().alpha(alpha).setDuration(animationDuration).setListener(listener);
    }

    /**
     * Replaces any listener already on the animator with one built from the course screen and item
     * position.
     */
    public static void setCourseListener(VCCourseV1 course, int position, ViewPropertyAnimator animator) {
        animator.setListener(new CourseAnimatorListener(course, position));
    }

    /**
     * Same pattern as setCourseListener for the easy course, using HideViewOnAnimationEnd.
     */
    public static void setEasyCourseListener(VCEasyCourse course, int position, ViewPropertyAnimator animator) {
        animator.setListener(new HideViewOnAnimationEnd(course, position));
    }

    /**
     * Returns normally only for null; any non-null object raises ClassCastException.
     * assertNullHolder, assertNullWrapper and assertNullParcelable apply the same rule to their
     * own types.
     */
    public static void assertNullObject(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void assertNullHolder(NullCheckableHolder noNull) {
        if (noNull != null) {
            throw new ClassCastException();
        }
    }

    public static void assertNullWrapper(ObjectWrapper wrapper) {
        if (wrapper != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The iterator yields exactly one AndroidDispatcherFactory. Any failure while building it is
     * rethrown as ServiceConfigurationError, the error type ServiceLoader raises.
     */
    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Never returns normally: every call throws ClassCastException, whatever the value.
     */
    public static void throwClassCast(Object value) {
        throw new ClassCastException();
    }

    /**
     * Inverse of parseDirection for codes 1–8; a code outside that range ends in a
     * NullPointerException.
     */
    public static String directionName(int direction) {
        String result;
        if (direction == 1) {
            result = "EAST";
        } else if (direction == 2) {
            result = "NORTH_EAST";
        } else if (direction == 3) {
            result = "NORTH";
        } else if (direction == 4) {
            result = "NORTH_WEST";
        } else if (direction == 5) {
            result = "WEST";
        } else if (direction == 6) {
            result = "SOUTH_WEST";
        } else if (direction == 7) {
            result = "SOUTH";
        } else {
            if (direction != 8) {
                throw null;
            }

            result = "SOUTH_EAST";
        }

        return result;
    }

    /**
     * Unknown codes, including 0, yield the four-letter text "null", not a null reference.
     * visibilityName and anchorName behave the same way.
     */
    public static String changeTypeName(int changeType) {
        String result;
        if (changeType == 1) {
            result = "NONE";
        } else if (changeType == 2) {
            result = "ADDING";
        } else if (changeType == 3) {
            result = "REMOVING";
        } else {
            result = "null";
        }

        return result;
    }

    /**
     * Names the state codes from convertVisibility and computeFinalState, plus 1, which
     * applyVisibilityState treats as removal.
     */
    public static String visibilityName(int visibility) {
        String result;
        if (visibility == 1) {
            result = "REMOVED";
        } else if (visibility == 2) {
            result = "VISIBLE";
        } else if (visibility == 3) {
            result = "GONE";
        } else if (visibility == 4) {
            result = "INVISIBLE";
        } else {
            result = "null";
        }

        return result;
    }

    public static String anchorName(int anchor) {
        String result;
        if (anchor == 1) {
            result = "UNKNOWN";
        } else if (anchor == 2) {
            result = "HORIZONTAL_DIMENSION";
        } else if (anchor == 3) {
            result = "VERTICAL_DIMENSION";
        } else if (anchor == 4) {
            result = "LEFT";
        } else if (anchor == 5) {
            result = "RIGHT";
        } else if (anchor == 6) {
            result = "TOP";
        } else if (anchor == 7) {
            result = "BOTTOM";
        } else if (anchor == 8) {
            result = "BASELINE";
        } else {
            result = "null";
        }

        return result;
    }

    /**
     * Matches the names from directionName exactly and case-sensitively. "east" or an unlisted
     * name throws IllegalArgumentException; null throws NullPointerException before any
     * comparison.
     */
    public static int parseDirection(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else
        if (name.equals("EAST")) {
            return 1;
        } else if (name.equals("NORTH_EAST")) {
            return 2;
        } else if (name.equals("NORTH")) {
            return 3;
        } else if (name.equals("NORTH_WEST")) {
            return 4;
        } else if (name.equals("WEST")) {
            return 5;
        } else if (name.equals("SOUTH_WEST")) {
            return 6;
        } else if (name.equals("SOUTH")) {
            return 7;
        } else if (name.equals("SOUTH_EAST")) {
            return 8;
        } else {
            throw new IllegalArgumentException("No enum constant com.dalvivel.luvlingualanguages.Direction.".concat(name));
        }
    }

    /**
     * Asks for eight values, one per direction code 1–8.
     */
    public static int[] directionValues() {
        return IntArrayHelper.createValues(8);
    }

    /**
     * Applies a state code to the view. Code 1 detaches it from its parent ViewGroup, and codes 2,
     * 3 and 4 set VISIBLE, GONE and INVISIBLE. Codes above 4 match no case and change nothing.
     */
    public static final void applyVisibilityState(int state, View view) {
        if (state == 0) {
            throw null;
        } else {
            // Subtracting 1 lines cases 0–3 up with state codes 1–4.
            switch (state - 1) {
                case 0:
                    ViewGroup container = (ViewGroup)view.getParent();
                    // A view with no parent is left alone, since removal goes through the parent.
                    if (container != null) {
                        // The verbose messages appear only when FragmentManager's own logging flag
                        // allows the VERBOSE level.
                        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                            Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + container);
                        }

                        container.removeView(view);
                    }
                    break;
                case 1:
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                    }

                    view.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                    }

                    view.setVisibility(View.GONE);
                    break;
                case 3:
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                    }

                    view.setVisibility(View.INVISIBLE);
                    break;
            }

        }
    }

    public static int computeFinalState(View view) {

        int result;
        // A VISIBLE but fully transparent view counts as state 4. For example, alpha 0 with
        // VISIBLE gives 4, while alpha 0.5 with GONE goes through convertVisibility and gives 3.
        if (view.getAlpha() == 0.0F && view.getVisibility() == View.VISIBLE) {
            result = 4;
        } else {
            result = convertVisibility(view.getVisibility());
        }

        return result;
    }

    /**
     * Buckets the angle into bands 0.75 wide, centred on multiples of 0.75. For example, 1.5 gives
     * 3 (NORTH) and -1.5 gives 7 (SOUTH). A shared boundary goes to the odd, axis-aligned code, so
     * 0.375 gives 1 and 1.875 gives 3.
     */
    public static int angleToDirection(float angle) {
        int result;
        if (angle <= 0.375F && angle >= -0.375F) {
            result = 1;
        } else if (angle > 0.375F && angle < 1.125F) {
            result = 2;
        } else if (angle >= 1.125F && angle <= 1.875F) {
            result = 3;
        } else if (angle > 1.875F && angle < 2.625F) {
            result = 4;
        } else if (angle >= 2.625F || angle <= -2.625F) {
            result = 5;
        } else if (angle < -1.875F && angle > -2.625F) {
            result = 6;
        } else if (angle <= -1.125F && angle >= -1.875F) {
            result = 7;
        } else {
            // Catches the band between -1.125 and -0.375, and also NaN, because every comparison
            // with NaN is false.
            result = 8;
        }

        return result;
    }

    /**
     * Diagonals are the even codes. Each one falls in two of the edge sets below; for example, 2
     * (NORTH_EAST) is both a north and an east edge, while an axis code falls in only one.
     */
    public static final boolean isDiagonal(int direction) {
        return direction == 2 || direction == 8 || direction == 4 || direction == 6;
    }

    public static final boolean isSouthEdge(int direction) {
        return direction == 7 || direction == 6 || direction == 8;
    }

    public static final boolean isWestEdge(int direction) {
        return direction == 5 || direction == 4 || direction == 6;
    }

    public static final boolean isEastEdge(int direction) {
        return direction == 1 || direction == 2 || direction == 8;
    }

    public static final boolean isNorthEdge(int direction) {
        return direction == 3 || direction == 4 || direction == 2;
    }

    /**
     * EAST is 0 and each counterclockwise step lowers the value by 45 (mod 360), so NORTH is 270
     * and SOUTH is 90. Codes outside 1–8 end in a NullPointerException.
     */
    public static float directionToAngle(int direction) {
        float result;
        if (direction == 1) {
            result = 0.0F;
        } else if (direction == 2) {
            result = 315.0F;
        } else if (direction == 3) {
            result = 270.0F;
        } else if (direction == 4) {
            result = 225.0F;
        } else if (direction == 5) {
            result = 180.0F;
        } else if (direction == 6) {
            result = 135.0F;
        } else if (direction == 7) {
            result = 90.0F;
        } else {
            if (direction != 8) {
                throw null;
            }

            result = 45.0F;
        }

        return result;
    }

    /**
     * Example: name "a" (hashCode 97), streamType 3 and result 31 give (3 + 97) * 31 = 3100. The
     * arithmetic wraps on int overflow, and a null name throws NullPointerException.
     */
    public static int hashCombine(String name, int streamType, int result) {
        return (streamType + name.hashCode()) * result;
    }

    /**
     * Same single-element pattern as loadDispatcherFactories, yielding one
     * AndroidExceptionPreHandler.
     */
    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static void doNothing() {
    }

    public static void assertNullParcelable(Parcelable cls) {
        if (cls != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Always throws ClassCastException.
     */
    public static void throwClassCastFor(k_2 safetyRequestParams) {
        throw new ClassCastException();
    }
}
