/*
 * A plain record of one favourite: strings only, filled column by column by the database reader,
 * with no defaults.
 */
package app.quiz.ui;

/**
 * One saved favourite, as FavoritesDatabase.getFavorites reads it from lang_table.
 */
public class FavoriteEntry {
    /**
     * The lang_id column, the id the favourite was saved under.
     */
    public String langId;
    /** The translation, shown first in the favourites list. */
    public String mainText;
    /** The word and its other written form (the same for most languages). */
    public String subText, altText;
    /** The romanization, "x" for languages without phonetics. */
    public String extraText;
    /**
     * Name of the favourite's sound, from the audio column.
     */
    public String audioName;
}
