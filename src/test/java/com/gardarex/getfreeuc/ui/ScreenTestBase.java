package com.gardarex.getfreeuc.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gardarex.getfreeuc.SharedPrefrence.SessionConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/**
 * Starts the app at Home with 12 points stored, as it runs, and opens screens from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTestBase {

    SessionConfig session;
    HomeActivity home;

    @Before
    public void startHome() {
        session = new SessionConfig(RuntimeEnvironment.getApplication());
        // Stored before Home is built, so Home reads 12.
        session.setRewards(12);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps a control and starts the screen that it opened. */
    <T extends Activity> T open(Activity from, int controlId, Class<T> screen) {
        from.findViewById(controlId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent is passed on, so its extras reach the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle(long millis) {
        // Runs the main-looper tasks that fall due within this time, which drives countdowns and
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static BottomSheetDialog sheet() {
        // null when no dialog was shown. Throws when the latest dialog is not a bottom sheet.
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the won sheet's Confirm and checks that the points are stored, shown on Home and Coin added opens. */
    void confirmAdds(Activity screen, int points) {
        int before = session.getRewards();
        sheet().findViewById(com.gardarex.getfreeuc.R.id.AddWallet).performClick();
        // A new SessionConfig reads the same preferences file, so this checks what was stored.
        assertEquals(before + points, new SessionConfig(screen).getRewards());
        assertEquals(String.valueOf(before + points), text(home.binding.totalBalanceText));
        assertEquals(CoinAddedActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, screen.isFinishing());
    }

    /** A day stamp from the last day of the previous year. */
    static String lastNewYearsEve() {
        Calendar eve = Calendar.getInstance();
        // Only the date changes. The current time of day is kept.
        eve.set(eve.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31);
        return String.valueOf(eve.getTimeInMillis());
    }

    static boolean shown(View view) {
        // Checks only the view's own flag. Unlike isShown, its parents are not checked.
        return view.getVisibility() == View.VISIBLE;
    }
}
