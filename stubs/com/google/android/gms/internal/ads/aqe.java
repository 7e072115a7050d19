/* Stand-in for a Mobile Ads initialization class of that name (that SDK is not served here). */
package com.google.android.gms.internal.ads;

import android.content.Context;

public class aqe {

    public aqe(apy clientApi, Context context) {
    }

    /** Creates the settings manager. */
    public Object a(Context context, boolean remote) {
        return new arr();
    }
}
