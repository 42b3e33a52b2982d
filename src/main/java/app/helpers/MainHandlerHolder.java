/*
 * Loading this class sets SYNC_STATUS_OBSOLETE to 0 and creates a main-looper Handler that routes
 * its messages to ThrowingMessageHandler.
 */
package app.helpers;

import android.os.Handler;
import android.os.Looper;

public abstract class MainHandlerHolder {
    public static final int SYNC_STATUS_OBSOLETE;

    static {
        SYNC_STATUS_OBSOLETE = 0;
        new Handler(Looper.getMainLooper(), new ThrowingMessageHandler());
    }
}
