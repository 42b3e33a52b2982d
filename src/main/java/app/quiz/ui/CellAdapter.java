/*
 * Grid adapter that draws each item as a cell_easy cell with an icon, a prize image and a name.
 * getView inflates a cell only when no recycled view is given. It styles that cell once from the
 * adapter's final flags and keeps its views in a CellViewHolder stored as the view tag; recycled
 * cells reuse that holder. Each call then parses the item's score and sets the prize stars, icon
 * and name.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;

public final class CellAdapter extends BaseAdapter {
    public final boolean hasAudio;
    public final Context context;
    /**
     * Reassigned on every getView call, so it refers to the cell bound in the current call only.
     */
    public CellViewHolder holder;
    /**
     * Elements are cast to PrizeIconResolver in getView, so any other element type throws
     * ClassCastException there.
     */
    public final ArrayList items;
    public final int textMode;
    public final int cellSize;
    public final int stars;
    public final boolean romanized;
    public final boolean translated;

    public CellAdapter(Context context, ArrayList items, int cellSize,
                       int textMode, boolean romanized,
                       boolean translated, int stars, boolean hasAudio) {
        this.context = context;
        this.items = items;
        this.cellSize = cellSize;
        this.textMode = textMode;
        this.romanized = romanized;
        this.translated = translated;
        this.stars = stars;
        this.hasAudio = hasAudio;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PrizeIconResolver entry = (PrizeIconResolver) this.items.get(position);
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_easy, null);
            this.holder = new CellViewHolder();
            this.holder.layout = (RelativeLayout) view.findViewById(R.id.rLayout);
            this.holder.iconView = (ImageView) view.findViewById(R.id.iIcon);
            this.holder.nameView = (TextView) view.findViewById(R.id.tSetName);
            this.holder.prizeView = (ImageView) view.findViewById(R.id.iPrize);
            // Colours are set only when a cell is inflated. Because hasAudio is final, a recycled
            // cell already has the right colours.
            if (this.hasAudio) {
                this.holder.layout.setBackgroundColor(this.context.getResources().getColor(R.color.grey_75));
                this.holder.nameView.setTextColor(this.context.getResources().getColor(R.color.grey_3));
            } else {
                this.holder.layout.setBackgroundColor(this.context.getResources().getColor(R.color.grey_6));
                this.holder.nameView.setTextColor(this.context.getResources().getColor(R.color.grey_txt));
            }
            this.holder.iconView.requestLayout();
            // The icon is a cellSize square, and the prize strip is cellSize wide and a third as
            // tall, using integer division: a cellSize of 100 gives a 100 by 33 strip.
            this.holder.iconView.getLayoutParams().height = this.cellSize;
            this.holder.iconView.getLayoutParams().width = this.cellSize;
            this.holder.prizeView.requestLayout();
            this.holder.prizeView.getLayoutParams().height = this.cellSize / 3;
            this.holder.prizeView.getLayoutParams().width = this.cellSize;
            if (!this.translated) {
                float textSize = 18.0f;
                if (this.textMode == 1) {
                    textSize = 20.0f;
                }
                // textMode 1 adds 2 dp to either base size: 18 plain, or 26 when translated.
                this.holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            } else {
                float textSize = 26.0f;
                if (this.textMode == 1) {
                    textSize = 28.0f;
                }
                this.holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
            view.setTag(this.holder);
        } else {
            this.holder = (CellViewHolder) view.getTag();
        }
        // The score is extra without its last character; for example, "55" followed by one more
        // character parses to 55. An empty extra throws StringIndexOutOfBoundsException, and a cut
        // string that is not an integer throws NumberFormatException.
        int score = Integer.parseInt(entry.extra.substring(0, entry.extra.length() - 1));
        String icon = "a_easy_stars0";
        // Without romanization, positions 30 and up get the circle background and keep the
        // zero-star prize, even though their score is still parsed.
        if (!this.romanized && position >= 30 && (this.stars != 3 || position >= 30)) {
            this.holder.iconView.setBackgroundResource(R.drawable.a_circle_g_l_sel);
        } else {
            this.holder.iconView.setBackgroundResource(this.context.getResources().getIdentifier(entry.label, "drawable", this.context.getPackageName()));
            // Below 40 gives zero stars, 40 to 59 one, 60 to 99 two, and exactly 100 three. A
            // score above 100 keeps the zero-star default; the 55 above gives a_easy_stars1.
            if (score < 40) {
                icon = "a_easy_stars0";
            } else if (score < 60) {
                icon = "a_easy_stars1";
            } else if (score < 100) {
                icon = "a_easy_stars2";
            } else if (score == 100) {
                icon = "a_easy_stars3";
            }
        }
        // Star, label and subtitle drawables are looked up by name at runtime, and a name with no
        // matching resource resolves to id 0.
        this.holder.prizeView.setBackgroundResource(this.context.getResources().getIdentifier(icon, "drawable", this.context.getPackageName()));
        this.holder.iconView.setImageResource(this.context.getResources().getIdentifier(entry.subtitle, "drawable", this.context.getPackageName()));
        this.holder.nameView.setText(entry.extraHint);
        return view;
    }
}
