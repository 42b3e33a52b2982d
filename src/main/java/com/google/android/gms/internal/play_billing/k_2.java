package com.google.android.gms.internal.play_billing;

/** Parameters of a safety request; AndroidHelpers.throwClassCastFor takes one. */
public final class k_2 {
}
