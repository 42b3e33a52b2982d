package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import app.quiz.ui.WordEntry;

/**
 * Parcel creator of the app's parcelables, chosen by id; 17 is WordEntry, the only one.
 */
public final class a_2 implements Parcelable.Creator<WordEntry> {
    public final int id;

    public a_2(int id) {
        this.id = id;
    }

    @Override
    public WordEntry createFromParcel(Parcel parcel) {
        return new WordEntry(parcel);
    }

    @Override
    public WordEntry[] newArray(int size) {
        return new WordEntry[size];
    }
}
