package androidx.activity.result;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.ui.FavoriteEntry;
import app.quiz.ui.WordDatabaseHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {
    @Test
    public void favouritesRoundTripAndScreensDeleteThem() {
        Context context = RuntimeEnvironment.getApplication();
        FavoritesDatabase db = new FavoritesDatabase(context);
        db.open();
        db.addFavorite("12", "kedi", "kedi", "x", "cat", "w_kedi");
        db.addFavorite("7", "köpek", "köpek", "x", "dog", "w_kopek");
        ArrayList<FavoriteEntry> saved = db.getFavorites();
        db.close();

        assertEquals(2, saved.size());
        FavoriteEntry cat = saved.get(0);
        assertEquals("12", cat.langId);
        assertEquals("cat", cat.mainText);
        assertEquals("kedi", cat.subText);
        assertEquals("kedi", cat.altText);
        assertEquals("x", cat.extraText);
        assertEquals("w_kedi", cat.audioName);

        // The screens remove a favourite with this delete on the same table.
        SQLiteDatabase writable = new WordDatabaseHelper(context).getWritableDatabase();
        writable.delete("lang_table", "sec_type = ? AND lang_id = ?", new String[]{"favorites", "12"});
        writable.close();

        db.open();
        saved = db.getFavorites();
        db.close();
        assertEquals(1, saved.size());
        assertEquals("7", saved.get(0).langId);
        assertEquals("köpek", saved.get(0).subText);
    }
}
