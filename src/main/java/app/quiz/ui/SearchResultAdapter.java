/*
 * Shows search results as single-text rows, where each item is a HashMap whose "u" entry is the
 * text shown. Rows are inflated once and recycled through the view tag. The shared holder field
 * points at whichever row was bound last.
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

public final class SearchResultAdapter extends BaseAdapter{
    /**
     * Fixed at construction, so every row of this adapter gets the same background: grey_60 when
     * true, blue_x otherwise.
     */
    final public boolean highlighted;
    final public Context context;
    public final ArrayList items;
    public final boolean largeText;
    public SearchRowHolder holder;

    public SearchResultAdapter(Context context,ArrayList data,boolean largeText,boolean highlighted) {

        this.context = context;
        this.items=data;
        this.largeText=largeText;
        this.highlighted=highlighted;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }
    @Override
    public View getView(final int position,View convertView,final ViewGroup parent)
    {
        // Background and text size are set only on inflation. A recycled view keeps them, which
        // holds because both come from fields fixed for the adapter.
        if (convertView == null) {
            final LayoutInflater chosenInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = chosenInflater.inflate(R.layout.vc_search_row, null);
            holder = new SearchRowHolder();
            holder.container = convertView.findViewById(R.id.rLayoutSA);
            holder.text = convertView.findViewById(R.id.tTextSA);
            if(highlighted)
            holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.grey_60));
            else
                holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.blue_x));
            if(!largeText)
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            else
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            convertView.setTag(holder);
        } else {

            holder = (SearchRowHolder) convertView.getTag();
        }

        // Each item must be a HashMap whose "u" value is a CharSequence, or the casts throw
        // ClassCastException.
        holder.text.setText((CharSequence)((HashMap)items.get(position)).get("u"));

        return convertView;
    }
}
