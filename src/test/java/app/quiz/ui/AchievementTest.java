package app.quiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AchievementTest {
    static final String[] LABELS = {"Beginner", "Novice", "Expert"};
    static final String[] IMAGES = {"a_badge_1", "a_badge_2", "a_badge_3"};
    static final int[] REQUIRED = {0, 100, 500};

    @Test
    public void levelFollowsPointsAndGainDecidesNewLevel() {
        // 120 points reach the second level; before the 30 gained it was 90, still the first.
        Achievement up = new Achievement(120, 120, 30, LABELS, IMAGES, REQUIRED, false, 0);
        assertEquals(2, up.level);
        assertEquals("Novice", up.label);
        assertEquals("a_badge_2", up.imageName);
        assertEquals(120, up.points);
        assertTrue(up.levelIncreased);
        assertTrue(up.isNew);

        // A gain that stays within the level is no new achievement.
        Achievement same = new Achievement(150, 150, 30, LABELS, IMAGES, REQUIRED, false, 0);
        assertEquals(2, same.level);
        assertFalse(same.levelIncreased);
        assertFalse(same.isNew);

        // Past the last requirement the level stays at the last entry.
        assertEquals(3, new Achievement(9000, 9000, 0, LABELS, IMAGES, REQUIRED, false, 0).level);
    }
}
