/*
 * The walk starts from the launcher intent and repeats up to ten times. Each pass builds the
 * intent's activity, runs the main looper through ten seconds of clock, prints the screen, and
 * takes the next intent the application started. It asserts nothing, and it stops once a screen
 * has started nothing.
 */
package com.sytenia.apps.fb.video.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a phone would, under Robolectric: the application and the launcher activity
 * that the manifest names, on a phone without Play services, with the main looper let run. Each
 * screen that shows is printed with its visible texts. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 10; screens++) {
            // asSubclass throws if the named class is not an Activity, and an intent without a
            // component fails before that.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Ten seconds of clock lets timed steps, such as the splash's five-second delay, start
            // the next screen before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Started intents come from the application's queue in order. When none is left,
            // intent is null and the loop ends.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // Only shown, non-empty text views are printed. isShown also looks at ancestors, so text
        // inside hidden layouts stays out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
