/* Stand-in for the Mobile Ads settings-manager holder (that SDK is not served here). */
package com.google.android.gms.internal.ads;

import android.content.Context;

public class asq {

    /** The lock that the initialization runs under. */
    public static final Object a = new Object();
    private static final asq instance = new asq();
    public arr b;

    public static asq a() {
        return instance;
    }

    /** Called once the app's settings have been fetched. */
    public void a(Context context) {
    }
}
