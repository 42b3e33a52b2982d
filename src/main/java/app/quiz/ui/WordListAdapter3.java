/*
 * Shows a list of WordEntry items as text rows. Entries found in the marked set are drawn with
 * strike-through in plain grey. All other entries are drawn in the grey_txt colour without
 * strike-through. Every row reports itself as disabled, so rows cannot be clicked or selected. The
 * marked set starts empty.
 */
package app.quiz.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * List adapter for word items; marked items are shown struck through in grey.
 */
public final class WordListAdapter3 extends BaseAdapter implements ListAdapter {

    /**
     * Membership uses the entries' equals and hashCode.
     */
    public final HashSet marked;
    public final List items;
    public final Context context;
    public final boolean altLayout;

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false here and in isEnabled for every position makes the list treat all rows
        // as disabled.
        return false;
    }

    @Override
    public final boolean isEnabled(int index) {
        return false;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a null convertView inflates a new row; a recycled one is reused and must have every
        // style reset below.
        if (view == null) {
            LayoutInflater inflater;
            if (altLayout) {
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.word_item2, null);
            } else {
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.word_item, null);
            }
        }
        // items must hold WordEntry objects, or this cast throws ClassCastException.
        final WordEntry entry = (WordEntry) getItem(position);
        final TextView labelView = (TextView) view.findViewById(R.id.txt_word);
        // Row and label are set non-focusable on every bind, including recycled rows.
        view.setFocusable(false);
        labelView.setFocusable(false);
        labelView.setText(entry.text);

        if (!marked.contains(entry)) {
            labelView.setTypeface(Typeface.DEFAULT_BOLD);
            // Strike-through and grey are cleared explicitly because a recycled row may have
            // shown a marked entry.
            labelView.setPaintFlags(labelView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            labelView.setTextColor(context.getResources().getColor(R.color.grey_txt));
        } else {
            // Bold is set in both branches so a recycled row never keeps a different typeface.
            labelView.setTypeface(Typeface.DEFAULT_BOLD);
            labelView.setPaintFlags(labelView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            labelView.setTextColor(Color.GRAY);
        }
        return view;
    }

    public WordListAdapter3(Context context, ArrayList wordEntries) {
        this.context = context;
        // The list is kept by reference, so changes to it appear once the adapter is notified.
        items = wordEntries;
        marked = new HashSet();
        altLayout = false;
    }
}
