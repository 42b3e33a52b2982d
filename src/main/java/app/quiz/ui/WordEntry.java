/*
 * Value type for a word text with the ints first, second, type and flags; it can be sorted by text
 * and written to a Parcel. writeToParcel and the Parcel constructor share one field order: text,
 * first, second, type, flags. type is stored as a name through AndroidHelpers, so both methods
 * must change together.
 */
package app.quiz.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.AndroidHelpers;

import java.text.Collator;
import java.util.Locale;

public final class WordEntry implements Parcelable, Comparable {
    public static final Parcelable.Creator<WordEntry> CREATOR = new WordEntryCreator(17);
    public final int type;
    public final String text;
    public final int first;
    public final int second;
    /**
     * The first constructor leaves this at 0. equals, hashCode and compareTo never read it.
     */
    public int flags;

    public WordEntry(int first, int second, int type, String text) {
        this.text = text;
        this.first = first;
        this.second = second;
        this.type = type;
    }

    public WordEntry(Parcel parcel) {
        this.text = parcel.readString();
        this.first = parcel.readInt();
        this.second = parcel.readInt();
        this.type = AndroidHelpers.parseDirection(parcel.readString());
        this.flags = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object otherWord) {
        if (this == otherWord) {
            return true;
        } else if (otherWord == null) {
            return false;
        } else if (WordEntry.class != otherWord.getClass()) {
            return false;
        } else {
            // Reversed text settles equality before the other fields: "abc" equals "cba" even when
            // first, second and type differ.
            WordEntry secondWord = (WordEntry) otherWord;
            // A word also equals its reversed form
            if (this.text.equals(new StringBuilder(secondWord.text).reverse().toString())) {
                return true;
            }
            if (this.second != secondWord.second) {
                return false;
            }
            if (this.type != secondWord.type) {
                return false;
            }
            if (this.first != secondWord.first) {
                return false;
            }
            if (this.text.equals(secondWord.text)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A constant hash gives equal hashes to all entries that equals accepts, reversed pairs
        // included.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.text);
        parcel.writeInt(this.first);
        parcel.writeInt(this.second);
        parcel.writeString(AndroidHelpers.directionName(this.type));
        parcel.writeInt(this.flags);
    }

    @Override
    public final int compareTo(Object otherObject) {
        WordEntry otherWord = (WordEntry) otherObject;
        // Orders only by text, lowercased in English and compared with an English Collator, so
        // compareTo can return 0 for entries that equals rejects. "Cat" against "cab" compares
        // "cat" with "cab" and is positive.
        return Collator.getInstance(Locale.ENGLISH).compare(this.text.toLowerCase(Locale.ENGLISH), otherWord.text.toLowerCase(Locale.ENGLISH));
    }
}
