/*
 * Checks Home as ScreenTestBase starts it with 12 points: the balance text and one drawer row per
 * name, the screen that each card and Redeem start, the rate link chosen by whether the store
 * package is installed, and the two-press back exit.
 */
package com.gardarex.getfreeuc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardarex.getfreeuc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ScreenTestBase {

    @Test
    public void showsStoredBalanceAndOneDrawerRowPerName() {
        assertEquals("12", text(home.binding.totalBalanceText));

        home.binding.drawerLayout.openDrawer(Gravity.START, false);
        // Opening without animation and then idling lets layout run, so the RecyclerView in the
        // header has child rows.
        idle(100);
        RecyclerView rows = home.binding.navView.getHeaderView(0).findViewById(R.id.drawer_recycler);
        String[] names = home.getResources().getStringArray(R.array.drawernames);
        // getChildCount counts laid-out rows only, so this holds while every name fits on screen.
        assertEquals(names.length, rows.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(rows.getChildAt(i).findViewById(R.id.drawerName)));
        }
    }

    @Test
    public void cardsAndRedeemStartTheirScreens() {
        // The arrays pair by index: controls[i] must start screens[i].
        int[] controls = {R.id.ScratchCard, R.id.DailyCard, R.id.SpinWheelCard, R.id.NumberCard, R.id.RedeemBtn};
        Class<?>[] screens = {ScratchActivity.class, DailyActivity.class, SpinnerActivity.class, NumberActivity.class, RedeemActivity.class};
        for (int i = 0; i < controls.length; i++) {
            home.findViewById(controls[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent from its own tap.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rateAppOpensTheWebLinkWithoutTheStoreAndTheMarketLinkWithIt() {
        View rate = home.binding.RateApp;
        rate.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.gardarex.getfreeuc",
                shadowOf(home).getNextStartedActivity().getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registering this package in the shadow package manager makes the store look installed,
        // so the next tap picks the market: link.
        shadowOf(home.getPackageManager()).installPackage(store);
        rate.performClick();
        assertEquals("market://details?id=com.gardarex.getfreeuc", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnceShowsTheHintAndTwiceWithinTwoSecondsExits() {
        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // 2100 ms is past the two-second window, so this press counts as a first press again and
        // does not exit.
        idle(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());

        // 1500 ms after the previous press falls inside the window, so this press finishes Home.
        idle(1500);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
