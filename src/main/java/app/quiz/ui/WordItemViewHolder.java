/*
 * Holds one row of the sets menu list and opens the chosen set when the row is tapped. The
 * constructor caches the row's views and sizes the icon square from the adapter's layoutType.
 * onClick works through the adapter's itemClickListener as a VCSetsMenuV3: it saves the scroll
 * place, checks access, purchase state and the per-language cap, then starts the activity for the
 * menu's content type with the set's data as extras. Taps do nothing while the adapter has no
 * listener.
 */
package app.quiz.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCChooseImage;
import com.dalvivel.luvlingualanguages.VCCourseV3;
import com.dalvivel.luvlingualanguages.VCMemoryGame;
import com.dalvivel.luvlingualanguages.VCSetsMenuV3;
import com.dalvivel.luvlingualanguages.VCSkyWords;
import com.dalvivel.luvlingualanguages.VCSpeedQuiz;
import com.dalvivel.luvlingualanguages.VCTargetGame;
import com.dalvivel.luvlingualanguages.VCWordPuzzle;
import com.dalvivel.luvlingualanguages.VCWordsV3;
import com.dalvivel.luvlingualanguages.VCWriteQuiz;
import com.revenuecat.purchases.Purchases;

import java.util.Random;

import androidx.recyclerview.widget.RecyclerView;
import util.DrawableFactory;

