/*
 * Robolectric checks of GalleryActivity use real files in the FBDownloader folder of external
 * storage. The grid must list them newest first in two columns with a banner AdView, and a tap
 * must play the tapped file. A swipe refresh must rescan, a missing folder must give no items, and
 * Up with a loaded interstitial must leave. Each test runs as a phone without Play services. After
 * each test, the suite waits for Audience Network's threads to go quiet.
 */
package com.sytenia.apps.fb.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * The counts asserted below only hold if this is the folder the activity reads.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "FBDownloader");

    @Before
    public void phoneWithoutPlayServices() {
        // With the advertising-id service action unbindable, binding to it fails as it would on a
        // phone without Play services.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /**
     * Audience Network looks up the advertising id on its own threads, once a process. A bind it
     * makes after this test ended would reach the next test before its host is set up, so each
     * test waits until no thread has been in its code for a while.
     */
    @After
    public void waitForAudienceNetwork() throws Exception {
        // The wait ends after 15 quiet polls in a row, about 300 ms with no com.facebook.ads frame
        // on any thread. It also ends after 500 polls, about ten seconds, so a thread that never
        // leaves cannot hang the suite.
        for (int quiet = 0, waited = 0; quiet < 15 && waited < 500; waited++) {
            boolean busy = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    busy |= frame.getClassName().startsWith("com.facebook.ads");
                }
            }
            // One busy poll resets the run, so the 15 quiet polls must be consecutive. Idling the
            // main looper lets work those threads posted run before the next look.
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private File download(String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        // This sets the time that the newest-first order is checked against. createNewFile returns
        // false if the file already exists, and the assertion turns that into a failure.
        file.setLastModified(modified);
        return file;
    }

    private static GalleryActivity launch() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Idling after setup lets anything the activity posted run before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView grid(GalleryActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        // The 480 by 1600 bounds leave room for the positions the tests read, so those positions
        // have bound holders.
        grid.layout(0, 0, 480, 1600);
        return grid;
    }

    private static String title(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gallery_title)).getText().toString();
    }

    @Test
    public void listsDownloadsNewestFirstAndPlaysATappedOne() throws Exception {
        download("old.mp4", 1_000_000_000_000L);
        File newest = download("new.mp4", 1_500_000_000_000L);
        // The files are written old, newest, middle. An order by name or by creation would then
        // not put new.mp4 at position 0.
        download("middle.mp4", 1_200_000_000_000L);
        GalleryActivity activity = launch();
        RecyclerView grid = grid(activity);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // The expected titles are position numbers counted from 1, not file names. Which file
        // comes first is checked by the play extra below.
        assertEquals("1", title(grid, 0));
        assertEquals("3", title(grid, 2));
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_ad_gallery)).getChildAt(0) instanceof AdView);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        // The extra must be the absolute path of the newest file, which is the one at position 0.
        assertEquals(newest.getAbsolutePath(), play.getStringExtra("video_url"));
    }

    @Test
    public void swipeRefreshPicksUpNewFiles() throws Exception {
        download("first.mp4", 1_000_000_000_000L);
        GalleryActivity activity = launch();
        download("second.mp4", 1_100_000_000_000L);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRecyclerView);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing());
        assertEquals(2, grid(activity).getAdapter().getItemCount());

        // The rescan must be visible at once, while the spinner stays on. Within two seconds the
        // spinner must stop and the "Refreshed!" toast must appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(swipe.isRefreshing());
        assertEquals("Refreshed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFolderShowsAnEmptyGrid() {
        assertEquals(0, grid(launch()).getAdapter().getItemCount());
    }

    @Test
    public void upShowsALoadedInterstitialAndLeaves() {
        GalleryActivity activity = launch();
        // Only the loaded path is exercised. After markLoaded and Up through android.R.id.home,
        // the test asserts that a() is false and that the activity is finishing.
        activity.interstitialAd.a.markLoaded();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(activity.interstitialAd.a.a());
        assertTrue(activity.isFinishing());
    }
}
