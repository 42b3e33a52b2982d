/*
 * Pairs a mutable current object with the final lock that guards reads of it.
 */
package messaging;

/**
 * What SyncMessageHandler checks: the current object, read while holding lock.
 */
public class MessageTarget {
    public final Object lock = new Object();
    public Object current;
}
