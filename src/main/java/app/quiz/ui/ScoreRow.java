/*
 * Turns a list of titles and completed scores into display rows, each with a percent text and a
 * prize icon name.
 */
package app.quiz.ui;

import java.util.ArrayList;

public final class ScoreRow {
    public String iconName, label, percent, score;

    public String title;

    public static ArrayList<ScoreRow> buildRows(String[] titles, ArrayList<String> completedScores) {
        ArrayList<ScoreRow> rows = new ArrayList<>();
        int trueScoreCount = completedScores.size();

        for (int i = 0; i < titles.length; i++) {
            ScoreRow row = new ScoreRow();
            row.label = titles[i];
            // Titles past the end of completedScores count as not done and get "0%" with the
            // arrow. Example: three titles with scores ["80"] give "80%" with the green gem, then
            // two "0%" rows.
            if (trueScoreCount <= i) {
                row.percent = "0%";
                row.setPrizeIcon("0");
            } else {
                row.percent = completedScores.get(i) + "%";
                row.setPrizeIcon(completedScores.get(i));
            }
            rows.add(row);
        }
        return rows;
    }

    public final void setPrizeIcon(String score) {

        //Calculate score value
        int scoreValue = 0;
        String prizeIcon;
        try {
            scoreValue = Integer.parseInt(score);
        } catch (NumberFormatException ignored) {
        }
        // Set before the early return, so scores above 100 keep the arrow. Text that is not an
        // integer counts as 0.
        iconName = "a_icon_arrow";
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
        iconName = prizeIcon;
    }
}
