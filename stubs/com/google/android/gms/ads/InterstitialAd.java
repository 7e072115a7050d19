/*
 * Stand-in for Google Mobile Ads' InterstitialAd (that SDK is not served here). There is no ad
 * server, so a load ends with no ad; only a test's own call to a.markLoaded() makes one count as
 * loaded. Nothing is drawn: showing one only waits for close(), which calls the listener's a().
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    /** The ad's state under the name that the callers use. */
    public final Ad a = new Ad();

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored here, while the Mobile Ads class keeps it, throws IllegalStateException if
     * it is set twice, and needs it before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        a.listener = listener;
    }

    public static final class Ad {
        private boolean loaded;
        private boolean showing;
        private AdListener listener;

        /** Whether an ad is loaded. */
        public boolean a() {
            return loaded;
        }

        /** Whether a load is under way: never, with no server. */
        public boolean b() {
            return false;
        }

        /** Shows the loaded ad; with none loaded, nothing. */
        public void d() {
            showing = loaded;
            loaded = false;
        }

        public void markLoaded() {
            loaded = true;
        }

        /** The user closes the shown ad. */
        public void close() {
            if (showing && listener != null) {
                showing = false;
                listener.a();
            }
        }
    }
}