public final class WordItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView icon;
    public final RelativeLayout layout;
    public final TextView setName;
    public final TextView score;
    public final ImageView prize;
    public final TextView topSpace;
    public final WordListAdapter2 adapter;

    public WordItemViewHolder(WordListAdapter2 adapter, View view) {
        super(view);
        this.adapter = adapter;
        layout = view.findViewById(R.id.rLayout);
        topSpace = view.findViewById(R.id.tTopSpace);
        icon = view.findViewById(R.id.iIcon);
        setName = view.findViewById(R.id.tSetName);
        score = view.findViewById(R.id.tScore);
        prize = view.findViewById(R.id.iPrize);
        icon.requestLayout();
        // layoutType is used directly as the pixel size for both icon sides.
        icon.getLayoutParams().height = adapter.layoutType;
        icon.getLayoutParams().width = adapter.layoutType;

        // The whole row is the click target, so a tap anywhere on it reaches onClick.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        SetsMenuBase itemClickListener = adapter.itemClickListener;
        if (itemClickListener != null) {
            // Position is -1 when the holder is not in the list, and then the click opens nothing.
            int pos = getAbsoluteAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // Precondition: the listener must be a VCSetsMenuV3, or this cast throws
            // ClassCastException.
            VCSetsMenuV3 Quiz = (VCSetsMenuV3) itemClickListener;
            // Default set total, kept unless a branch below replaces it.
            int grandTotal = 20;
            // Under these checks, positions past the first 20 sets map to a random one of the first 20
            if ((AppUtils.isRestricted() || !AppUtils.hasFullAccess(Quiz) || AppUtils.isAccessBlocked(Quiz)) && pos > 19) {
                pos = new Random().nextInt(20);
            }
            // The first visible row is saved under MENU_POS_ plus quizType with commit, which
            // writes at once, and before any early return, so the scroll place is kept even when
            // the tap opens nothing.
            int menuPos = Quiz.layoutManager.findFirstVisibleItemPosition();
            SharedPreferences.Editor editor = Quiz.prefs.edit();
            editor.putInt("MENU_POS_" + Quiz.quizType, menuPos);
            editor.commit();
            // With app language "ma", the purchase check and the cap check are both skipped.
            if (!Quiz.appLanguage.equals("ma")) {
                // Positions at or beyond freeSetCount need an entitlement unless the menu's mode
                // flag is set: with a count of 10, position 10 is checked and 9 is not. Online,
                // EntitlementCallback with code 6 takes over; offline, a localized no-connection
                // toast shows; either way this tap ends.
                if (pos >= DrawableFactory.freeSetCount(Quiz.appLanguage, Quiz.contentType) && !Quiz.dalvivelMode) {
                    if (AppUtils.isNetworkAvailable(Quiz)) {
                        Purchases.getSharedInstance().getCustomerInfo(new EntitlementCallback(Quiz, 6));
                        return;
                    }
                    Toast.makeText(Quiz.getApplicationContext(), Quiz.getString(Quiz.getResources().getIdentifier("is_con_int_" + Quiz.language, "string", Quiz.getPackageName())), Toast.LENGTH_LONG).show();
                    return;
                }
                String lang = Quiz.appLanguage;
                String type = Quiz.contentType;
                // The cap is 263 for ar, hi, pl, ru, tr and uk; for other languages it is 510 with
                // CourseV3 and 437 otherwise. Positions above it only show "Coming Soon": for
                // language en with CourseV3, 510 opens and 511 does not.
                if (pos > (!lang.equals("ar") && !lang.equals("hi") && !lang.equals("pl") && !lang.equals("ru") && !lang.equals("tr") && !lang.equals("uk") ? type.equals("CourseV3") ? 510 : 437 : 263)) {
                    Toast.makeText(Quiz.getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // The item's score is read as its word type into extraCount, and type 9 opens nothing.
            Quiz.extraCount = ((PrizeIconSelector) Quiz.items.get(pos)).score;
            if (Quiz.extraCount != 9) {
                // courseTotal is 20 for type 2 outside WordPuzzle and 12 otherwise.
                int courseTotal = Quiz.extraCount == 2 && !Quiz.contentType.equals("WordPuzzle") ? 20 : 12;
                // CourseV3 takes courseTotal, WordPuzzle takes 8, type 2 gives 16 for SkyWords and
                // TargetGame and keeps 20 for the rest, and other types give 10; SpeedQuiz type 2
                // keeps 20 while type 1 gets 10.
                if (Quiz.contentType.equals("CourseV3")) {
                    grandTotal = courseTotal;
                } else if (Quiz.contentType.equals("WordPuzzle")) {
                    grandTotal = 8;
                } else if (Quiz.extraCount == 2) {
                    if (Quiz.contentType.equals("SkyWords") || Quiz.contentType.equals("TargetGame")) {
                        grandTotal = 16;
                    }
                } else {
                    grandTotal = 10;
                }
                Intent intent;
                // Type 4 opens VCWordsV3 whatever the content type; WordPuzzle type 0 does too,
                // and an unlisted content type falls back to VCChooseImage.
                if (Quiz.extraCount == 4) {
                    intent = new Intent(Quiz, VCWordsV3.class);
                } else if (Quiz.contentType.equals("CourseV3")) {
                    intent = new Intent(Quiz, VCCourseV3.class);
                } else if (Quiz.contentType.equals("ChooseImage")) {
                    intent = new Intent(Quiz, VCChooseImage.class);
                } else if (Quiz.contentType.equals("SkyWords")) {
                    intent = new Intent(Quiz, VCSkyWords.class);
                } else if (Quiz.contentType.equals("SpeedQuiz")) {
                    intent = new Intent(Quiz, VCSpeedQuiz.class);
                } else if (Quiz.contentType.equals("TargetGame")) {
                    intent = new Intent(Quiz, VCTargetGame.class);
                } else if (Quiz.contentType.equals("MemoryGame")) {
                    intent = new Intent(Quiz, VCMemoryGame.class);
                } else if (Quiz.contentType.equals("WriteQuiz")) {
                    intent = new Intent(Quiz, VCWriteQuiz.class);
                } else if (Quiz.contentType.equals("WordPuzzle")) {
                    if (Quiz.extraCount == 0) {
                        intent = new Intent(Quiz, VCWordsV3.class);
                    } else {
                        intent = new Intent(Quiz, VCWordPuzzle.class);
                    }
                } else {
                    intent = new Intent(Quiz, VCChooseImage.class);
                }
                // Extras come from the item at the possibly remapped position, and set_no carries
                // that same position.
                intent.putExtra(Quiz.getString(R.string.grand_total), grandTotal);
                intent.putExtra(Quiz.getString(R.string.levelno), ((PrizeIconSelector) Quiz.items.get(pos)).level);
                intent.putExtra(Quiz.getString(R.string.setname), ((PrizeIconSelector) Quiz.items.get(pos)).extra);
                intent.putExtra(Quiz.getString(R.string.wordtype), ((PrizeIconSelector) Quiz.items.get(pos)).score);
                intent.putExtra(Quiz.getString(R.string.set_no), pos);
                Quiz.startActivity(intent);
                Quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            }
        }
    }
}
