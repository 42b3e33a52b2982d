/*
 * Builds an achievements screen from saved scores. loadData turns each game's stored scores into
 * points and an Achievement for the level reached. setupLayout draws the summary rows and wires
 * the detail pages. The six sections share parallel arrays indexed 0 to 5, and each page field
 * holds the zero-based level a detail panel shows. The click listeners move those fields and call
 * the matching show method, and the tab clicks switch which panels are visible.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import app.quiz.ui.Achievement;
import app.quiz.ui.AchievementsClickListener;
import app.quiz.ui.AppUtils;

/**
 * Achievement levels of six games. The summary tab shows the level each game has reached; the
 * detail tab pages through each game's levels 0..29 (AchievementsClickListener keeps the pages in
 * range and calls the show methods).
 */
public class VCAchievements extends Activity {

    /**
     * Zero-based level index shown in each section's detail panel.
     */
    public int firstPage, secondPage, thirdPage, fourthPage, fifthPage, sixthPage;
    public View firstSummary, secondSummary, thirdSummary, fourthSummary, fifthSummary, sixthSummary, summaryFooter;
    public View firstDetail, secondDetail, thirdDetail, fourthDetail, fifthDetail, sixthDetail;
    public View summaryTab, detailTab;
    public SharedPreferences prefs;
    public boolean darkMode;
    /**
     * Section titles from achievement_sections; the loops read the first six.
     */
    public String[] sectionNames;
    // Per section: points, the level reached, and its level arrays.
    public int[] points;
    public Achievement[] reached;
    public String[][] labels, images;
    public int[][] pointsRequired;

    /**
     * Points as the games count them: the memory game ten per percent of its best scores over
     * both boards (VCMemoryGame), word guess 100 per finished set (WordGuessRunnable), and the V3
     * games ten per percent of their set scores, on the memory game's levels.
     */
    public final void loadData() {
        // Every score comes from the "prefs_string" preferences.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        sectionNames = getResources().getStringArray(R.array.achievement_sections);
        // Order is fixed: 0 memory game, 1 word guess, 2 to 5 the V3 games. Example: memory best
        // scores summing 45 and 30 give (45 + 30) * 10 = 750 points, and 3 finished word guess
        // sets give 300. An unset V3 string defaults to "0", which sums to 0.
        points = new int[]{
                (VCMemoryGame.sumScores(prefs.getString("scores_mg", "0")) + VCMemoryGame.sumScores(prefs.getString("scores_mge", "0"))) * 10,
                prefs.getInt(getString(R.string.sp_keypgw), 0) * 100,
                sumSetScores(prefs.getString("SCORES_CI_V3", "0")) * 10,
                sumSetScores(prefs.getString("SCORES_SW_V3", "0")) * 10,
                sumSetScores(prefs.getString("SCORES_TG_V3", "0")) * 10,
                sumSetScores(prefs.getString("SCORES_COURSE_V3", "0")) * 10,
        };
        // The memory game's labels, images and thresholds are shared by the four V3 sections; word
        // guess has its own arrays.
        String[] mgLabels = getResources().getStringArray(R.array.achievement_mg);
        String[] mgImages = getResources().getStringArray(R.array.achievement_images_mg);
        int[] mgRequired = getResources().getIntArray(R.array.achievement_pt_req_mg);
        labels = new String[][]{mgLabels, getResources().getStringArray(R.array.achievement_wg), mgLabels, mgLabels, mgLabels, mgLabels};
        images = new String[][]{mgImages, getResources().getStringArray(R.array.achievement_images_wg), mgImages, mgImages, mgImages, mgImages};
        pointsRequired = new int[][]{mgRequired, getResources().getIntArray(R.array.achievement_pt_req_wg), mgRequired, mgRequired, mgRequired, mgRequired};
        reached = new Achievement[6];
        // Each Achievement is built from its section's points and level arrays; setupLayout later
        // reads its level, label, imageName and points.
        for (int i = 0; i < 6; i++)
            reached[i] = new Achievement(points[i], points[i], 0, labels[i], images[i], pointsRequired[i], false, 0);
        // Each section's levels open at the level reached.
        firstPage = reached[0].level - 1;
        secondPage = reached[1].level - 1;
        thirdPage = reached[2].level - 1;
        fourthPage = reached[3].level - 1;
        fifthPage = reached[4].level - 1;
        sixthPage = reached[5].level - 1;
    }

    // The V3 score strings hold "set:score" entries, one per set.
    public static int sumSetScores(String scores) {
        // Example: "1:40,2:75,3" gives 40 + 75 = 115; an entry without a colon, such as "3", is
        // skipped.
        int total = 0;
        for (String entry : scores.split(",")) {
            String[] parts = entry.split(":");
            if (parts.length > 1) {
                // A value that is not an integer is passed over, so one bad entry doesn't lose the
                // rest of the total.
                try { total += Integer.parseInt(parts[1]); } catch (NumberFormatException nfe) {}
            }
        }
        return total;
    }

