/* Stand-in for Fabric (not served here): starts the crash-reporting kit it is given. */
package a.a.a.a;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class c {

    public static void a(Context context, Crashlytics kit) {
        kit.start();
    }
}
