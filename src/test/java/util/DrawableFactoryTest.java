/*
 * Checks DrawableFactory.nextTextFormats, whose arguments are the name of the format to toggle,
 * whether to toggle, the answers format, the intro format and whether phonetics show. It returns
 * {answers, intro}, brought into range.
 */
package util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class DrawableFactoryTest {
    @Test
    public void textFormatsAreBroughtIntoRangeAndCycled() {
        // First start: prefs hold 0, which with phonetics is no intro format; it shows everything.
        assertArrayEquals(new int[]{0, 3}, DrawableFactory.nextTextFormats("txtFormat3X", false, 0, 0, true));
        // Valid values stay when not toggled.
        assertArrayEquals(new int[]{2, 2}, DrawableFactory.nextTextFormats("txtFormat3X", false, 2, 2, true));
        // Toggling moves only the named format: intro 3 -> 1, answers 2 -> 0.
        assertArrayEquals(new int[]{2, 1}, DrawableFactory.nextTextFormats("txtFormat3X", true, 2, 3, true));
        assertArrayEquals(new int[]{0, 3}, DrawableFactory.nextTextFormats("txtFormat2X", true, 2, 3, true));
        // Without phonetics the intro format only switches the translation on (0) and off (1).
        assertArrayEquals(new int[]{0, 1}, DrawableFactory.nextTextFormats("txtFormat3X", true, 0, 0, false));
        // Toggling the intro away from 1 wraps it back to 0.
        assertArrayEquals(new int[]{0, 0}, DrawableFactory.nextTextFormats("txtFormat3X", true, 0, 1, false));
        // With nothing toggled, an intro of 3 is out of range without phonetics and is brought to
        // 0.
        assertArrayEquals(new int[]{0, 0}, DrawableFactory.nextTextFormats("txtFormat3X", false, 0, 3, false));
    }
}
