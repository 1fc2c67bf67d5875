/*
 * Checks the daily reward screen opened from Home's DailyCard. A fixed draw of 5 shows the won
 * sheet, and Confirm adds it to the stored balance; a draw of 0 shows Try Again and leaves the
 * balance unchanged. A claim hides AddWallet for the rest of the calendar day, and Confirm still
 * stores the points when Home's static balance view is null.
 */
package com.gardarex.getfreeuc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gardarex.getfreeuc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DailyTest extends ScreenTestBase {

    @Test
    public void winningDrawConfirmAddsThePointsAndOpensCoinAdded() {
        DailyActivity daily = open(home, R.id.DailyCard, DailyActivity.class);
        assertEquals("12", text(daily.binding.totalCoins));
        // The draw is set after setup and before the tap, so the tap pays this value instead of a
        // random one.
        daily.randomnumber = 5;
        daily.binding.AddWallet.performClick();
        assertEquals("You have won 5 Points", text(sheet().findViewById(R.id.DialogWonPoints)));
        confirmAdds(daily, 5);
    }

    @Test
    public void losingDrawShowsTheBetterLuckSheetAndItsButtonClosesIt() {
        DailyActivity daily = open(home, R.id.DailyCard, DailyActivity.class);
        daily.randomnumber = 0;
        daily.binding.AddWallet.performClick();
        assertEquals("Try Again", text(daily.binding.totalCoins));
        assertTrue(sheet().isShowing());
        sheet().findViewById(R.id.CancelBtnDailog).performClick();
        assertFalse(sheet().isShowing());
        // 12 is the balance ScreenTestBase stores before each test.
        assertEquals(12, session.getRewards());
    }

    @Test
    public void oneClaimACalendarDay() {
        DailyActivity daily = open(home, R.id.DailyCard, DailyActivity.class);
        // The draw here stays random, so the checks below rely on a tap recording the day whether
        // it wins or loses.
        daily.binding.AddWallet.performClick();
        DailyActivity again = open(home, R.id.DailyCard, DailyActivity.class);
        assertTrue(shown(again.binding.TomorrowBtn));
        assertFalse(shown(again.binding.AddWallet));

        // A stamp exactly 86,400,000 ms old falls on the previous calendar day, so AddWallet
        // returns.
        session.setTokenDailyTimeStamp(String.valueOf(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
        DailyActivity nextDay = open(home, R.id.DailyCard, DailyActivity.class);
        assertTrue(shown(nextDay.binding.AddWallet));
        assertFalse(shown(nextDay.binding.TomorrowBtn));

        // If today is December 31, only the year differs from this stamp, so this checks that the
        // year takes part in the day comparison.
        session.setTokenDailyTimeStamp(lastNewYearsEve());
        assertTrue(shown(open(home, R.id.DailyCard, DailyActivity.class).binding.AddWallet));
    }

    @Test
    public void confirmStoresThePointsWhenNoHomeScreenWasCreated() {
        // The screen is built directly and Home's static view is cleared, yet Confirm must still
        // store 12 + 3 = 15.
        HomeActivity.totalBalance = null;
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().get();
        daily.randomnumber = 3;
        daily.binding.AddWallet.performClick();
        sheet().findViewById(R.id.AddWallet).performClick();
        assertEquals(15, session.getRewards());
    }

    @Test
    public void coinAddedBackOpensHomeAndCloses() {
        CoinAddedActivity coinAdded = Robolectric.buildActivity(CoinAddedActivity.class).setup().get();
        coinAdded.binding.BackBtn.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(coinAdded).getNextStartedActivity().getComponent().getClassName());
        assertTrue(coinAdded.isFinishing());
    }
}
