/*
 * Feeds the alphabet menu's grid, where each item is a HashMap whose text under one key fills a
 * square cell. getView inflates a cell only when no recycled view arrives. It styles that cell
 * once for dark mode and layout size, then keeps its text view in a SingleTextHolder tag, so
 * recycled cells only get new text. The key comes from the app language and content type fixed at
 * construction; for other languages, each item map's own keys also decide it.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAlphabetMenu;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Letter cells of the alphabet grid. The item key shown depends on how VCAlphabetMenu.loadData
 * built the maps for the app language: "kana"/"kj" for Japanese, "thai" for Thai, "a" for the
 * lists AppUtils.loadArrayList reads and "alphabet" for the maps built from string arrays. Cells are square at the menu's gridItemSize.
 */
public final class GridAdapter extends BaseAdapter {
    public final VCAlphabetMenu menu;
    public final ArrayList items;
    public final boolean largeLayout;
    public final String appLanguage;
    public final String contentType;
    public final boolean darkMode;
    /**
     * Holder of the cell last handled by getView; every call rewrites it, so it only means
     * something within that call.
     */
    public SingleTextHolder holder;

    public GridAdapter(VCAlphabetMenu menu, ArrayList items, boolean largeLayout, String appLanguage,
                       String contentType, boolean darkMode) {
        this.menu = menu;
        this.items = items;
        this.largeLayout = largeLayout;
        this.appLanguage = appLanguage;
        this.contentType = contentType;
        this.darkMode = darkMode;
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
        // The position itself serves as the id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = ((LayoutInflater) this.menu.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.z_alp_cell, null);
            this.holder = new SingleTextHolder();
            this.holder.text = (TextView) view.findViewById(R.id.textView1);
            this.holder.text.requestLayout();
            // The height is set once, from the menu's gridItemSize, at inflation; recycled cells
            // keep it along with the colours and text size set below.
            this.holder.text.getLayoutParams().height = this.menu.gridItemSize;
            if (this.darkMode) {
                this.holder.text.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                this.holder.text.setTextColor(this.menu.getResources().getColor(R.color.grey_3));
            } else {
                this.holder.text.setBackgroundResource(R.drawable.a_rt_r16p16_w98);
                this.holder.text.setTextColor(this.menu.getResources().getColor(R.color.grey_60));
            }
            // Text is 36 dp on large layouts and 28 dp otherwise.
            this.holder.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.largeLayout ? 36 : 28);
            view.setTag(this.holder);
        } else {
            this.holder = (SingleTextHolder) view.getTag();
        }
        String key;
        // Example: Japanese with contentType "kanji" reads "kj", and any other Japanese content
        // reads "kana"; Thai always reads "thai".
        if (this.appLanguage.equals("ja")) {
            key = this.contentType.equals("kanji") ? "kj" : "kana";
        } else if (this.appLanguage.equals("th")) {
            key = "thai";
        } else if (((HashMap) this.items.get(position)).containsKey("a")) {
            key = "a";
        } else {
            key = "alphabet";
        }
        // A map without the chosen key gives null, which TextView shows as empty text.
        this.holder.text.setText((String) ((HashMap) this.items.get(position)).get(key));
        return view;
    }
}
