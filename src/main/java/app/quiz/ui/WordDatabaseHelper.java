/*
 * Opens version 1 of "lang_database" through SQLiteOpenHelper, which calls onCreate to build
 * lang_table only when the database file does not yet exist.
 */
package app.quiz.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database. lang_table keeps saved words by section (sec_type, "favorites" for the
 * favourites) and word id (lang_id), with the word's texts and sound.
 */
public class WordDatabaseHelper extends SQLiteOpenHelper {

    public WordDatabaseHelper(Context context) {
        super(context, "lang_database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the auto-increment key, and every other column is TEXT.
        db.execSQL("CREATE TABLE lang_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, sec_type TEXT, lang_id TEXT, "
                + "word TEXT, variant TEXT, roman TEXT, translation TEXT, audio TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
