/*
 * The activity only inflates activity_privacy_policy_list, so the rows come from that layout.
 * SplashScreenTest expects one row per privacy_policy_sections entry.
 */
package com.sytenia.apps.fb.video.downloader.privacypolicy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytenia.apps.fb.video.downloader.R;

/**
 * The privacy policy, one list row a section.
 */
public class PrivacyPolicyListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_list);
    }
}
