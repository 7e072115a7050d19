/*
 * Robolectric checks of MainActivity's routing cover four cases. A start with no stored flag opens
 * How_to_View_pager, and the gallery button opens GalleryActivity. Back opens
 * App_Link_like_native_ads and finishes. A stored AppIntro of false means onCreate starts nothing.
 */
package com.sytenia.apps.fb.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensIntroGalleryAndPromosOnBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs onCreate before anything is clicked, so the intro is the first intent in the
        // queue.
        assertEquals(How_to_View_pager.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_gallery).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(App_Link_like_native_ads.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introIsNotOpenedOnceSkippedOrFinished() {
        // apply updates the in-memory preferences at once, so the onCreate that follows sees false
        // even though the disk write is asynchronous.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE)
                .edit().putBoolean("AppIntro", false).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
