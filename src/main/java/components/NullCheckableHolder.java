package components;

/** A holder that AndroidHelpers.assertNullHolder accepts only as null. */
public interface NullCheckableHolder {
}
