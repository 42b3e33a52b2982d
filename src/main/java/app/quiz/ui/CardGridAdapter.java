package app.quiz.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid adapter that shows each word map as a square text card. Cell size and text size are applied
 * only when a view is first inflated.
 */
public final class CardGridAdapter extends BaseAdapter {

    public final ArrayList<HashMap<String, String>> items;
    public final Context context;
    public SingleTextViewHolder holder;
    public final int cellSize;
    public final boolean showRomanization, largeLayout, enlargeText;


    public CardGridAdapter(Context context, ArrayList<HashMap<String, String>> words, boolean showRomanization, boolean largeLayout, int cellSize, boolean enlargeText) {
        this.context = context;
        this.items = words;
        this.showRomanization = showRomanization;
        this.largeLayout = largeLayout;
        this.cellSize = cellSize;
        this.enlargeText = enlargeText;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {

        //get data from passed array list
        HashMap<String, String> map = items.get(pos);

        // Each map must hold "ro", "lan" and "bkd"; "ro" and "bkd" are compared with equals, so a
        // missing key throws.
        String romanized = map.get("ro");
        String path, content;

        if (v == null) {
            // If holder not exist then locate all view from UI file.
            // inflate UI from XML file
            v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.cell_match, null);
            // get all UI view
            holder = new SingleTextViewHolder();

            holder.label = (TextView) v.findViewById(R.id.tCard);

            holder.label.requestLayout();
            holder.label.getLayoutParams().height = cellSize;
            holder.label.getLayoutParams().width = cellSize;

            v.setTag(holder);
        } else {
            holder = (SingleTextViewHolder) v.getTag();
        }

        // Text size is chosen for each row, a recycled view too. For example, large and enlarged
        // gives 34 dip for a "ro" of "true", otherwise 32, and 30 when not enlarged.
        if (!largeLayout) {
            if (enlargeText) {
                if (showRomanization && romanized.equals("true")) holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                else holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            } else holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            if (enlargeText) {
                if (showRomanization && romanized.equals("true")) holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
                else holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            } else holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        }

        //If using romanization
        if (showRomanization && !romanized.equals("true")) {
            content = map.get("lan") + "\n" + map.get("r");
        } else {
            content = map.get("lan");
        }

        //Background drawable, grey card when none is given
        path = map.get("bkd");
        // A "bkd" of "0" means no background was given.
        if (path.equals("0")) path = "a_card_grey";

        //now set values of UI
        holder.label.setText(content);
        // The drawable is looked up by name at runtime, so "bkd" values must be drawable resource
        // names.
        holder.label.setBackgroundResource(context.getResources().getIdentifier(path, "drawable", context.getPackageName()));
        return v;
    }
}
