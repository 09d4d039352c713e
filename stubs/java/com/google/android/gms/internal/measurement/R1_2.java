package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the TikTok SDK's sign-in configuration, under the name the app's code gives it (the SDK
 * is not available): the activity that starts the request (i) and the app's client key (t).
 */
public final class R1_2 {
    public final Object i;
    public final Object t;

    public R1_2(Object i, Object t) {
        this.i = i;
        this.t = t;
    }
}
