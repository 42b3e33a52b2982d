package app.quiz.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;

/**
 * Rows of the sets menu's word-set list.
 */

public final class WordListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final LayoutInflater inflater;
    public SetsMenuBase itemClickListener;
    public final ArrayList items;
    public final boolean hideCrown;
    public  final boolean highlight;
    public final boolean largeText;
    public final int layoutType;
    public final int textSizeMode;
    public final int unlockIndex;
    public final Context context;

    /**
     * Rows at or after unlockIndex get a crown unless hideCrown is set, and largeText selects the
     * larger text sizes. highlight sets the same colours for every row.
     */
    public WordListAdapter2(int layoutType, int textSizeMode, int unlockIndex, Context context, ArrayList items, boolean hideCrown, boolean largeText, boolean highlight) {
        this.inflater = LayoutInflater.from(context);
        this.context  = context;
        this.items	  = items;
        this.layoutType= layoutType;
        this.textSizeMode= textSizeMode;
        this.hideCrown	 = hideCrown;
        this.largeText   = largeText;
        this.highlight   = highlight;
        this.unlockIndex = unlockIndex;
    }

    @Override
    public final int getItemCount() { return items.size(); }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.vc_recyclerview_item, parent, false);
        return new WordItemViewHolder(this, v);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WordItemViewHolder h = (WordItemViewHolder) holder;
        // items is a raw list, so every element must be a PrizeIconSelector or this cast throws
        // ClassCastException.
        PrizeIconSelector item = (PrizeIconSelector) items.get(position);

        // Text colour of name and score
        int lightColor   = (highlight) ? context.getResources().getColor(R.color.grey_3) : context.getResources().getColor(R.color.grey_txt);
        // Both colours depend only on highlight, so all rows share them.
        int colorScore	 = (highlight) ? context.getResources().getColor(R.color.grey_3) : context.getResources().getColor(R.color.grey_txt);

        // Set current row background color (selected or non-selected)
        if (highlight) { h.layout.setBackgroundColor(context.getResources().getColor(R.color.grey_75)); }
        else {h.layout.setBackgroundColor(context.getResources().getColor(R.color.grey_6)); }

        h.setName.setTextColor(lightColor);
        h.score.setTextColor(colorScore);

        // Load the icon background by its drawable name
        int idIcon = context.getResources().getIdentifier(item.subtitle, "drawable", context.getPackageName());
        h.icon.setBackgroundResource(idIcon);

        h.setName.setText(item.detail);

        // Rows are recycled, so each branch sets every visibility and image itself. Otherwise a
        // type-9 row would leave hidden views behind for the next row that reuses it. Type 9 keeps
        // the spacer invisible but still taking space; other rows remove it.
        if (item.score == 9) {
            // Rows of type 9 show only the name
            h.icon.setImageResource(0);
            h.topSpace.setVisibility(View.INVISIBLE);
            h.prize.setVisibility(View.INVISIBLE);
            h.score.setVisibility(View.INVISIBLE);
            h.setName.setTextSize(TypedValue.COMPLEX_UNIT_SP, (largeText) ? 36 : 24);
        } else {
            int idPic = context.getResources().getIdentifier(item.title, "drawable", context.getPackageName());
            h.icon.setImageResource(idPic);

            h.topSpace.setVisibility(View.GONE);
            h.prize.setVisibility(View.VISIBLE);
            h.score.setVisibility(View.VISIBLE);

            // Rows from unlockIndex on show a crown unless crowns are hidden
            int prizeDrawable;
            // A crown row replaces the icon background set above with the selected circle.
            if ((position >= unlockIndex) && !hideCrown) {
                h.icon.setBackgroundResource(R.drawable.a_circle_g_l_sel);
                prizeDrawable = R.drawable.a_crown;
            } else {
                prizeDrawable = context.getResources().getIdentifier(item.prizeIcon, "drawable", context.getPackageName());
            }

            h.prize.setBackgroundResource(prizeDrawable);
            h.score.setText(item.hint);

            float baseSize;
            // Large text gives 28 or 26 sp and normal text 20 or 18 sp; textSizeMode 1 adds 2 sp
            // to either.
            if (largeText) {
                baseSize = (textSizeMode == 1) ? 28 : 26;
            } else {
                baseSize = (textSizeMode == 1) ? 20 : 18;
            }

            h.setName.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize);
            h.score.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize);
        }
    }
}
