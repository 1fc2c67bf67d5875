package com.gardarex.getfreeuc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.gardarex.getfreeuc.R;

import org.junit.Test;

public class NumberTest extends ScreenTestBase {

    @Test
    public void aTappedNumberCountsDownThenAMatchPaysFiveAndAMissClosesTheScreen() {
        boolean matched = false, missed = false;
        // The draw is random: play rounds until both outcomes have shown (about 9 rounds for a match).
        for (int round = 0; round < 300 && !(matched && missed); round++) {
            NumberActivity number = open(home, R.id.NumberCard, NumberActivity.class);
            assertEquals(String.valueOf(session.getRewards()), text(number.binding.totalCoins));
            number.binding.numberRecyclerView.getChildAt(0).performClick();
            idle(1000);
            assertEquals("00: 14", text(number.binding.SecondsRemaining));
            idle(5000);
            assertEquals("00: 09", text(number.binding.SecondsRemaining));
            idle(9500);

            Dialog sheet = sheet();
            assertEquals("1", text(sheet.findViewById(R.id.ChosenNumber)));
            boolean match = text(sheet.findViewById(R.id.ResultNumber)).equals("1");
            assertEquals(match, shown(sheet.findViewById(R.id.NumberCollectLayout)));
            assertEquals(!match, shown(sheet.findViewById(R.id.NumberTryAgainLayout)));
            if (match && !matched) {
                matched = true;
                int before = session.getRewards();
                sheet.findViewById(R.id.CollectcoinBtn).performClick();
                assertEquals(before + 5, session.getRewards());
                assertEquals(String.valueOf(before + 5), text(home.binding.totalBalanceText));
                assertEquals(CoinAddedActivity.class.getName(), shadowOf(number).getNextStartedActivity().getComponent().getClassName());
                assertTrue(number.isFinishing());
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
}
