/*
 * Offers two text checks: a static test that a byte range is well-formed UTF-8, and a direction
 * estimate that returns 0 for right-to-left, 1 for left-to-right and 2 when undecided. The seven
 * static fields are separate instances from the no-argument constructor. The class has no instance
 * fields, so every instance gives the same estimate. The constructor taking a SwipeDismissBehavior
 * only configures that behavior.
 */
package app.helpers;

import bidi.TextDirectionAlgorithm;

import com.google.android.material.behavior.SwipeDismissBehavior;

import components.TextDirectionHeuristic;

public final class TextDirectionChecker implements TextDirectionHeuristic, TextDirectionAlgorithm {
    public static final TextDirectionChecker utf8Checker = new TextDirectionChecker();
    public static final TextDirectionChecker rtlHeuristic = new TextDirectionChecker();
    public static final TextDirectionChecker ltrHeuristic = new TextDirectionChecker();
    public static final TextDirectionChecker firstStrongHeuristic = new TextDirectionChecker();
    public static final TextDirectionChecker anyStrongHeuristic = new TextDirectionChecker();
    public static final TextDirectionChecker plainHeuristic = new TextDirectionChecker();
    public static final TextDirectionChecker noneHeuristic = new TextDirectionChecker();

    public TextDirectionChecker() {
    }

    /**
     * Returns true only when bytes[index, end) is complete, well-formed UTF-8. Signed bytes are
     * compared directly: values at or below -65 (unsigned 0x80–0xBF) are continuation bytes, and a
     * lead byte below -32 starts a two-byte sequence, below -16 a three-byte one, and anything
     * higher a four-byte one. An empty or all-ASCII range returns true.
     */
    public static boolean isValidUtf8(byte[] bytes, int index, int end) {
        // skip the leading ASCII bytes
        for (; index < end && bytes[index] >= 0; index++) {}
        boolean valid = false;
        int encodingState;
        scan: {
            if (index < end) {
                while (index < end) {
                    int next = index + 1;
                    encodingState = bytes[index];
                    advance: {
                        // Non-negative bytes are single-byte ASCII, which simply advance through
                        // index = next.
                        if (encodingState < 0) {
                            invalid: {
                                if (encodingState < -32) {
                                    // two-byte sequence
                                    if (next >= end) {
                                        break scan;
                                    }
                                    // Leads -64 and -63 (0xC0, 0xC1) could only encode overlong
                                    // forms, so leads start at -62.
                                    if (encodingState >= -62) {
                                        index = next + 1;
                                        if (bytes[next] <= -65) {
                                            continue;
                                        }
                                    }
                                } else {
                                    if (encodingState < -16) {
                                        // three-byte sequence
                                        if (next < end - 1) {
                                            int pos = next + 1;
                                            byte second = bytes[next];
                                            // A lead of -32 (0xE0) needs a second byte of -96 or
                                            // more, which rules out overlong forms. A lead of -19
                                            // (0xED) needs one below -96, which rules out UTF-16
                                            // surrogate code points.
                                            if (second <= -65 && (encodingState != -32 || second >= -96) && (encodingState != -19 || second < -96)) {
                                                index = pos + 1;
                                                if (bytes[pos] <= -65) {
                                                    continue;
                                                }
                                            }
                                            break invalid;
                                        }
                                    } else if (next < end - 2) {
                                        // four-byte sequence
                                        int pos = next + 1;
                                        int second = bytes[next];
                                        if (second <= -65) {
                                            second += 112;
                                            // Shifting the lead's low bits to the top and adding
                                            // the offset second byte gives 0 after >> 30 only for
                                            // code points U+10000 to U+10FFFF. So lead -16 (0xF0)
                                            // with second -112 (0x90) passes, while lead -16 with
                                            // -128 (0x80) or lead -11 (0xF5) fails.
                                            if (second + (encodingState << 28) >> 30 == 0) {
                                                int third = pos + 1;
                                                if (bytes[pos] <= -65) {
                                                    next = third + 1;
                                                    if (bytes[third] <= -65) {
                                                        break advance;
                                                    }
                                                }
                                            }
                                        }
                                        break invalid;
                                    }
                                    // sequence truncated by the end of the range
                                    // Every truncated sequence ends with a nonzero encodingState,
                                    // so the method returns false.
                                    int remaining = end - next;
                                    encodingState = bytes[next - 1];
                                    if (remaining != 0) {
                                        int high;
                                        if (remaining != 1) {
                                            if (remaining != 2) {
                                                throw new AssertionError();
                                            }
                                            byte second = bytes[next];
                                            byte third = bytes[next + 1];
                                            // A lead above -12 or a non-continuation follower
                                            // falls through to the -1 below, so the result is
                                            // false either way.
                                            if (encodingState <= -12 && second <= -65 && third <= -65) {
                                                high = third << 16;
                                                encodingState ^= second << 8;
                                                encodingState = high ^ encodingState;
                                                break scan;
                                            }
                                        } else {
                                            byte second = bytes[next];
                                            if (encodingState <= -12 && second <= -65) {
                                                high = second << 8;
                                                encodingState = high ^ encodingState;
                                                break scan;
                                            }
                                        }
                                    } else if (encodingState <= -12) {
                                        break scan;
                                    }
                                }
                            }
                            // Any malformed sequence ends here, and -1 makes the final check fail.
                            encodingState = -1;
                            break scan;
                        }
                    }
                    index = next;
                }
            }
            // Reached only after every byte has been consumed, including the all-ASCII case.
            encodingState = 0;
        }
        return encodingState == 0 ? true : valid;
    }

    @Override
    public int estimateDirectionality(CharSequence charSequence, int count) {
        int state = 2;
        // Scans the first count characters from index 0 and stops at the first strong one.
        for (int index = 0; index < count && state == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            // 0 is Character.DIRECTIONALITY_LEFT_TO_RIGHT; 1 and 2 are the right-to-left and
            // Arabic classes.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    state = 0;
                    continue;
                }
                // 14 and 15, left-to-right embedding and override, break out to state = 1. 16 and
                // 17 are their right-to-left counterparts. Every other class, including undefined,
                // leaves the estimate open.
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        state = 0;
                        continue;
                    default:
                        state = 2;
                        continue;
                }
            }
            state = 1;
        }

        return state;
    }

    public TextDirectionChecker(final SwipeDismissBehavior behavior) {
        // The view fades over swipe fractions 0.1 to 0.6, and only start-to-end swipes dismiss it.
        behavior.setStartAlphaSwipeDistance(0.1F);
        behavior.setEndAlphaSwipeDistance(0.6F);
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }
}
