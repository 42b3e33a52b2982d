package bidi;

/** A text direction value. */
public final class BidiDirection {
}
