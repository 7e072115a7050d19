/* Stand-in for a Mobile Ads initialization class of that name (that SDK is not served here). */
package com.google.android.gms.internal.ads;

public class aqi {

    /** The client API that builds the settings manager. */
    public static apy b() {
        return new apy();
    }
}
