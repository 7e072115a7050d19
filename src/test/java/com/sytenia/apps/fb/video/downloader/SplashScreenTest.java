/*
 * Robolectric checks of SplashScreen cover its start flow. A first launch shows the privacy
 * agreement, whose checkbox survives a relaunch and whose button proceeds only when it is checked.
 * After agreement, or on a later launch, the splash asks for three permissions with request code
 * 121 and opens MainActivity once all are granted. If they are already granted, MainActivity opens
 * five seconds after launch. A refusal leads to a snackbar that asks again, opens the app's
 * settings page with code 122, or gives directions when no settings page resolves. Back during the
 * delay and a loaded interstitial each change when MainActivity opens.
 */
package com.sytenia.apps.fb.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytenia.apps.fb.video.downloader.privacypolicy.PrivacyPolicyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * start() grants all three or none of these permissions. refuse() passes them in this order
     * with one result per permission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<SplashScreen> start(boolean agreed, boolean granted) {
        // The stored flag is the inverse of agreed: is_first_time_launching true means the
        // agreement is still pending.
        app.getSharedPreferences("FIRST_TIME_CHECK", Context.MODE_PRIVATE).edit().putBoolean("is_first_time_launching", !agreed).apply();
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        // setup drives the activity through create, start and resume, so each test begins from the
        // state those calls leave.
        return Robolectric.buildActivity(SplashScreen.class).setup();
    }

    private SplashScreen launch(boolean agreed, boolean granted) {
        return start(agreed, granted).get();
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The next activity of this app that was started, passing over the permission dialogs. */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The permission dialogs show up here as intents without a component, and the loop skips
        // them. A null result means no screen was started.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void refuse(SplashScreen activity) {
        // Each result of -1 is PackageManager.PERMISSION_DENIED. Idling one second lets the main
        // looper run what the result scheduled before the snackbar text is read.
        activity.onRequestPermissionsResult(121, PERMISSIONS, new int[]{-1, -1, -1});
        idle(1);
    }

    private static TextView snackbarText(Activity activity) {
        return activity.findViewById(R.id.snackbar_text);
    }

    @Test
    public void firstLaunchShowsAgreementAndKeepsCheckboxState() {
        SplashScreen activity = launch(false, false);
        assertEquals(View.VISIBLE, activity.agreeLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        assertFalse(activity.agreeCheckBox.isChecked());

        activity.agreeCheckBox.performClick();
        // Each check builds a new SplashScreen, so the checked state must come from storage.
        // Toggling twice shows it is stored both ways.
        assertTrue(Robolectric.buildActivity(SplashScreen.class).setup().get().agreeCheckBox.isChecked());
        activity.agreeCheckBox.performClick();
        assertFalse(Robolectric.buildActivity(SplashScreen.class).setup().get().agreeCheckBox.isChecked());
    }

    @Test
    public void agreeUncheckedAsksToAcceptThePolicyFirst() {
        SplashScreen activity = launch(false, true);
        activity.agreeButton.performClick();
        assertEquals("Please Accept Privacy Policy First", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        // An unchecked Agree must start nothing and leave the first-time flag true, so the
        // agreement stays pending.
        assertTrue(app.getSharedPreferences("FIRST_TIME_CHECK", Context.MODE_PRIVATE).getBoolean("is_first_time_launching", true));
    }

    @Test
    public void agreeCheckedStoresAgreementThenAsksForPermissions() {
        SplashScreen activity = launch(false, false);
        activity.agreeCheckBox.performClick();
        activity.agreeButton.performClick();
        assertFalse(app.getSharedPreferences("FIRST_TIME_CHECK", Context.MODE_PRIVATE).getBoolean("is_first_time_launching", true));
        assertEquals(View.INVISIBLE, activity.agreeLayout.getVisibility());
        // With no permissions granted, agreeing leads to the permission request and not to
        // MainActivity.
        assertEquals(121, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(started(activity));
    }

    @Test
    public void agreeCheckedWithAllPermissionsOpensMain() {
        SplashScreen activity = launch(false, true);
        activity.agreeCheckBox.performClick();
        activity.agreeButton.performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyTextOpensThePrivacyPolicy() {
        SplashScreen activity = launch(false, false);
        activity.privacyPolicyText.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyListActivity.class.getName(), intent.getComponent().getClassName());

        Activity policy = Robolectric.buildActivity(PrivacyPolicyListActivity.class, intent).setup().get();
        ListView sections = (ListView) ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        // The ListView is the first child of the content frame. It must hold exactly one row per
        // privacy_policy_sections entry.
        assertEquals(app.getResources().getStringArray(R.array.privacy_policy_sections).length, sections.getCount());
    }

    @Test
    public void laterLaunchAsksForPermissionsAndOpensMainOnceGranted() {
        SplashScreen activity = launch(true, false);
        assertEquals(View.INVISIBLE, activity.agreeLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        // A later launch skips the agreement and asks for permissions straight away. Idling ten
        // seconds, twice the usual delay, must still open nothing while permissions are missing.
        assertEquals(121, shadowOf(activity).getLastRequestedPermission().requestCode);
        idle(10);
        assertNull(started(activity));

        shadowOf(app).grantPermissions(PERMISSIONS);
        // Each 0 is PERMISSION_GRANTED. The permissions are granted on the app as well, so a check
        // made through the context agrees with the result array.
        activity.onRequestPermissionsResult(121, PERMISSIONS, new int[]{0, 0, 0});
        assertEquals(MainActivity.class.getName(), started(activity));
    }

    @Test
    public void refusalWithRationaleOffersToAskAgain() {
        SplashScreen activity = launch(true, false);
        // Rationale for just one of the three permissions is enough to take the ask-again branch.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        refuse(activity);
        assertEquals("This App need Storage permission, Please allow permission to be continue..", snackbarText(activity).getText().toString());

        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        activity.findViewById(R.id.snackbar_action).performClick();
        // Each requestPermissions call is recorded as a new object, so a last request that differs
        // from the first shows the action asked again.
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void refusalWithoutRationaleOpensSettingsAndChecksAgainOnReturn() {
        SplashScreen activity = launch(true, false);
        // Robolectric resolves no intent by default, so the app details settings intent for this
        // package gets a handler. Without one, the test would take the directions branch instead.
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.android.settings";
        handler.activityInfo.name = "Settings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, handler);
        refuse(activity);
        assertEquals("You have Disabled Storage Permission, Please Enable it from Setting", snackbarText(activity).getText().toString());

        activity.findViewById(R.id.snackbar_action).performClick();
        // The settings page is started for a result with code 122, the code onActivityResult is
        // given below.
        assertEquals(122, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        // Coming back from settings still refused must ask again. Coming back with every
        // permission granted must open MainActivity, even with RESULT_CANCELED.
        activity.onActivityResult(122, Activity.RESULT_CANCELED, null);
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.onActivityResult(122, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), started(activity));
    }

    @Test
    public void refusalWithoutRationaleOrSettingsPageGivesDirections() {
        // With neither rationale nor a settings handler, the action must fall back to a directions
        // message and never start the 122 settings request.
        SplashScreen activity = launch(true, false);
        refuse(activity);
        activity.findViewById(R.id.snackbar_action).performClick();
        idle(1);
        assertTrue(snackbarText(activity).getText().toString().startsWith("Please Go to Phone Setting"));
        // The loop drains every intent started for a result, so a 122 cannot hide behind another
        // request.
        for (ShadowActivity.IntentForResult request; (request = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(122, request.requestCode);
        }
    }

    @Test
    public void withPermissionsOpensMainAfterFiveSeconds() {
        SplashScreen activity = launch(true, true);
        // Nothing has started after four seconds. At five, MainActivity opens and the splash
        // finishes, and four more seconds show it opens only once.
        idle(4);
        assertNull(started(activity));
        idle(1);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        idle(4);
        assertNull(started(activity));
    }

    @Test
    public void backDuringTheDelayOpensNothingLater() {
        ActivityController<SplashScreen> controller = start(true, true);
        // Back followed by pause, stop and destroy must cancel the pending start, so nothing opens
        // in the eight seconds after.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idle(8);
        assertNull(started(controller.get()));
    }

    @Test
    public void loadedInterstitialShowsAtFiveSecondsAndItsCloseOpensMain() {
        SplashScreen activity = launch(true, true);
        // After markLoaded, eight seconds pass with no MainActivity and no finish. Only close()
        // then opens MainActivity and finishes the splash.
        activity.interstitialAd.a.markLoaded();
        idle(8);
        assertNull(started(activity));
        assertFalse(activity.isFinishing());

        activity.interstitialAd.a.close();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }
}
