/* Stand-in for the Mobile Ads logger (that SDK is not served here). */
package com.google.android.gms.internal.ads;

import android.util.Log;

public class nq {

    public static void c(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
