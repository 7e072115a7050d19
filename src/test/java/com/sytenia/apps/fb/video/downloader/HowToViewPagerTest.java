/*
 * Robolectric checks of How_to_View_pager cover a two-page intro. Skip is hidden on the first
 * page, and Next becomes Finish on the second. Finish stores AppIntro false and opens
 * MainActivity, Skip stores false and opens nothing, and both finish the intro. The flag is read
 * back from the preferences MainActivity consults, so these tests fix the rule that stops the
 * intro from showing again.
 */
package com.sytenia.apps.fb.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class HowToViewPagerTest {

    private final How_to_View_pager activity = Robolectric.buildActivity(How_to_View_pager.class).setup().get();

    /**
     * This reads with the same default of true as MainActivity, so a missing key counts as the
     * intro still being due.
     */
    private static boolean appIntro() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE)
                .getBoolean("AppIntro", true);
    }

    @Test
    public void nextThenFinishOpensMainAndEndsTheIntro() {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.how_to_text_1);
        // Robolectric's legacy typeface shadow keeps the asset path the typeface was created from.
        // That path shows which asset font the text view was given.
        ShadowLegacyTypeface font = Shadow.extract(text.getTypeface());
        assertEquals("fonts/Helvetica.ttf", font.getFontDescription().getFamilyName());
        Button next = activity.findViewById(R.id.btn_next);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_skip).getVisibility());

        next.performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_skip).getVisibility());
        assertEquals(activity.getString(R.string.finish), next.getText().toString());
        assertNotNull(activity.findViewById(R.id.how_to_iv_2));
        // Reaching the last page does not clear the flag yet; only Finish or Skip clears it.
        assertTrue(appIntro());

        next.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(appIntro());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipEndsTheIntroWithoutOpeningMain() {
        activity.findViewById(R.id.btn_next).performClick();
        activity.findViewById(R.id.btn_skip).performClick();
        assertFalse(appIntro());
        assertTrue(activity.isFinishing());
        // Skip finishes without starting MainActivity. Because MainActivity opens the intro on top
        // of itself, finishing returns to it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backToTheFirstPageHidesSkipAndNextGoesForwardAgain() {
        ViewPager pager = activity.findViewById(R.id.pager);
        Button next = activity.findViewById(R.id.btn_next);
        next.performClick();
        // The page is changed by setCurrentItem rather than a button. That shows the first page's
        // state (Skip hidden, the label back to Next) comes back on any page change, and that Next
        // still moves forward afterwards.
        pager.setCurrentItem(0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_skip).getVisibility());
        assertEquals(activity.getString(R.string.next), next.getText().toString());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
