/*
 * Maps a score string to a prize drawable name in prizeIcon. It has separate band tables for
 * "SpeedQuiz", "WordPuzzle" and all other content types.
 */
package app.quiz.ui;

public final class PrizeIconSelector {
    public int level, score;
    public String detail, extra, prizeIcon, hint, title, subtitle;

    public final void choosePrizeIcon(String value, String contentType) {
        //Determine value of score
        int valueInt = 0;
        try {
            // Text that is not an integer counts as 0 and gets the arrow.
            valueInt = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }

        // Set first, so the early return for scores above 100 in the last table leaves the arrow
        // rather than an earlier result.
        this.prizeIcon = "a_icon_arrow";
        String prizeIcon = "a_icon_arrow";
        //Calculate icon
        if (contentType.equals("SpeedQuiz")) {
            // Example: 20 gives the gold cup (15 to 24). Unlike the other tables, this one has no
            // upper limit: 60 and above give the turquoise gem. A negative score gives grapes.
            if (valueInt == 0) prizeIcon = "a_icon_arrow";
            else if (valueInt < 5) prizeIcon = "a_prize_grapes";
            else if (valueInt < 10) prizeIcon = "a_prize_strawberry";
            else if (valueInt < 15) prizeIcon = "a_prize_silvercup";
            else if (valueInt < 25) prizeIcon = "a_prize_goldcup";
            else if (valueInt < 35) prizeIcon = "a_prize_gemred";
            else if (valueInt < 45) prizeIcon = "a_prize_gemgreen";
            else if (valueInt < 60) prizeIcon = "a_prize_gempink";
            else if (valueInt >= 60) prizeIcon = "a_prize_gemturq";
        } else if (contentType.equals("WordPuzzle")) {
            prizeIcon = "a_icon_arrow";
            // Uses bands of 40, from silver cup for 1 to 40 up to the turquoise gem above 200. For
            // example, 130 gives the green gem. A negative score matches no branch and keeps the
            // arrow.
            if (valueInt == 0) prizeIcon = "a_icon_arrow";
            else if (valueInt <= 40 && valueInt > 0) prizeIcon = "a_prize_silvercup";
            else if (valueInt <= 80 && valueInt > 40) prizeIcon = "a_prize_goldcup";
            else if (valueInt <= 120 && valueInt > 80) prizeIcon = "a_prize_gemred";
            else if (valueInt <= 160 && valueInt > 120) prizeIcon = "a_prize_gemgreen";
            else if (valueInt <= 200 && valueInt > 160) prizeIcon = "a_prize_gempink";
            else if (valueInt > 200) prizeIcon = "a_prize_gemturq";
        } else {
            // Example: 90 gives the pink gem (87 to 99). Only exactly 100 gives the turquoise gem.
            if (valueInt == 0) prizeIcon = "a_icon_arrow";
            else if (valueInt < 25) prizeIcon = "a_prize_grapes";
            else if (valueInt < 37) prizeIcon = "a_prize_strawberry";
            else if (valueInt < 50) prizeIcon = "a_prize_silvercup";
            else if (valueInt < 62) prizeIcon = "a_prize_goldcup";
            else if (valueInt < 75) prizeIcon = "a_prize_gemred";
            else if (valueInt < 87) prizeIcon = "a_prize_gemgreen";
            else if (valueInt < 100) prizeIcon = "a_prize_gempink";
            else if (valueInt == 100) prizeIcon = "a_prize_gemturq";
            else return;
        }
        //Set icon
        this.prizeIcon = prizeIcon;
    }
}
