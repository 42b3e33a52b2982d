/*
 * Adapts a list of PrizeIconResolver entries to cell_course rows for a list view. getView inflates
 * a row only when no recycled view is offered and caches its five views in a CourseCellHolder
 * stored as the row's tag. Size, colors and font are applied at that point, and since every field
 * except the holder is final, that styling is the same for every row. Each call then binds the
 * entry's text and its drawables, found by name. A row past the unlock limit set by listDef gets a
 * locked placeholder unless all is true.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;

public final class CourseCellAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Overwritten on every getView call and valid only for the row being bound.
     */
    public CourseCellHolder holder;
    /**
     * Raw list whose elements must be PrizeIconResolver, or the cast in getView throws
     * ClassCastException.
     */
    public final ArrayList list;
    public final int size;
    public final int textsize;
    public final boolean all;
    public final int listDef;
    public final boolean isAvailable;
    public final String qt;
    /**
     * Despite its name, a flag: true gives rows the grey_75 background with grey_3 text.
     */
    public final boolean currentId;

    /**
     * size is the icon size, textsize the font scale and listDef the unlock rule. qt must not be
     * null, since locked rows call equals on it.
     */
    public CourseCellAdapter(int size, int textsize, int listDef, Context context, String qt, ArrayList list, boolean all, boolean isAvailable, boolean currentId) {
        this.context = context;
        this.list = list;
        this.size = size;
        this.textsize = textsize;
        this.all = all;
        this.isAvailable = isAvailable;
        this.listDef = listDef;
        this.qt = qt;
        this.currentId = currentId;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PrizeIconResolver entry = (PrizeIconResolver) this.list.get(position);
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_course, null);
            this.holder = new CourseCellHolder();
            this.holder.layout = convertView.findViewById(R.id.rLayout);
            this.holder.icon = convertView.findViewById(R.id.iIcon);
            this.holder.title = convertView.findViewById(R.id.tSetName);
            this.holder.score = convertView.findViewById(R.id.tScore);
            this.holder.prize = convertView.findViewById(R.id.iPrize);
            this.holder.icon.requestLayout();
            // The icon's existing layout params are edited in place, so size is in pixels and
            // takes effect on the layout pass that requestLayout schedules.
            this.holder.icon.getLayoutParams().height = this.size;
            this.holder.icon.getLayoutParams().width = this.size;
            float fontsz;
            if (this.currentId) {
                this.holder.layout.setBackgroundColor(this.context.getResources().getColor(R.color.grey_75));
                this.holder.title.setTextColor(this.context.getResources().getColor(R.color.grey_3));
                this.holder.score.setTextColor(this.context.getResources().getColor(R.color.grey_3));
            } else {
                this.holder.layout.setBackgroundColor(this.context.getResources().getColor(R.color.grey_6));
                this.holder.title.setTextColor(this.context.getResources().getColor(R.color.grey_txt));
                this.holder.score.setTextColor(this.context.getResources().getColor(R.color.grey_txt));
            }
            // Font size in dip: unavailable rows with textsize 1 get 20, otherwise 18, and
            // available rows get 28 or 26. Any textsize other than 1 takes the smaller size.
            if (!this.isAvailable) {
                if (this.textsize == 1) {
                    fontsz = 20;
                } else {
                    fontsz = 18;
                }
                this.holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsz);
                this.holder.score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsz);
            } else {
                if (this.textsize == 1) {
                    fontsz = 28;
                } else {
                    fontsz = 26;
                }
                this.holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsz);
                this.holder.score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsz);
            }
            // Storing the holder lets recycled rows skip the findViewById lookups.
            convertView.setTag(this.holder);
        } else {
            this.holder = (CourseCellHolder) convertView.getTag();
        }
        // listDef 9 unlocks every row, and its binding is the same as the unlocked branch below.
        if (this.listDef == 9) {
            // getIdentifier resolves the drawable by the name held in the entry and returns 0 when
            // no such drawable exists.
            this.holder.icon.setBackgroundResource(this.context.getResources().getIdentifier(entry.label, "drawable", this.context.getPackageName()));
            this.holder.prize.setBackgroundResource(this.context.getResources().getIdentifier(entry.prizeIcon, "drawable", this.context.getPackageName()));
            this.holder.score.setText(entry.extra);
            this.holder.icon.setImageResource(this.context.getResources().getIdentifier(entry.subtitle, "drawable", this.context.getPackageName()));
            this.holder.title.setText(entry.extraHint);
        } else if ((position < 20 && this.listDef == 0) || ((position < 20 && this.listDef == 4) || ((position < 50 && this.listDef == 1) || ((position < 24 && this.listDef == 5) || ((position < 20 && this.listDef == 6) || ((position < 20 && this.listDef == 8) || this.all)))))) {
            this.holder.icon.setBackgroundResource(this.context.getResources().getIdentifier(entry.label, "drawable", this.context.getPackageName()));
            this.holder.prize.setBackgroundResource(this.context.getResources().getIdentifier(entry.prizeIcon, "drawable", this.context.getPackageName()));
            this.holder.score.setText(entry.extra);
            this.holder.icon.setImageResource(this.context.getResources().getIdentifier(entry.subtitle, "drawable", this.context.getPackageName()));
            this.holder.title.setText(entry.extraHint);
        } else {
            // Locked entry
            this.holder.icon.setBackgroundResource(R.drawable.a_circle_g_l_sel);
            this.holder.prize.setBackgroundResource(R.drawable.a_crown);
            // SpeedQuiz rows show a bare 0 and other quiz types show 0%. The icon image and title
            // still come from the entry.
            if (this.qt.equals("SpeedQuiz")) {
                this.holder.score.setText("0");
            } else {
                this.holder.score.setText("0%");
            }
            this.holder.icon.setImageResource(this.context.getResources().getIdentifier(entry.subtitle, "drawable", this.context.getPackageName()));
            this.holder.title.setText(entry.extraHint);
        }
        return convertView;
    }
}
