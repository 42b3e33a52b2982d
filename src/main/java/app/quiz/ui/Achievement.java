/*
 * Works out which achievement level a points total reaches and whether the latest gain crossed
 * into it. Callers get the level number, badge label, picture and a new-achievement flag, all read
 * from parallel per-level arrays.
 */
package app.quiz.ui;

/**
 * The achievement level that a points total reaches: the level's badge name and picture, and
 * whether the points just gained lifted the total into a new level. Built at the end of the memory
 * game and of word guess, and by the achievements screen.
 */
public final class Achievement {
    public boolean isNew, levelIncreased;
    public int level, points;
    public String label, imageName;

    /**
     * labels, images and pointsRequired are parallel arrays with one entry per level, and
     * pointsRequired rises from 0. The level is the last entry whose requirement levelPoints
     * meets, searched from firstLevel; it counts from 1. Before the gain the total was
     * levelPoints - gained, so a higher level now is a new achievement.
     */
    public Achievement(int levelPoints, int totalPoints, int gained, String[] labels, String[] images, int[] pointsRequired, boolean isNew, int firstLevel) {
        int index = levelIndex(pointsRequired, levelPoints, firstLevel);
        // The same search is run on the total before the gain. For example, requirements {0,10,25}
        // with firstLevel 0, levelPoints 12 and gained 5 give index 1 now and 0 before (7 points),
        // so levelIncreased is true.
        int before = levelIndex(pointsRequired, levelPoints - gained, firstLevel);
        points = totalPoints;
        level = index + 1;
        levelIncreased = index > before;
        this.isNew = isNew || levelIncreased;
        label = labels[index];
        imageName = images[index];
    }

    /**
     * Scans every entry from firstLevel without stopping early, so the result is right only while
     * pointsRequired rises. A total below every requirement still returns firstLevel.
     */
    public static int levelIndex(int[] pointsRequired, int points, int firstLevel) {
        int index = firstLevel;
        for (int i = firstLevel; i < pointsRequired.length; i++) {
            if (points >= pointsRequired[i]) index = i;
        }
        return index;
    }
}
