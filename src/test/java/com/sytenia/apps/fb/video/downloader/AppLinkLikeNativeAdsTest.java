/*
 * Robolectric checks of App_Link_like_native_ads cover four behaviours. The list binds twelve rows
 * from resources. A row's button and its image each start an ACTION_VIEW intent for that row's
 * link. With no active network, a tap shows a toast instead. Back moves on to Thank_You_Screen,
 * which closes itself two seconds later.
 */
package com.sytenia.apps.fb.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLinkLikeNativeAdsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * activity.
     */
    private final App_Link_like_native_ads activity = Robolectric.buildActivity(App_Link_like_native_ads.class).setup().get();

    /** The row at this position, bound and laid out. */
    private View row(int position) {
        RecyclerView list = activity.adsRecyclerView;
        // Nothing lays out without a real window. Scrolling, then measuring and laying out at 480
        // by 800, makes the list bind this position, so findViewHolderForAdapterPosition has a
        // holder to return.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bindsAllTwelveRowsAndTheirButtonsOpenTheirLinks() throws Exception {
        assertEquals(12, activity.adsRecyclerView.getAdapter().getItemCount());
        View last = row(11);
        assertEquals("Fingerprint Lock OG", ((TextView) last.findViewById(R.id.inhouse_fb_downloader_headline)).getText().toString());
        assertEquals("The original fingerprint lock screen.", ((TextView) last.findViewById(R.id.inhouse_fb_downloader_body)).getText().toString());
        // The image arrives off the main thread. The loop polls at most 100 times, 100 ms apart
        // (ten seconds in all), and idles the main looper each time so a posted result can land.
        for (int i = 0; i < 100 && ((ImageView) last.findViewById(R.id.fb_downloader_img)).getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(((ImageView) last.findViewById(R.id.fb_downloader_img)).getDrawable());

        last.findViewById(R.id.inhouse_fb_downloader_call_to_action).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The expected link is read from the same string array the rows use, at index 11 for the
        // last row.
        assertEquals(activity.getResources().getStringArray(R.array.app_download_link_for_recycler_view)[11], open.getDataString());

        // The image is a second click target, and row 2 must open its own link rather than the
        // last row's.
        row(2).findViewById(R.id.fb_downloader_img).performClick();
        assertEquals("https://example.com/apps/route-finder", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutANetworkALinkShowsAToast() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case: the click must show the toast and start
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(0).findViewById(R.id.inhouse_fb_downloader_call_to_action).performClick();
        assertEquals("No Internet connection found ! Please ensure Wi-fi or Data connection is on", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backGoesOnToTheThankYouScreenWhichClosesAfterTwoSeconds() {
        activity.onBackPressed();
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        assertEquals(Thank_You_Screen.class.getName(), thanks.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Thank_You_Screen screen = Robolectric.buildActivity(Thank_You_Screen.class, thanks).setup().get();
        // Idling 1900 ms and then 100 ms more pins the close to two seconds: the screen must not
        // have finished before, and must have finished by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
    }
}
