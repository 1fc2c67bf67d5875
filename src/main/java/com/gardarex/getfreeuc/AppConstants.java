package com.gardarex.getfreeuc;

/**
 * The spin wheel's preset outcomes. Entries at the same index belong together: the wheel is rotated
 * to SPINNER_SELECT_POSITION_ARRAY[i], and SPINNER_GET_ITEM_ARRAY[i] is the item that then stops
 * under the pointer at the top of the wheel. WheelView centres item k at 210 + 30k degrees
 * (clockwise from 3 o'clock, 12 items) and rotates the wheel by 300 - 30 * target, so the top
 * (270 degrees) holds item target + 4.
 */
public class AppConstants {

    /**
     * Rotating to 5 gives 300 - 150 = 150 degrees, which puts item 5 + 4 = 9 on top. Targets 9 and
     * 11 wrap past 12 to items 1 and 3.
     */
    public static final int[] SPINNER_SELECT_POSITION_ARRAY = {5, 9, 11};

    // The try-again item (9), 5 points (1) and 10 points (3).
    public static final int[] SPINNER_GET_ITEM_ARRAY = {9, 1, 3};
}
