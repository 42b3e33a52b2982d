/*
 * Maps a score string to a prize drawable name in prizeIcon. It uses one band table for
 * "SpeedQuiz" and another for every other content type.
 */
package app.quiz.ui;

public final class PrizeIconResolver {
    public String extra, extraHint, prizeIcon, hint, label, subtitle;

    public final void resolvePrizeIcon(String scoreStr, String contentType) {
        //Determine score value
        int scoreValue = 0;
        try {
            // Text that is not an integer counts as 0 and so gets the arrow icon.
            scoreValue = Integer.parseInt(scoreStr);
        } catch (NumberFormatException ignored) {
        }
        // Set first, so a score outside every band, which returns early, leaves the arrow rather
        // than an earlier result.
        this.prizeIcon = "a_icon_arrow";
        String prizeIcon = "a_icon_arrow";
        //Calculate icon
        if (contentType.equals("SpeedQuiz")) {
            // Example: "12" gives the silver cup (10 to 14). Scores of 200 and above keep the
            // arrow, and any negative score falls in the grapes band.
            if (scoreValue == 0) prizeIcon = "a_icon_arrow";
            else if (scoreValue < 5) prizeIcon = "a_prize_grapes";
            else if (scoreValue < 10) prizeIcon = "a_prize_strawberry";
            else if (scoreValue < 15) prizeIcon = "a_prize_silvercup";
            else if (scoreValue < 20) prizeIcon = "a_prize_goldcup";
            else if (scoreValue < 25) prizeIcon = "a_prize_gemred";
            else if (scoreValue < 35) prizeIcon = "a_prize_gemgreen";
            else if (scoreValue < 45) prizeIcon = "a_prize_gempink";
            else if (scoreValue < 200) prizeIcon = "a_prize_gemturq";
            else return;
        } else {
            // Example: "40" gives the silver cup (37 to 49). Only exactly 100 gives the turquoise
            // gem, and anything above 100 keeps the arrow.
            if (scoreValue == 0) prizeIcon = "a_icon_arrow";
            else if (scoreValue < 25) prizeIcon = "a_prize_grapes";
            else if (scoreValue < 37) prizeIcon = "a_prize_strawberry";
            else if (scoreValue < 50) prizeIcon = "a_prize_silvercup";
            else if (scoreValue < 62) prizeIcon = "a_prize_goldcup";
            else if (scoreValue < 75) prizeIcon = "a_prize_gemred";
            else if (scoreValue < 87) prizeIcon = "a_prize_gemgreen";
            else if (scoreValue < 100) prizeIcon = "a_prize_gempink";
            else if (scoreValue == 100) prizeIcon = "a_prize_gemturq";
            else return;
        }
        //Set icon
        this.prizeIcon = prizeIcon;
    }
}
