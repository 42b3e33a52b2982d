package wrappers;

/** A wrapper that AndroidHelpers.assertNullWrapper accepts only as null. */
public interface ObjectWrapper {
}
