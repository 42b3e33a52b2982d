/*
 * Adapter that fills one text view per row from a FavoriteEntry. Which fields are joined depends
 * on the row's hidden flag, the showMode string, the language code and the reversed switch. Rows
 * are recycled: a newly inflated row stores a FavoriteRowHolder as its tag, and a reused row gets
 * that holder back. items and hiddenFlags are read at the same position, so hiddenFlags must be at
 * least as long as items. Item ids are plain positions, so they change when the list changes.
 */
package app.quiz.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;

public final class WordListAdapter extends BaseAdapter {
	public final ArrayList items;
	public final String showMode;
	public final boolean reversed;
	/**
	 * This field is overwritten on every getView call and is meaningful only during the current
	 * call.
	 */
	public FavoriteRowHolder holder;
	public final String language;
	public final ArrayList hiddenFlags;
	public final Context context;
	public final boolean dimmed;

	public WordListAdapter(Context context, ArrayList items, String showMode, boolean reversed, String language, ArrayList hiddenFlags, boolean dimmed) {
		this.context    = context;
		this.items      = items;
		this.showMode   = showMode;
		this.reversed   = reversed;
		this.language   = language;
		this.hiddenFlags= hiddenFlags;
		this.dimmed     = dimmed;
	}
    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent, the row layout's own layout parameters are not applied. The list
			// view assigns its defaults.
			row = inflater.inflate(R.layout.row_favs, null);
			holder = new FavoriteRowHolder();
			holder.label = (TextView)row.findViewById(R.id.nLang);
			
			row.setTag(holder);
		} else {
			holder = (FavoriteRowHolder)row.getTag();
		}
		
		// dimmed is fixed for the adapter, so every row gets the same grey styling and no reset
		// branch is needed.
		if (dimmed) {
			holder.label.setBackgroundResource(R.drawable.a_rt_r4p4_g60);
			holder.label.setTextColor(context.getResources().getColor(R.color.grey_3));
		}

		// Flags are compared as strings. Exactly "false" shows only mainText, and any other string
		// shows the longer forms. An element that is not a String makes the cast throw.
		if (((String)hiddenFlags.get(position)).equals("false")) {
			holder.label.setText(((FavoriteEntry)items.get(position)).mainText);
		} else {
			// Only "yes" adds extra fields. Any other showMode gives mainText, a blank line, then
			// subText.
			if (showMode.equals("yes")) {
				// For "ja", altText is added only when it differs from subText. For example, with
				// sub "a" and alt "b", reversed gives main, a blank line, "a", then "b". Not
				// reversed also appends extraText on a last line.
				if (language.equals("ja")) {
					FavoriteEntry entry = ((FavoriteEntry)items.get(position));
					
					if (reversed) {
						// equals is called on subText, so a null subText throws
						// NullPointerException here.
						if (entry.subText.equals(((FavoriteEntry)items.get(position)).altText)) {
							holder.label.setText(""+((FavoriteEntry)items.get(position)).mainText+"\n\n"+((FavoriteEntry)items.get(position)).subText);
						} else {
							holder.label.setText(""+((FavoriteEntry)items.get(position)).mainText+"\n\n"+((FavoriteEntry)items.get(position)).subText+"\n"+((FavoriteEntry)items.get(position)).altText);
						}
					} else {
						if (entry.subText.equals(((FavoriteEntry)items.get(position)).altText)) {
							holder.label.setText(""+((FavoriteEntry)items.get(position)).mainText+"\n\n"+((FavoriteEntry)items.get(position)).subText+"\n"+((FavoriteEntry)items.get(position)).extraText);
						} else {
							holder.label.setText(""+((FavoriteEntry)items.get(position)).mainText+"\n\n"+((FavoriteEntry)items.get(position)).subText+"\n"+((FavoriteEntry)items.get(position)).altText+"\n"+((FavoriteEntry)items.get(position)).extraText);
						}
					}
				} else {
					// Other languages never show altText. Reversed shows main and sub, while
					// normal order adds extraText on its own line.
					if (reversed) {
						holder.label.setText(""+((FavoriteEntry)items.get(position)).mainText+"\n\n"+((FavoriteEntry)items.get(position)).subText);
					} else {
						holder.label.setText(""+((FavoriteEntry)items.get(position)).mainText+"\n\n"+((FavoriteEntry)items.get(position)).subText+"\n"+((FavoriteEntry)items.get(position)).extraText);
					}
				}
			} else {
				holder.label.setText(""+((FavoriteEntry)items.get(position)).mainText+"\n\n"+((FavoriteEntry)items.get(position)).subText);
			}
		}
		
		return row;
	}
    @Override
	public final int getCount() {
		return items.size();
	}
    @Override
	public final Object getItem(int position) {
		return items.get(position);
	}
    @Override
	public final long getItemId(int position) {
		// Ids equal positions, so they are not stable across data changes.
		return position;
	}
}
