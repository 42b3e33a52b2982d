/*
 * Handler callback that claims message codes 0 and 1, each requiring a null obj and never
 * returning normally. Other codes return false, so the Handler's own handleMessage runs.
 */
package app.helpers;

import android.os.Handler;
import android.os.Message;

public final class ThrowingMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 0) {
            AndroidHelpers.assertNullObject(message.obj);
            throw null;
        } else if (what == 1) {
            AndroidHelpers.assertNullObject(message.obj);
            throw null;
        } else {
            return false;
        }
    }
}
