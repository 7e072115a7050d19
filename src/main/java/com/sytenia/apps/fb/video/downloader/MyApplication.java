/*
 * Runs once per app process: initialises the Facebook SDK and app-event logging, then clears the
 * COUNT_BACKPRESS preferences so any count stored there starts empty on each launch.
 */
package com.sytenia.apps.fb.video.downloader;

import android.content.SharedPreferences;

import com.facebook.FacebookSdk;

public class MyApplication extends android.support.multidex.MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        a.a.a.a.c.a(this, new com.crashlytics.android.Crashlytics());
        FacebookSdk.sdkInitialize(this);
        com.facebook.appevents.AppEventsLogger.activateApp(this);
        SharedPreferences preferences = getSharedPreferences("COUNT_BACKPRESS", MODE_PRIVATE);
        preferences.edit().clear().apply();
    }
}
