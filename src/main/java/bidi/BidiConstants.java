package bidi;

public final class BidiConstants {
    /** The direction a text has before any strong character decides it. */
    public static final BidiDirection DEFAULT = new BidiDirection();
}
