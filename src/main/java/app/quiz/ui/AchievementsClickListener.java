/*
 * Handles the taps of the achievements screen, with actionId picking the action once at
 * construction. Six paged sections each keep their page index in a field of VCAchievements. A step
 * id moves that index by one within 0 to 29 and then calls the section's show method. Ids 7, 9 and
 * 10 go back, open the detail tab or open the summary tab. Any id outside 0 to 14 falls to the
 * default and steps the third section back.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAchievements;

public final class AchievementsClickListener implements View.OnClickListener {
  /**
   * Fixed per listener. Ids pair up as back and forward for each section: 11 and 12 for the first,
   * 13 and 14 for the second, and the default and 0 for the third.
   */
  public final int actionId;
  /**
   * Shared activity whose page fields this listener reads and overwrites directly.
   */
  public final VCAchievements achievements;

  public AchievementsClickListener(VCAchievements achievements, int actionId) {
    this.actionId = actionId;
    this.achievements = achievements;
  }

  @Override
  public final void onClick(View view) {
    // Page indexes stay within 0..29
    switch (this.actionId) {
      case 0: {
        int page = achievements.thirdPage;
        // Forward step: 28 becomes 29 while 29 stays 29, so the index never passes the last page.
        achievements.thirdPage = page < 29 ? page + 1 : page;
        // The show call runs even when the index was already at a bound, so the same page is
        // redrawn.
        achievements.showThirdPage();
        return;
      }
      case 1: {
        int page = achievements.fourthPage;
        // Back step: 1 becomes 0 and 0 stays 0.
        achievements.fourthPage = page > 0 ? page - 1 : page;
        achievements.showFourthPage();
        return;
      }
      case 2: {
        int page = achievements.fourthPage;
        achievements.fourthPage = page < 29 ? page + 1 : page;
        achievements.showFourthPage();
        return;
      }
      case 3: {
        int page = achievements.sixthPage;
        achievements.sixthPage = page > 0 ? page - 1 : page;
        achievements.showSixthPage();
        return;
      }
      case 4: {
        int page = achievements.sixthPage;
        achievements.sixthPage = page < 29 ? page + 1 : page;
        achievements.showSixthPage();
        return;
      }
      case 5: {
        int page = achievements.fifthPage;
        achievements.fifthPage = page > 0 ? page - 1 : page;
        achievements.showFifthPage();
        return;
      }
      case 6: {
        int page = achievements.fifthPage;
        achievements.fifthPage = page < 29 ? page + 1 : page;
        achievements.showFifthPage();
        return;
      }
      case 7:
        achievements.onBackPressed();
        return;
      case 8:
        break;
      case 9:
        achievements.showDetailTab();
        break;
      // Summary tab: shows the six summaries and the footer, hides the six details and swaps the
      // two tab backgrounds.
      case 10:
        achievements.firstSummary.setVisibility(View.VISIBLE);
        achievements.secondSummary.setVisibility(View.VISIBLE);
        achievements.thirdSummary.setVisibility(View.VISIBLE);
        achievements.fourthSummary.setVisibility(View.VISIBLE);
        achievements.fifthSummary.setVisibility(View.VISIBLE);
        achievements.sixthSummary.setVisibility(View.VISIBLE);
        achievements.summaryFooter.setVisibility(View.VISIBLE);
        achievements.firstDetail.setVisibility(View.INVISIBLE);
        achievements.secondDetail.setVisibility(View.INVISIBLE);
        achievements.thirdDetail.setVisibility(View.INVISIBLE);
        achievements.fourthDetail.setVisibility(View.INVISIBLE);
        achievements.fifthDetail.setVisibility(View.INVISIBLE);
        achievements.sixthDetail.setVisibility(View.INVISIBLE);
        achievements.summaryTab.setBackgroundResource(R.drawable.a_square_p);
        achievements.detailTab.setBackgroundResource(R.drawable.a_square_o);
        return;
      case 11: {
        int page = achievements.firstPage;
        achievements.firstPage = page > 0 ? page - 1 : page;
        achievements.showFirstPage();
        return;
      }
      case 12: {
        int page = achievements.firstPage;
        achievements.firstPage = page < 29 ? page + 1 : page;
        achievements.showFirstPage();
        return;
      }
      case 13: {
        int page = achievements.secondPage;
        achievements.secondPage = page > 0 ? page - 1 : page;
        achievements.showSecondPage();
        return;
      }
      case 14: {
        int page = achievements.secondPage;
        achievements.secondPage = page < 29 ? page + 1 : page;
        achievements.showSecondPage();
        return;
      }
      // Reached by any id other than 0 to 14, negative ones included. It steps the third section
      // back, pairing with id 0, which steps it forward.
      default: {
        int page = achievements.thirdPage;
        achievements.thirdPage = page > 0 ? page - 1 : page;
        achievements.showThirdPage();
        return;
      }
    }
  }
}
