/*
 * Gates entry to MainActivity behind a one-time privacy agreement, three runtime permissions and
 * an interstitial ad. onCreate restores the agree box and starts the ads setup and the ad load,
 * then takes one of three paths. On first launch it shows the agree layout and waits for the agree
 * button. On a later launch with missing permissions it asks for them and waits for
 * onRequestPermissionsResult. Otherwise two main-thread timers decide when to open MainActivity.
 * Permission outcomes arrive in onRequestPermissionsResult or, after a settings visit, in
 * onActivityResult; both open MainActivity and finish the splash once all three are granted.
 */
package com.sytenia.apps.fb.video.downloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenia.apps.fb.video.downloader.privacypolicy.PrivacyPolicyListActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.ads.apy;
import com.google.android.gms.internal.ads.aqe;
import com.google.android.gms.internal.ads.aqi;
import com.google.android.gms.internal.ads.arr;
import com.google.android.gms.internal.ads.asq;
import com.google.android.gms.internal.ads.bdx;
import com.google.android.gms.internal.ads.ber;
import com.google.android.gms.internal.ads.nq;

public class SplashScreen extends AppCompatActivity {

    /**
     * Request code for the settings round trip, kept apart from ALL_PERMISSION_RESULT so that
     * onActivityResult reacts only to the return from app settings.
     */
    private static final int REQUEST_PERMISSION_SETTINGS = 122;
    /**
     * The three permissions are requested together. hasAllPermissions checks the same three, and
     * shouldShowPermissionRationale walks this array in order.
     */
    String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * Matched in onRequestPermissionsResult to pick out this activity's own permission request.
     */
    private static final int ALL_PERMISSION_RESULT = 121;
    ProgressBar progressBar;
    LinearLayout agreeLayout;
    TextView loadingText;
    /**
     * Created and loaded in onCreate before any branch, and read by both splash timers.
     */
    InterstitialAd interstitialAd;
    TextView privacyPolicyText;
    AppCompatCheckBox agreeCheckBox;
    AppCompatButton agreeButton;
    /** Runs both splash timers; onDestroy drops them, so a closed splash opens nothing later. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Opens this app's system details page, where the user can grant permissions that can no
     * longer be asked for; the result lands in onActivityResult under REQUEST_PERMISSION_SETTINGS.
     * When no activity resolves the intent, a Snackbar spells out the manual path instead.
     */
    private void openAppSettings(View v) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_PERMISSION_SETTINGS);
        } else {
            Snackbar.make(findViewById(R.id.splash_root_layout), "Please Go to Phone Setting > Insatalled Apps > FB Video Downloader > Permissions > and enable Storage Permission", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Persists the box state under CHK_BOX_VALUE so onCreate can tick it again on the next launch;
     * apply writes in the background without blocking the click.
     */
    private void saveCheckBoxState(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            getSharedPreferences("CHK_BOX_VALUE", MODE_PRIVATE).edit().putBoolean("vslue", true).apply();

        } else {
            getSharedPreferences("CHK_BOX_VALUE", MODE_PRIVATE).edit().putBoolean("vslue", false).apply();

        }
    }

    /**
     * Snackbar action that retries the permission dialog while the system still allows asking.
     */
    private void onRequestPermissionClick(View v) {
        requestAppPermissions();
    }

    /**
     * Only a ticked box lets the user past. The first-launch flag is cleared before the permission
     * check, so a later launch skips the agreement even if permissions are still missing.
     */
    private void onAgreeButtonClick(View v) {
        if (agreeCheckBox.isChecked()) {
            getSharedPreferences("FIRST_TIME_CHECK", MODE_PRIVATE).edit().putBoolean("is_first_time_launching", false).apply();
            Intent intent;
            // Runtime permissions exist only from Marshmallow on; on older versions the user goes
            // straight to MainActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!hasAllPermissions()) {
                    // Hides the agreement and loading views so that only the permission dialog and
                    // any later Snackbar remain; onRequestPermissionsResult decides the next step.
                    if (agreeLayout.getVisibility() == View.VISIBLE) {
                        agreeLayout.setVisibility(View.INVISIBLE);
                    }

                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    if (loadingText.getVisibility() == View.VISIBLE) {
                        loadingText.setVisibility(View.INVISIBLE);
                    }


                    if (!hasAllPermissions()) {
                        requestAppPermissions();
                    }
                    return;
                }
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(SplashScreen.this, "Please Accept Privacy Policy First", Toast.LENGTH_LONG).show();

        }
    }

    private void onPrivacyPolicyClick(View v) {
        startActivity(new Intent(this, PrivacyPolicyListActivity.class));
    }

    private boolean hasPhoneStatePermission() {

        return android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

    }


    private boolean hasCoarseLocationPermission() {

        return android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    }


    private boolean hasStoragePermission() {

        return android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }


    /**
     * True only when all three are granted. The checks short-circuit from left to right, so a
     * missing location permission skips the other two calls.
     */
    private boolean hasAllPermissions() {

        return hasCoarseLocationPermission() && hasStoragePermission() && hasPhoneStatePermission();

    }

    /**
     * Skips the dialog when nothing is missing; otherwise it asks for the whole array under one
     * request code.
     */
    private void requestAppPermissions() {

        if (hasAllPermissions()) {
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, ALL_PERMISSION_RESULT);

    }


    /**
     * True as soon as any one permission still warrants a rationale. After a denial, false for all
     * of them means the system will not show the dialog again, so the caller offers the settings
     * route instead.
     */
    private boolean shouldShowPermissionRationale() {
        boolean showRationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                showRationale = true;
                break;
            }
        }
        return showRationale;
    }

    /**
     * Run by the 8000 ms timer: it opens MainActivity only when interstitialAd.a.b() is true, and
     * otherwise leaves the splash as it is.
     */
    private void goToMainIfAdLoaded() {
        if (interstitialAd.a.b()) {
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Back from app settings, the permissions are checked afresh: if all are granted the user
        // goes on, and if any is missing the request flow starts again.
        if (requestCode == REQUEST_PERMISSION_SETTINGS) {
            if (hasAllPermissions()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                requestAppPermissions();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the splash outright instead of following the default handling.
        finish();
    }

    @Override
    public void onDestroy() {
        // A null token removes every callback and message on this handler, both timers included.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        agreeLayout = (LinearLayout) findViewById(R.id.i_agree_ll);
        loadingText = (TextView) findViewById(R.id.txt_loading);
        privacyPolicyText = (TextView) findViewById(R.id.tv_pp_tcxxxx);
        agreeCheckBox = (AppCompatCheckBox) findViewById(R.id.checkbox_i_agree);
        agreeButton = (AppCompatButton) findViewById(R.id.btn_i_agree_splash_screen);
        // The status bar colour can be set only from Lollipop on. Translucent status plus drawn
        // bar backgrounds let the layout show behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ActivityCompat.getColor(this, R.color.status_bar_color));

        }

        // Mobile Ads SDK initialization with measurement disabled
        String appId = getResources().getString(R.string.app_id_admob);
        asq settingManager = asq.a();
        // Locking on asq.a and testing settingManager.b for null make the block run only while b
        // is unset, so a later onCreate skips it.
        synchronized (asq.a) {
            if (settingManager.b == null) {
                try {
                    Bundle measurementOptions = new Bundle();
                    measurementOptions.putBoolean("measurementEnabled", false);
                    bdx.a(this, appId, measurementOptions);
                    apy clientApi = aqi.b();
                    settingManager.b = (arr) new aqe(clientApi, this).a(this, false);
                    settingManager.b.a();
                    settingManager.b.a(new ber());
                    // The call that passes appId is skipped when the resource string is null. The
                    // lambda it wraps calls settingManager.a with this activity.
                    if (appId != null) {
                        settingManager.b.a(appId, com.google.android.gms.b.b.a((Runnable) () -> settingManager.a(this)));
                    }
                } catch (RemoteException exception) {
                    nq.c("MobileAdsSettingManager initialization failed", exception);
                }
            }
        }
        // The load starts on every launch, before the branches, so it can make progress while the
        // user reads the agreement or answers permission prompts.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_after_splash_screen));
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        interstitialAd.loadAd(adRequest);


        // Restores the agree box, or false when nothing was saved.
        agreeCheckBox.setChecked(getSharedPreferences("CHK_BOX_VALUE", MODE_PRIVATE).getBoolean("vslue", false));
        // The flag defaults to true, so a fresh install shows the agreement until the agree button
        // clears it. This path posts no timers and waits on the listeners below.
        if (getSharedPreferences("FIRST_TIME_CHECK", MODE_PRIVATE).getBoolean("is_first_time_launching", true)) {
            if (agreeLayout.getVisibility() == View.INVISIBLE) {
                agreeLayout.setVisibility(View.VISIBLE);
            }

            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            if (loadingText.getVisibility() == View.VISIBLE) {
                loadingText.setVisibility(View.INVISIBLE);
            }

            privacyPolicyText.setOnClickListener(view -> onPrivacyPolicyClick(view));
            agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> saveCheckBoxState(buttonView, isChecked));
            agreeButton.setOnClickListener(view -> onAgreeButtonClick(view));
            return;
        }

        // A returning user with missing permissions gets the system dialog, and the flow resumes
        // in onRequestPermissionsResult with no timers posted.
        if (!hasAllPermissions()) {
            requestAppPermissions();
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            if (loadingText.getVisibility() == View.VISIBLE) {
                loadingText.setVisibility(View.INVISIBLE);
            }

            return;
        }

        // After 5000 ms, if interstitialAd.a.a() is true, the move to MainActivity is left to the
        // listener's a(); otherwise it happens at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.a.a()) {
                    interstitialAd.a.d();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void a() {
                            super.a();
                            startActivity(new Intent(SplashScreen.this, MainActivity.class));
                            finish();
                        }
                    });
                } else {
                    startActivity(new Intent(SplashScreen.this, MainActivity.class));
                    finish();
                }
            }
        }, 5000);

        // Runs 3000 ms after the first timer and opens MainActivity if interstitialAd.a.b() is
        // true by then; onDestroy cancels it if the splash has already closed.
        handler.postDelayed(() -> goToMainIfAdLoaded(), 8000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's request code is handled. Grants are re-read with hasAllPermissions
        // rather than taken from grantResults.
        if (requestCode == ALL_PERMISSION_RESULT) {
            if (hasAllPermissions()) {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                finish();
            } else {
                // While a rationale is still allowed, the indefinite Snackbar's action asks again
                // through onRequestPermissionClick. Otherwise its action opens app settings, the
                // only place left to grant them.
                if (shouldShowPermissionRationale()) {
                    Snackbar.make(findViewById(R.id.splash_root_layout), "This App need Storage permission, Please allow permission to be continue..", Snackbar.LENGTH_INDEFINITE).setAction("ALLOW PERMISSION", v -> onRequestPermissionClick(v)).show();
                } else {
                    Snackbar.make(findViewById(R.id.splash_root_layout), "You have Disabled Storage Permission, Please Enable it from Setting", Snackbar.LENGTH_INDEFINITE).setAction("ALLOW PERMISSION", v -> openAppSettings(v)).show();
                }
            }
        }
    }
}
