/*
 * Handler callback bound to one MessageTarget. It claims only messages whose what is 0, requires a
 * null obj, and checks the target's current entry while holding the target's lock.
 */
package app.helpers;

import android.os.Handler;
import android.os.Message;

import messaging.MessageTarget;

public final class SyncMessageHandler implements Handler.Callback {
    public final MessageTarget owner;
    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        AndroidHelpers.assertNullObject(msg.obj);
        synchronized (owner.lock) {
            AndroidHelpers.assertNullObject(owner.current);
            throw null;
        }
    }

    public SyncMessageHandler(MessageTarget owner) {
        this.owner = owner;
    }
}
