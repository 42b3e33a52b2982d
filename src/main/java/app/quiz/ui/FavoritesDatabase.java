/*
 * Wraps a writable SQLite handle on lang_table for favourites. open() must run before addFavorite
 * or getFavorites, because both use the db field it sets, and close() releases the helper. Rows
 * are marked with sec_type "favorites", so other sections of the same table stay out of the list.
 * Every addFavorite inserts a new row, even for a word that is already saved.
 */
package app.quiz.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Saves and lists favourite words in WordDatabaseHelper's lang_table, section "favorites".
 * Screens remove a favourite there directly. Open before use and close after; SQLite errors
 * reach the caller.
 */
public class FavoritesDatabase {
    public final WordDatabaseHelper helper;
    public SQLiteDatabase db;

    public FavoritesDatabase(Context context) {
        helper = new WordDatabaseHelper(context);
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void addFavorite(String id, String word, String variant, String roman, String translation, String audio) {
        ContentValues values = new ContentValues();
        values.put("sec_type", "favorites");
        values.put("lang_id", id);
        values.put("word", word);
        values.put("variant", variant);
        values.put("roman", roman);
        values.put("translation", translation);
        values.put("audio", audio);
        db.insert("lang_table", null, values);
    }

    /** Saved favourites, oldest first. */
    public ArrayList<FavoriteEntry> getFavorites() {
        ArrayList<FavoriteEntry> favorites = new ArrayList();
        // Columns are read by position, so the order of this projection decides which field each
        // value fills; for example, translation at index 4 goes into mainText.
        Cursor cursor = db.query("lang_table", new String[]{"lang_id", "word", "variant", "roman", "translation", "audio"},
                "sec_type = ?", new String[]{"favorites"}, null, null, "_id");
        while (cursor.moveToNext()) {
            FavoriteEntry entry = new FavoriteEntry();
            entry.langId = cursor.getString(0);
            entry.subText = cursor.getString(1);
            entry.altText = cursor.getString(2);
            entry.extraText = cursor.getString(3);
            entry.mainText = cursor.getString(4);
            entry.audioName = cursor.getString(5);
            favorites.add(entry);
        }
        cursor.close();
        return favorites;
    }

    public void close() {
        // Closing the helper also closes the database that open() obtained, so db must not be used
        // again until open() runs once more.
        helper.close();
    }
}
