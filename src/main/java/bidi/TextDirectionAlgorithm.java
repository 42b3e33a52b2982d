/*
 * Contract for guessing a text's direction, returning 0, 1 or 2.
 */
package bidi;

/**
 * Estimates the direction of a text from its strong characters: 0 right to left, 1 left to
 * right, 2 unknown.
 */
public interface TextDirectionAlgorithm {
    int estimateDirectionality(CharSequence text, int count);
}
