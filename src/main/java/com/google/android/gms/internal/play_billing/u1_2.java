package com.google.android.gms.internal.play_billing;

import app.helpers.TextDirectionChecker;

/** The shared UTF-8 checker. */
public final class u1_2 {
    public static final TextDirectionChecker a = TextDirectionChecker.utf8Checker;
}
