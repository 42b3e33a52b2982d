/*
 * Feeds a grid of menu cells, each showing an icon and a label, from a list of string maps. Each
 * map gives the icon drawable name under "ic", the background drawable name under "bg" and the
 * label under "u". Drawables are looked up by name each time a cell is bound. Colours, icon size
 * and text size depend only on the adapter's final settings, so getView applies them once when it
 * inflates a cell. Recycled cells keep them and are reached through the MenuCellHolder stored as
 * the view's tag.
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
import java.util.HashMap;

public final class MenuCellAdapter extends BaseAdapter {

    public final int cellSize;
    public final Context context;
    public final ArrayList<HashMap<String, String>> items;
    public final String language;
    public final boolean large, highlighted;
    /**
     * This holder is overwritten on every getView call, so it refers only to the most recently
     * bound cell.
     */
    public MenuCellHolder holder;

    public MenuCellAdapter(int cellSize, Context context, String language, ArrayList<HashMap<String, String>> items, boolean large, boolean highlighted) {
        this.context = context;
        this.items = items;
        this.cellSize = cellSize;
        this.language = language;
        this.large = large;
        this.highlighted = highlighted;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //get data from passed array list
        HashMap<String, String> map = items.get(position);

        if (convertView == null) {
            // If holder doesn't exist then
            // locate all the view from UI file.
            // inflate cell_menu using layout inflater
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_menu, null);

            // get all UI view
            holder = new MenuCellHolder();

            holder.rootLayout = convertView.findViewById(R.id.rLayout);
            holder.imageView = convertView.findViewById(R.id.iconImage);
            holder.textView = convertView.findViewById(R.id.iconText);

            // Set colours
            if (highlighted) {
                holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_75));
                holder.textView.setTextColor(context.getResources().getColor(R.color.grey_3));
            } else {
                holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_6));
                holder.textView.setTextColor(context.getResources().getColor(R.color.grey_txt));
            }

            holder.imageView.requestLayout();
            // Layout params are in pixels, so the icon is cellSize by cellSize pixels.
            holder.imageView.getLayoutParams().height = cellSize;
            holder.imageView.getLayoutParams().width = cellSize;

            if (!large) {
                // The listed language codes get text 2 dip larger than the others. For example,
                // "ja" gives 20 dip in the normal layout, and "en" gives 26 dip in the large one.
                if (language.equals("ko") || language.equals("ja") ||
                        language.equals("chs") || language.equals("cht") ||
                        language.equals("th") || language.equals("ar") ||
                        language.equals("fa") || language.equals("hi") ||
                        language.equals("ne"))
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                else holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            } else {
                if (language.equals("ko") || language.equals("ja") ||
                        language.equals("chs") || language.equals("cht") ||
                        language.equals("th") || language.equals("ar") ||
                        language.equals("fa") || language.equals("hi") ||
                        language.equals("ne"))
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                else holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            }
            // store all UI variable in cache
            convertView.setTag(holder);
        } else {
            // Get UI from holder
            holder = (MenuCellHolder) convertView.getTag();
        }

        // Via UI variable set value
        holder.imageView.setImageResource(context.getResources().getIdentifier(map.get("ic"), "drawable", context.getPackageName()));
        // The "ic" and "bg" names must match drawables in the app's own package, because
        // getIdentifier returns 0 when no drawable has that name.
        holder.imageView.setBackgroundResource(context.getResources().getIdentifier(map.get("bg"), "drawable", context.getPackageName()));
        holder.textView.setText(map.get("u"));
        return convertView;
    }
}
