/* Stand-in for the Mobile Ads settings manager (that SDK is not served here): it records nothing. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.b.b;

public class arr {

    /** Initializes the SDK. */
    public void a() throws RemoteException {
    }

    /** Sets the mediation adapter creator. */
    public void a(ber adapterCreator) throws RemoteException {
    }

    /** Fetches the app's settings: there is no ad server, so the callback is never run. */
    public void a(String appId, b callback) throws RemoteException {
    }
}
