/*
 * Plain JUnit tests of TextDirectionChecker. isValidUtf8 is checked over byte ranges: valid wraps
 * a whole array, and bytes lets values above 0x7F be written as int literals.
 * estimateDirectionality of firstStrongHeuristic is checked too; it returns 1 for left-to-right, 0
 * for right-to-left and 2 when no strong character is seen within the count.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class TextDirectionCheckerTest {
    static boolean valid(byte[] bytes) {
        return TextDirectionChecker.isValidUtf8(bytes, 0, bytes.length);
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        // The cast keeps the low eight bits, so 0xC0 becomes the byte -64.
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void utf8CheckAcceptsWellFormedTextOnly() {
        assertTrue(valid(new byte[0]));
        // Two-, three- and four-byte sequences.
        assertTrue(valid("Günaydın € 😀".getBytes(StandardCharsets.UTF_8)));
        // Overlong forms, an encoded surrogate, a stray continuation byte and a lead past U+10FFFF.
        assertFalse(valid(bytes(0xC0, 0x80)));
        assertFalse(valid(bytes(0xE0, 0x80, 0x80)));
        assertFalse(valid(bytes(0xED, 0xA0, 0x80)));
        assertFalse(valid(bytes(0x41, 0x80)));
        assertFalse(valid(bytes(0xF5, 0x80, 0x80, 0x80)));
        // Sequences cut off by the end of the range.
        assertFalse(valid(bytes(0xC3)));
        assertFalse(valid(bytes(0xE2, 0x82)));
        assertFalse(valid(bytes(0xF0, 0x9F, 0x98)));
        // Only the range [index, end) is checked.
        byte[] euro = "€".getBytes(StandardCharsets.UTF_8);
        // An empty range at the array's end, (3, 3), is valid; (0, 2) cuts the euro sign's three
        // bytes short.
        assertTrue(TextDirectionChecker.isValidUtf8(euro, 3, 3));
        assertFalse(TextDirectionChecker.isValidUtf8(euro, 0, 2));
    }

    @Test
    public void directionComesFromTheFirstStrongCharacter() {
        TextDirectionChecker checker = TextDirectionChecker.firstStrongHeuristic;
        assertEquals(1, checker.estimateDirectionality("merhaba", 7));
        // Digits and spaces are not strong, so the Hebrew letters decide before abc is reached.
        assertEquals(0, checker.estimateDirectionality("12 שלום abc", 11));
        assertEquals(0, checker.estimateDirectionality("مرحبا", 5));
        assertEquals(2, checker.estimateDirectionality("123 !", 5));
        // The count limits the scan to the first characters.
        assertEquals(2, checker.estimateDirectionality("123abc", 3));
    }
}