    public final void setupLayout() {
        setContentView(R.layout.vc_achievements);
        RelativeLayout rootLayout = findViewById(R.id.relLayout);
        TextView titleView = findViewById(R.id.tTitle);
        summaryTab = findViewById(R.id.tSummaryTab);
        detailTab = findViewById(R.id.tDetailTab);
        summaryFooter = findViewById(R.id.tFooter);
        // The assignments inside the initializers fill both the fields the show methods use and
        // the arrays the loops below walk.
        View[] summaries = {
                firstSummary = findViewById(R.id.firstSummary), secondSummary = findViewById(R.id.secondSummary),
                thirdSummary = findViewById(R.id.thirdSummary), fourthSummary = findViewById(R.id.fourthSummary),
                fifthSummary = findViewById(R.id.fifthSummary), sixthSummary = findViewById(R.id.sixthSummary)};
        View[] details = {
                firstDetail = findViewById(R.id.firstDetail), secondDetail = findViewById(R.id.secondDetail),
                thirdDetail = findViewById(R.id.thirdDetail), fourthDetail = findViewById(R.id.fourthDetail),
                fifthDetail = findViewById(R.id.fifthDetail), sixthDetail = findViewById(R.id.sixthDetail)};

        AppUtils.paintGreyScreen(this, rootLayout, darkMode);
        // Text is grey_3 in dark mode and grey_txt otherwise, matching the background painted just
        // before.
        int textColor = getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt);
        titleView.setTextColor(textColor);
        ((TextView) summaryFooter).setTextColor(textColor);

        for (int i = 0; i < 6; i++) {
            TextView text = summaries[i].findViewById(R.id.tText);
            text.setTextColor(textColor);
            // Example: a section at level 2 with 750 points reads its name, then "Level 2: <label>
            // · 750 points".
            text.setText(sectionNames[i] + "\nLevel " + reached[i].level + ": " + reached[i].label + " · " + reached[i].points + " points");
            ((ImageView) summaries[i].findViewById(R.id.iBadge)).setImageResource(getResources().getIdentifier(reached[i].imageName, "drawable", getPackageName()));
            ((TextView) details[i].findViewById(R.id.tText)).setTextColor(textColor);
        }

        // Prev / next ids per section, in AchievementsClickListener's numbering.
        int[][] pageIds = {{11, 12}, {13, 14}, {15, 0}, {1, 2}, {5, 6}, {3, 4}};
        // Each panel's bPrev gets the first id of its pair and bNext the second, so the id tells
        // the listener which page field to move.
        for (int i = 0; i < 6; i++) {
            details[i].findViewById(R.id.bPrev).setOnClickListener(new AchievementsClickListener(this, pageIds[i][0]));
            details[i].findViewById(R.id.bNext).setOnClickListener(new AchievementsClickListener(this, pageIds[i][1]));
        }
        // Ids 7, 9 and 10 cover back, the detail tab and the summary tab.
        findViewById(R.id.iGoBack).setOnClickListener(new AchievementsClickListener(this, 7));
        detailTab.setOnClickListener(new AchievementsClickListener(this, 9));
        summaryTab.setOnClickListener(new AchievementsClickListener(this, 10));

        // Every detail panel is filled at its starting page now, so switching tabs needs no
        // further drawing.
        showFirstPage();
        showSecondPage();
        showThirdPage();
        showFourthPage();
        showFifthPage();
        showSixthPage();
    }

    /**
     * One level of a section: its badge (faded until reached), name and the points it needs.
     */
    public final void showPage(View detail, int section, int page) {
        ImageView badge = detail.findViewById(R.id.iBadge);
        TextView text = detail.findViewById(R.id.tText);
        // Reached once the points meet the level's threshold: with 750 points, a level needing 500
        // shows at full alpha with a tick, and one needing 1000 shows at 30%.
        boolean isReached = points[section] >= pointsRequired[section][page];
        badge.setImageResource(getResources().getIdentifier(images[section][page], "drawable", getPackageName()));
        badge.setAlpha(isReached ? 1f : 0.3f);
        // page is zero-based, so the title shows page + 1.
        text.setText(sectionNames[section] + "\nLevel " + (page + 1) + ": " + labels[section][page] + "\n" + pointsRequired[section][page] + " points" + (isReached ? " ✓" : ""));
    }

    /**
     * Each wrapper ties one detail panel to its section index and page field, for the listener to
     * call after moving the page.
     */
    public void showFirstPage() { showPage(firstDetail, 0, firstPage); }

    public void showSecondPage() { showPage(secondDetail, 1, secondPage); }

    public void showThirdPage() { showPage(thirdDetail, 2, thirdPage); }

    public void showFourthPage() { showPage(fourthDetail, 3, fourthPage); }

    public void showFifthPage() { showPage(fifthDetail, 4, fifthPage); }

    public void showSixthPage() { showPage(sixthDetail, 5, sixthPage); }

    // The mirror of the summary tab (AchievementsClickListener 10).
    public void showDetailTab() {
        // All six detail panels show while the summaries and footer hide, and the two tab
        // backgrounds swap to mark the detail tab as selected.
        firstDetail.setVisibility(View.VISIBLE);
        secondDetail.setVisibility(View.VISIBLE);
        thirdDetail.setVisibility(View.VISIBLE);
        fourthDetail.setVisibility(View.VISIBLE);
        fifthDetail.setVisibility(View.VISIBLE);
        sixthDetail.setVisibility(View.VISIBLE);
        firstSummary.setVisibility(View.INVISIBLE);
        secondSummary.setVisibility(View.INVISIBLE);
        thirdSummary.setVisibility(View.INVISIBLE);
        fourthSummary.setVisibility(View.INVISIBLE);
        fifthSummary.setVisibility(View.INVISIBLE);
        sixthSummary.setVisibility(View.INVISIBLE);
        summaryFooter.setVisibility(View.INVISIBLE);
        detailTab.setBackgroundResource(R.drawable.a_square_p);
        summaryTab.setBackgroundResource(R.drawable.a_square_o);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in setupLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Data loads before the layout, because setupLayout reads every array loadData fills.
        loadData();
        setupLayout();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Slides the opposite way from a forward move.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
