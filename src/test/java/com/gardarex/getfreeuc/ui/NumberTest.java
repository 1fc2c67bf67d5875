/*
 * Checks the number screen opened from Home's NumberCard. Tapping a cell starts a countdown shown
 * as "00: SS", and when it ends a sheet compares the chosen number with a drawn result: a match
 * pays 5 points and opens Coin added, while a miss closes the screen. A second test checks that a
 * new tap restarts the countdown and that leaving the screen stops it.
 */
package com.gardarex.getfreeuc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.gardarex.getfreeuc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class NumberTest extends ScreenTestBase {

    @Test
    public void aTappedNumberCountsDownThenAMatchPaysFiveAndAMissClosesTheScreen() {
        boolean matched = false, missed = false;
        // The draw is random: play rounds until both outcomes have shown (about 9 rounds for a match).
        for (int round = 0; round < 300 && !(matched && missed); round++) {
            NumberActivity number = open(home, R.id.NumberCard, NumberActivity.class);
            assertEquals(String.valueOf(session.getRewards()), text(number.binding.totalCoins));
            // The first cell holds number 1, as the ChosenNumber check below confirms.
            number.binding.numberRecyclerView.getChildAt(0).performClick();
            idle(1000);
            // One second in shows 14, and six seconds in shows 09, so the countdown starts from
            // 15.
            assertEquals("00: 14", text(number.binding.SecondsRemaining));
            idle(5000);
            assertEquals("00: 09", text(number.binding.SecondsRemaining));
            // The total reaches 15,500 ms, past the 15 s mark, so the sheet is showing.
            idle(9500);

            Dialog sheet = sheet();
            assertEquals("1", text(sheet.findViewById(R.id.ChosenNumber)));
            boolean match = text(sheet.findViewById(R.id.ResultNumber)).equals("1");
            // Exactly one of the two layouts is visible, matching the compared result.
            assertEquals(match, shown(sheet.findViewById(R.id.NumberCollectLayout)));
            assertEquals(!match, shown(sheet.findViewById(R.id.NumberTryAgainLayout)));
            // Each outcome is exercised only the first time it appears; later rounds only check
            // the countdown and the sheet's layouts.
            if (match && !matched) {
                matched = true;
                int before = session.getRewards();
                sheet.findViewById(R.id.CollectcoinBtn).performClick();
                assertEquals(before + 5, session.getRewards());
                assertEquals(String.valueOf(before + 5), text(home.binding.totalBalanceText));
                assertEquals(CoinAddedActivity.class.getName(), shadowOf(number).getNextStartedActivity().getComponent().getClassName());
                assertTrue(number.isFinishing());
                // Cancel still closes the sheet after the screen has finished.
                sheet.findViewById(R.id.CancelBtnDailog).performClick();
                assertFalse(sheet.isShowing());
            } else if (!match && !missed) {
                missed = true;
                sheet.findViewById(R.id.TryAgainBtn).performClick();
                assertFalse(sheet.isShowing());
                assertTrue(number.isFinishing());
            }
        }
        assertTrue(matched && missed);
    }

    @Test
    public void anotherTapRestartsTheCountdownAndLeavingStopsIt() {
        RecyclerView grid = open(home, R.id.NumberCard, NumberActivity.class).binding.numberRecyclerView;
        grid.getChildAt(0).performClick();
        idle(5000);
        // The second cell is tapped 5 s into the first countdown.
        grid.getChildAt(1).performClick();
        // This point is 15.5 s after the first tap, yet no sheet has shown, so the new tap
        // cancelled the first countdown.
        idle(10500);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Now 15.5 s after the second tap, a single sheet shows the second number.
        idle(5000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("2", text(sheet().findViewById(R.id.ChosenNumber)));

        // The count stays 1, the earlier sheet, after the screen is left mid-countdown and
        // destroyed, so no late sheet appears.
        ActivityController<NumberActivity> left = Robolectric.buildActivity(NumberActivity.class).setup();
        left.get().binding.numberRecyclerView.getChildAt(0).performClick();
        left.get().binding.imgBack.performClick();
        left.pause().stop().destroy();
        idle(16000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
