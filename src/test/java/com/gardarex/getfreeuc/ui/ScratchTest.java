package com.gardarex.getfreeuc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardarex.getfreeuc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScratchTest extends ScreenTestBase {

    /** Drags a finger across the card, row after row down to the given share of its height. */
    static void scratch(View card, float share) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        float y = 0;
        // Rows are 20 px apart and alternate between the right and left edges. For a height of 400
        // and a share of 0.2, moves go at y = 0, 20, 40, 60 and 80, and the finger lifts at y =
        // 100.
        for (int row = 0; y <= card.getHeight() * share; row++, y += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, row % 2 == 0 ? card.getWidth() : 0, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void aWinPastHalfRecordsTheDayAndConfirmAddsThePoints() {
        ScratchActivity scratchScreen = open(home, R.id.ScratchCard, ScratchActivity.class);
        scratchScreen.randomnumber = 4;
        // A fifth of the card stays below half, so no sheet opens and no stamp is stored.
        scratch(scratchScreen.binding.scratchCard, 0.2f);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", session.getScratchtimeStamp());

        scratch(scratchScreen.binding.scratchCard, 1);
        assertEquals("You have won 4 Points", text(scratchScreen.binding.WonPoints));
        assertEquals("You have won 4 Points", text(sheet().findViewById(R.id.DialogWonPoints)));
        assertFalse(session.getScratchtimeStamp().isEmpty());
        // Scratching again after the reveal must not open a second sheet.
        scratch(scratchScreen.binding.scratchCard, 1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        confirmAdds(scratchScreen, 4);

        ScratchActivity again = open(home, R.id.ScratchCard, ScratchActivity.class);
        assertTrue(shown(again.binding.TimeUpCard));
        assertFalse(shown(again.binding.ScratCardView));

        // A stamp on last year's December 31 is another day, so the card returns.
        session.setScratchTimeStamp(lastNewYearsEve());
        assertTrue(shown(open(home, R.id.ScratchCard, ScratchActivity.class).binding.ScratCardView));
    }

    @Test
    public void drawZeroShowsTryAgainAndRecordsNothing() {
        ScratchActivity scratchScreen = open(home, R.id.ScratchCard, ScratchActivity.class);
        // A draw of 0 is the losing outcome.
        scratchScreen.randomnumber = 0;
        scratch(scratchScreen.binding.scratchCard, 1);
        assertEquals("Try Again", text(scratchScreen.binding.WonPoints));
        assertTrue(sheet().findViewById(R.id.CancelBtnDailog).isShown());
        assertEquals("", session.getScratchtimeStamp());

        ScratchActivity again = open(home, R.id.ScratchCard, ScratchActivity.class);
        // Since nothing was recorded, reopening offers the card again.
        assertTrue(shown(again.binding.ScratCardView));
    }
}
