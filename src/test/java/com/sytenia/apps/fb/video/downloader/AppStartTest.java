/*
 * MyApplication's start is checked here. Robolectric has already run its onCreate, so Crashlytics
 * must be the default uncaught exception handler and the Facebook SDK must be initialized. Running
 * onCreate again after storing a count must leave COUNT_BACKPRESS with no entries at all, so any
 * leftover key fails the test, not just "count".
 */
package com.sytenia.apps.fb.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startReportsCrashesInitializesFacebookAndClearsBackPressCount() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof Crashlytics);
        assertTrue(FacebookSdk.isInitialized());

        SharedPreferences preferences = app.getSharedPreferences("COUNT_BACKPRESS", Context.MODE_PRIVATE);
        preferences.edit().putInt("count", 3).apply();
        app.onCreate();
        assertEquals(0, preferences.getAll().size());
    }
}
