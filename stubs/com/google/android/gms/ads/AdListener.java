/* Stand-in for Google Mobile Ads' AdListener (that SDK is not served here). */
package com.google.android.gms.ads;

public class AdListener {

    /** Called when the shown ad is closed. */
    public void a() {
    }
}
