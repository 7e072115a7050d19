/* Stand-in for a Mobile Ads initialization class of that name (that SDK is not served here). */
package com.google.android.gms.internal.ads;

public class apy {
}
