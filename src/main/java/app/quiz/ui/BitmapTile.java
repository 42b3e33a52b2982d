/*
 * Holds one puzzle tile's bitmap, grid column and row, index, bounds, move count, matched flag and
 * letter; a new tile starts unmatched, with zero moves and the letter "A".
 */
package app.quiz.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Bitmap-based puzzle tile.
 */
public final class BitmapTile {

    public Bitmap bitmap;
    public boolean matched;
    public int column;
    public int row;
    public int moves;
    public int index;
    public final Rect bounds;
    public String letter;

    public BitmapTile(Bitmap bitmap, int column, int row, int index, Rect bounds) {
        this.bitmap = bitmap;
        matched = false;
        this.column = column;
        this.row = row;
        moves = 0;
        this.index = index;
        this.bounds = bounds;
        letter = "A";
    }
}
