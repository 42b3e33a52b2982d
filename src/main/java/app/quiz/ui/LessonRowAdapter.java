/*
 * Feeds an Android list with lesson rows, building or recycling one row view per position. Rows
 * past a free limit get a crown icon unless purchased is true. Row layouts and the free limit
 * depend on the language code, and drawables are resolved by name from each item at bind time. The
 * single holder field is overwritten on every getView call, so it refers only to the row currently
 * being bound.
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

/**
 * List adapter with two row styles chosen by kind: 0 builds score rows from ScoreRow items, and
 * any other value builds phrase rows from PrizeIconSelector items. The items must match the kind, or the
 * casts in getView throw ClassCastException.
 */
public final class LessonRowAdapter extends BaseAdapter{
    /* 0=grammar 1=phrases */
    public final int kind;

    /**
     * When true, no row shows the crown in place of its own icon or cup.
     */
    final public boolean purchased;
    public final Context context;
    /**
     * Holds the caller's list itself, as assigned; its element type must match kind.
     */
    public final ArrayList items;
    public final boolean bigText;
    public final String language;
    /**
     * Scratch reference reused across getView calls. It is a ViewHolder for kind 0 and a
     * PhraseRowHolder otherwise.
     */
    public Object holder;

    /**
     * largeText is stored as bigText and picks 30 dip text over 22 dip for newly inflated rows.
     */
    public LessonRowAdapter(int kind, Context context,String language, ArrayList data,boolean purchased, boolean largeText) {
        this.kind = kind;
        this.context = context;
        this.items = data;
        this.purchased = purchased;
        this.bigText = largeText;
        this.language = language;
    }

    /**
     * Both branches return the same value, so the count is items.size() for every kind.
     */
    @Override
    public int getCount() {
        return switch (kind) {
            case 0 -> items.size();
            default -> items.size();
        };
    }

