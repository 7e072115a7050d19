/* Stand-in for a Mobile Ads initialization class of that name (that SDK is not served here). */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public class bdx {

    /** Applies the measurement options for the app id. */
    public static void a(Context context, String appId, Bundle options) {
    }
}
