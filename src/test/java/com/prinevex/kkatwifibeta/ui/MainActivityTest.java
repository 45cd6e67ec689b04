/*
 * Tests MainActivity's start and page switching: it checks which fragment sits in the fragment
 * holder after launch, bar taps, recreation and a restore without saved state. It also checks that
 * coarse location is requested only when not already granted, and that the learn page shows its
 * text.
 */
package com.prinevex.kkatwifibeta.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinevex.kkatwifibeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsScanPageAndAsksForLocation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.page(activity) instanceof ScanFragment);
        // The request reaches the shadow because the a_2 stub calls the framework's
        // requestPermissions.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void startDoesNotAskWhenLocationIsGranted() {
        // The permission is granted before the activity is built, so the check at start already
        // sees it; a null last request means none was made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void tappingBarItemsSwapsPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stub bar gives each button its menu item's id, so the bar item ids can be tapped
        // directly.
        Host.tap(activity, R.id.action_info);
        assertTrue(Host.page(activity) instanceof InfoFragment);
        Host.tap(activity, R.id.action_learn);
        assertTrue(Host.page(activity) instanceof LearnFragment);
        Host.tap(activity, R.id.action_scan);
        assertTrue(Host.page(activity) instanceof ScanFragment);
    }

    @Test
    public void recreatingKeepsTheSelectedPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.tap(controller.get(), R.id.action_learn);
        // recreate saves the instance state and builds a new activity from it; the selected page
        // must survive that.
        controller.recreate();
        assertTrue(Host.page(controller.get()) instanceof LearnFragment);
    }

    @Test
    public void restoringWithoutPageKeyShowsInfo() {
        // A restored but empty Bundle is expected to bring up the info page, unlike a fresh start,
        // which shows the scan page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start()
                .restoreInstanceState(new Bundle()).resume().get();
        assertTrue(Host.page(activity) instanceof InfoFragment);
    }

    @Test
    public void learnPageShowsItsText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(activity, R.id.action_learn);
        // Expects the learn page's root to be a ScrollView whose first child is the TextView.
        TextView text = (TextView) ((ScrollView) Host.page(activity).getView()).getChildAt(0);
        assertEquals(activity.getString(R.string.learn_text), text.getText().toString());
    }
}
