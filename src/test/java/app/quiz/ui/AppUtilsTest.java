/*
 * JUnit tests of AppUtils' score strings. Per-set scores are stored as comma-separated name:score
 * entries, and per-set-number best scores as a plain comma-separated list. The sets helper builds
 * the raw list of maps that syncScores reads, putting each set's id under key s.
 */
package app.quiz.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class AppUtilsTest {
    static ArrayList sets(String... ids) {
        ArrayList sets = new ArrayList();
        for (String id : ids) {
            HashMap set = new HashMap();
            set.put("s", id);
            sets.add(set);
        }
        return sets;
    }

    @Test
    public void syncScoresFollowsTheSetList() {
        // The stored default "0" holds no entries, so every set starts at 0.
        assertEquals("fee1:0,ani1:0", AppUtils.syncScores("0", sets("fee1", "ani1")));
        // Known scores move with their set, new sets get 0 and sets no longer listed drop out.
        assertEquals("ani1:40,new1:0,fee1:90",
                AppUtils.syncScores("fee1:90,gone:70,ani1:40", sets("ani1", "new1", "fee1")));
    }

    @Test
    public void setScoreIsReadAndReplacedByName() {
        String[] entries = "fee1:90,ani1:40".split(",");
        assertEquals(40, AppUtils.getSetScore("ani1", entries));
        // A name that only starts like another set's name is a different set.
        assertEquals(0, AppUtils.getSetScore("ani", entries));
        assertEquals("fee1:90,ani1:75", AppUtils.replaceSetScore("ani1", entries, 75));
        // An unknown name is appended after the existing entries.
        assertEquals("fee1:90,ani1:40,pla1:20", AppUtils.replaceSetScore("pla1", entries, 20));
    }

    @Test
    public void updateScoresKeepsTheBestScorePerSetNumber() {
        // Missing entries up to the set number are filled with 0.
        assertEquals("0,0,0,83", AppUtils.updateScores("0", 83, 3));
        // Position 1 is raised from 60 to 90; in the next assertion the lower 50 leaves 60 in
        // place.
        assertEquals("10,90,30", AppUtils.updateScores("10,60,30", 90, 1));
        assertEquals("10,60,30", AppUtils.updateScores("10,60,30", 50, 1));
        // An entry that is not a number counts as 0.
        assertEquals("50", AppUtils.updateScores("", 50, 0));
    }
}
