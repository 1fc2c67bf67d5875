/*
 * Checks Redeem opened from Home with the 12 stored points: the balance shows, each of the four
 * cards answers with the insufficient balance toast, and back finishes the screen.
 */
package com.gardarex.getfreeuc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardarex.getfreeuc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RedeemTest extends ScreenTestBase {

    @Test
    public void showsTheBalanceEachCardSaysInsufficientAndBackCloses() {
        RedeemActivity redeem = open(home, R.id.RedeemBtn, RedeemActivity.class);
        assertEquals("12", text(redeem.binding.totalCoins));
        for (int card : new int[] {R.id.Card1, R.id.Card2, R.id.Card3, R.id.Card4}) {
            // Resetting makes each card prove its own toast instead of passing on the previous
            // card's.
            ShadowToast.reset();
            redeem.findViewById(card).performClick();
            assertEquals("You don't have sufficient balance", ShadowToast.getTextOfLatestToast());
        }
        redeem.binding.imgBack.performClick();
        assertTrue(redeem.isFinishing());
    }
}