    @Override
    public Object getItem(int position) {
        return switch (kind) {
            case 0 -> items.get(position);
            default -> items.get(position);
        };
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when items are inserted or removed.
        return switch (kind) {
            case 0 -> position;
            default -> position;
        };
    }
    /**
     * Reuses convertView when the list supplies one and reads its holder from the view tag.
     * Otherwise it inflates a layout, finds its child views once and stores the holder as the tag.
     * Binding always runs afterwards, so recycled rows get fresh text and icons.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (kind)
        {
            case 0 -> {
                ScoreRow scoreRow;

                scoreRow = (ScoreRow) items.get(position);

                View rowView;

                if (convertView == null) {
                    LayoutInflater chosenInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Thai and Vietnamese use a layout with only a title and an arrow. It has no
                    // score text, so secondaryText stays unset for these rows.
                    if(language.equals("th")||language.equals("vi"))
                    {
                        rowView = chosenInflater.inflate(R.layout.z_row_one, null);
                        holder = new ViewHolder();
                        ((ViewHolder)holder).primaryText = (TextView) rowView.findViewById(R.id.tTitle);
                        ((ViewHolder)holder).icon = (ImageView) rowView.findViewById(R.id.iArrow);
                    }
                    else
                    {
                        rowView = chosenInflater.inflate(R.layout.z_gram_row2_en, null);
                        holder = new ViewHolder();
                        ((ViewHolder)holder).primaryText = (TextView) rowView.findViewById(R.id.tSetName);
                        ((ViewHolder)holder).secondaryText = (TextView) rowView.findViewById(R.id.tScore);
                        ((ViewHolder)holder).icon = (ImageView) rowView.findViewById(R.id.iCup);
                        // Text size is applied only at inflation, so a recycled row keeps the size
                        // it was created with.
                        if(!bigText)
                        {
                            ((ViewHolder)holder).primaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                            ((ViewHolder)holder).secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                        }
                        else
                        {
                            ((ViewHolder)holder).primaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                            ((ViewHolder)holder).secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                        }
                    }
                    // The tag is the only link from a recycled view back to its holder.
                    rowView.setTag(holder);
                } else {
                    rowView = convertView;
                    holder = (ViewHolder) convertView.getTag();
                }
                // The language check is repeated here because binding also runs for recycled rows
                // and must use the same holder fields that inflation filled.
                if(language.equals("th")||language.equals("vi"))
                {
                    ((ViewHolder)holder).primaryText.setText(scoreRow.label);
                    // The test is strictly greater than 5, so positions 0 to 5 (six rows) keep the
                    // arrow when not purchased; from position 6 on they show the crown.
                    if(position>5 && !purchased)
                        ((ViewHolder)holder).icon.setBackgroundResource(R.drawable.a_crown);
                    else
                        ((ViewHolder)holder).icon.setBackgroundResource(R.drawable.a_icon_arrow);

                }
                else
                {
                    // Non-crown icons come from getIdentifier on scoreRow.iconName, which returns
                    // 0 when no drawable has that name.
                    if(language.equals("ja")) {
                        // Japanese unlocks five rows: positions 0 to 4 show their own icon, and 5
                        // and up show the crown, unless purchased.
                        if (position >= 5 && !purchased)
                            ((ViewHolder) holder).icon.setBackgroundResource(R.drawable.a_crown);
                        else
                            ((ViewHolder) holder).icon.setBackgroundResource(context.getResources().getIdentifier(scoreRow.iconName, "drawable", context.getPackageName()));
                    }
                    else if(language.equals("en"))
                    {
                        // English unlocks 15 rows, positions 0 to 14.
                        if (position >= 15 && !purchased)
                            ((ViewHolder) holder).icon.setBackgroundResource(R.drawable.a_crown);
                        else
                            ((ViewHolder) holder).icon.setBackgroundResource(context.getResources().getIdentifier(scoreRow.iconName, "drawable", context.getPackageName()));
                    }else
                    {
                        // Other languages unlock 12 rows. For Spanish the crown covers only
                        // positions 12 to 61, so position 70 with purchased false gets its own
                        // iconName drawable again.
                        if (position >= 12 && !purchased && (!language.equals("es")||position<=61))
                            ((ViewHolder) holder).icon.setBackgroundResource(R.drawable.a_crown);
                        else
                            ((ViewHolder) holder).icon.setBackgroundResource(context.getResources().getIdentifier(scoreRow.iconName, "drawable", context.getPackageName()));
                    }
                    ((ViewHolder)holder).primaryText.setText(scoreRow.label);
                    ((ViewHolder)holder).secondaryText.setText(scoreRow.percent);

                }
                return rowView;
            }
            // Phrase rows use the same recycling pattern with a PhraseRowHolder. Frame, icon and
            // cup drawables are looked up by name from each PrizeIconSelector.
            default -> {
                PrizeIconSelector wordItem;

                wordItem = (PrizeIconSelector) items.get(position);

                View rowView;

                // Phrase rows always inflate vc_phrases_row, whatever the language.
                if (convertView == null) {
                    LayoutInflater chosenInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    rowView = chosenInflater.inflate(R.layout.vc_phrases_row, null);
                    holder = new PhraseRowHolder();

                    ((PhraseRowHolder)holder).container = (RelativeLayout) rowView.findViewById(R.id.rLayout);
                    ((PhraseRowHolder)holder).icon = (ImageView) rowView.findViewById(R.id.iIcon);
                    ((PhraseRowHolder)holder).setName = (TextView) rowView.findViewById(R.id.tSetName);
                    ((PhraseRowHolder)holder).score = (TextView) rowView.findViewById(R.id.tScore);
                    ((PhraseRowHolder)holder).cup = (ImageView) rowView.findViewById(R.id.iCup);
                    if(!bigText)
                    {
                        ((PhraseRowHolder)holder).setName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                        ((PhraseRowHolder)holder).score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    }
                    else
                    {
                        ((PhraseRowHolder)holder).setName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                        ((PhraseRowHolder)holder).score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    }
                    rowView.setTag(holder);
                } else {
                    rowView = convertView;
                    holder = (PhraseRowHolder) convertView.getTag();
                }
                ((PhraseRowHolder)holder).container.setBackgroundResource(context.getResources().getIdentifier(wordItem.subtitle, "drawable", context.getPackageName()));
                ((PhraseRowHolder)holder).icon.setBackgroundResource(context.getResources().getIdentifier(wordItem.title, "drawable", context.getPackageName()));
                ((PhraseRowHolder)holder).setName.setText(wordItem.detail);
                ((PhraseRowHolder)holder).score.setText(wordItem.hint);
                // Seven free rows: positions 0 to 6 show the item's prizeIcon cup, and 7 and up
                // show the crown unless purchased.
                if(position>=7 && !purchased)
                    ((PhraseRowHolder)holder).cup.setBackgroundResource(R.drawable.a_crown);
                else
                    ((PhraseRowHolder)holder).cup.setBackgroundResource(context.getResources().getIdentifier(wordItem.prizeIcon, "drawable", context.getPackageName()));
                return rowView;
            }
        }
    }
}
