/*
 * Rebuilds WordEntry objects from a Parcel through WordEntry's Parcel constructor and makes typed
 * arrays, as Parcelable.Creator requires.
 */
package app.quiz.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of WordEntry; WordEntry.CREATOR makes it with the app's parcelable id 17.
 */
public final class WordEntryCreator implements Parcelable.Creator<WordEntry> {
    public final int id;

    public WordEntryCreator(int id) {
        this.id = id;
    }

    @Override
    public WordEntry createFromParcel(Parcel parcel) {
        // The constructor must read fields in the order WordEntry writes them.
        return new WordEntry(parcel);
    }

    @Override
    public WordEntry[] newArray(int size) {
        return new WordEntry[size];
    }
}
