/* Stand-in for the Mobile Ads object wrapper (that SDK is not served here): it keeps nothing. */
package com.google.android.gms.b;

public final class b {

    public static b a(Object wrapped) {
        return new b();
    }
}
