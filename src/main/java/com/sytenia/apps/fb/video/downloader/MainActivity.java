/*
 * onCreate wires the gallery button before it reads the AppIntro flag from AppConstants.prefsName,
 * so the button works once the intro is gone. Back starts the promo screen and finishes the hub,
 * which replaces it instead of returning to whatever launched it.
 */
package com.sytenia.apps.fb.video.downloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The hub that the splash and the intro lead to. It opens the intro while AppIntro is true, the
 * gallery from its button, and the exit promos on back.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, App_Link_like_native_ads.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_gallery).setOnClickListener(view -> startActivity(new Intent(this, GalleryActivity.class)));
        // The intro's Skip and Finish store false, so it shows until one of them is used.
        if (getSharedPreferences(AppConstants.prefsName, MODE_PRIVATE).getBoolean("AppIntro", true)) {
            // The intro starts on top of the hub, which stays underneath. The default of true
            // shows the intro whenever no value has been stored yet.
            startActivity(new Intent(this, How_to_View_pager.class));
        }
    }
}
