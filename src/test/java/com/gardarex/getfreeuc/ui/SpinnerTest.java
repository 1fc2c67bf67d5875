/*
 * Checks the spin wheel screen opened from Home's SpinWheelCard. A Spin tap hides Spin and shows
 * TomorrowBtn, and once the wheel stops the sheet pays the number on the slice under the pointer,
 * or offers Try Again when that number is 0. numberUnderPointer derives the slice from the
 * laid-out views and the wheel's rotation, so the tests compare the drawn wheel with the payout.
 * The second test drives each preset target through rotateWheelTo.
 */
package com.gardarex.getfreeuc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardarex.getfreeuc.AppConstants;
import com.gardarex.getfreeuc.R;
import com.gardarex.getfreeuc.wheel.SpinningWheel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class SpinnerTest extends ScreenTestBase {

    /**
     * The number of the slice under the pointer, from the wheel's rotation and WheelView's own
     * geometry: slice i is drawn from 180 + (i + 0.5) * sweep degrees, over one sweep.
     */
    static int numberUnderPointer(SpinnerActivity spinner) {
        SpinningWheel spinningWheel = spinner.binding.spinningWheel;
        View wheel = spinningWheel.findViewById(R.id.wheel);
        View pointer = spinner.findViewById(R.id.pointer);
        // The SpinningWheel's offset and the wheel's offset within it are added to place the wheel
        // centre in the same coordinates as the pointer's edges.
        double centerX = spinningWheel.getLeft() + wheel.getLeft() + wheel.getWidth() / 2.0;
        double centerY = spinningWheel.getTop() + wheel.getTop() + wheel.getHeight() / 2.0;
        // The angle of the pointer's bottom centre around the wheel centre, in degrees from 3
        // o'clock; y grows downward, so a pointer straight above gives -90.
        double pointerAngle = Math.toDegrees(Math.atan2(pointer.getBottom() - centerY, (pointer.getLeft() + pointer.getRight()) / 2.0 - centerX));
        int count = spinningWheel.getWheelItems().size();
        double sweep = 360.0 / count;
        // Subtracting the rotation gives the angle on the wheel itself, and removing 180 + sweep/2
        // measures from slice 0's start. Java's % keeps the sign, so 720 is added to lift
        // negatives into [0, 360). With 12 items, a pointer at -90 and rotation 0: -285 + 720 =
        // 435, then % 360 = 75 and 75 / 30 gives slice 2.
        double onWheel = ((pointerAngle - wheel.getRotation() - 180 - sweep / 2) % 360 + 720) % 360;
        return spinningWheel.getWheelItems().get((int) (onWheel / sweep)).getNumber();
    }

    @Test
    public void spinIsHiddenAfterOneTapAndThePaidNumberIsUnderThePointer() {
        SpinnerActivity spinner = open(home, R.id.SpinWheelCard, SpinnerActivity.class);
        spinner.binding.SpinBtn.performClick();
        assertFalse(shown(spinner.binding.SpinBtn));
        assertTrue(shown(spinner.binding.TomorrowBtn));
        // 6000 ms lets the spin finish and the sheet appear.
        idle(6000);
        int number = numberUnderPointer(spinner);
        assertTrue(sheet().isShowing());
        if (number == 0) {
            assertTrue(sheet().findViewById(R.id.CancelBtnDailog).isShown());
        } else {
            assertEquals("You have won " + number + " Points", text(sheet().findViewById(R.id.DialogWonPoints)));
        }

        spinner.binding.spinningWheel.maxRewards("10");
        spinner.binding.spinningWheel.updateCollectedRewards("3");
        // The two calls fill collectedRewardsText as collected/max.
        assertEquals("3/10", text(spinner.findViewById(R.id.collectedRewardsText)));

        ActivityController<SpinnerActivity> left = Robolectric.buildActivity(SpinnerActivity.class).setup();
        left.get().binding.SpinBtn.performClick();
        left.get().binding.imgBack.performClick();
        left.pause().stop().destroy();
        idle(6000);
        // The screen was left and destroyed mid-spin, and the single dialog is the first screen's
        // sheet, so no second sheet appeared.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eachPresetOutcomePaysTheSliceUnderThePointer() throws Exception {
        boolean tryAgainSeen = false, winSeen = false;
        for (int target = 0; target < AppConstants.SPINNER_SELECT_POSITION_ARRAY.length; target++) {
            SpinnerActivity spinner = open(home, R.id.SpinWheelCard, SpinnerActivity.class);
            // What a Spin tap does once its draw has picked this target.
            Field field = SpinnerActivity.class.getDeclaredField("target");
            // The field is private, so reflection is needed to set the drawn target.
            field.setAccessible(true);
            field.setInt(spinner, target);
            // Target 0 turns the wheel to position 5, which AppConstants pairs with item 9.
            spinner.binding.spinningWheel.rotateWheelTo(AppConstants.SPINNER_SELECT_POSITION_ARRAY[target]);
            idle(6000);

            int number = numberUnderPointer(spinner);
            if (number == 0) {
                tryAgainSeen = true;
                assertTrue(sheet().findViewById(R.id.CancelBtnDailog).isShown());
            } else {
                winSeen = true;
                assertEquals("You have won " + number + " Points", text(sheet().findViewById(R.id.DialogWonPoints)));
                confirmAdds(spinner, number);
            }
        }
        // Among the presets there must be at least one try-again and one win.
        assertTrue(tryAgainSeen && winSeen);
    }
}
