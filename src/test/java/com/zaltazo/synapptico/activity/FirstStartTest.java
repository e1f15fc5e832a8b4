/*
 * Runs the first start of a fresh install in Robolectric, using the open, idle and follow helpers
 * from AppNavigationTest. The splash starts nothing at first; after 2100 ms of idling it finishes
 * and leads to the showcase, whose skip and finish lead to MainActivity. A later process start is
 * then imitated by re-running the application's onCreate, and the splash goes straight to the main
 * screen. The second test rebuilds the showcase before paging, to check the finish button still
 * shows on the last page.
 */
package com.zaltazo.synapptico.activity;

import static com.zaltazo.synapptico.activity.AppNavigationTest.follow;
import static com.zaltazo.synapptico.activity.AppNavigationTest.idle;
import static com.zaltazo.synapptico.activity.AppNavigationTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.classes.AndroidGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash and showcase, in a JVM of their own: the first start of a new install. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void firstInstallShowsTheShowcaseAndLaterStartsOpenTheMainScreen() {
        Activity splash = open(SplashscreenActivity.class, null);
        // The splash has started no activity yet when it is created; the next activity only exists
        // after the idle below.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(2100);
        assertTrue(splash.isFinishing());
        Activity showcase = follow(splash);
        assertTrue(showcase instanceof ShowcaseActivity);

        // skip jumps to the last page, whose finish opens the main screen
        idle(600);
        TextView finish = showcase.findViewById(R.id.tvFinish);
        assertFalse(finish.isShown());
        showcase.findViewById(R.id.tvSkip).performClick();
        // Skip lands on page index 3, and only there does tvFinish become shown.
        assertEquals(3, ((ViewPager) showcase.findViewById(R.id.stvPager)).getCurrentItem());
        assertTrue(finish.isShown());
        finish.performClick();
        assertTrue(showcase.isFinishing());
        assertTrue(follow(showcase) instanceof MainActivity);

        // a later start of the process: the stored install skips the showcase
        AndroidGlobals.mShowShowcaseScreen = true;
        ((Application) RuntimeEnvironment.getApplication()).onCreate();
        // The static flag was set back to true just above, so reaching MainActivity shows that the
        // route on this start comes from what the first run stored, not from the flag left in this
        // JVM.
        splash = open(SplashscreenActivity.class, null);
        idle(2100);
        assertTrue(follow(splash) instanceof MainActivity);
    }

    @Test
    public void showcaseTurnedMidwayStillOffersFinishOnItsLastPage() {
        // recreate() destroys and rebuilds the activity before any page is turned; the page is
        // then set directly rather than through skip, so the check covers the rebuilt activity's
        // own paging.
        ShowcaseActivity showcase = Robolectric.buildActivity(ShowcaseActivity.class).setup().recreate().get();
        idle(600);
        ((ViewPager) showcase.findViewById(R.id.stvPager)).setCurrentItem(3);
        assertTrue(showcase.findViewById(R.id.tvFinish).isShown());
    }

}
