package com.sytenia.apps.fb.video.downloader;

import android.content.SharedPreferences;

import com.facebook.g;

public class MyApplication extends android.support.e.b {

    @Override
    public void onCreate() {
        super.onCreate();
        a.a.a.a.c.a(this, new com.crashlytics.android.Crashlytics());
        g.a(this);
        com.facebook.appevents.g.a(this);
        // Cleared on every process start, so anything stored under COUNT_BACKPRESS starts fresh on
        // each launch.
        SharedPreferences preferences = getSharedPreferences("COUNT_BACKPRESS", MODE_PRIVATE);
        preferences.edit().clear().apply();
    }
}
