package com.gardarex.getfreeuc.wheel;

import android.graphics.Bitmap;

/**
 * One slice of the wheel: its colour, its label or image, and the points it pays.
 */
public class WheelItem {

    private final int color;
    private final Bitmap bitmap;
    private final String text;
    /**
     * The points paid. The tests treat 0 as the try-again slice.
     */
    private final int number;

    public WheelItem(int color, String text, int number) {
        // A text-only slice, whose bitmap is null.
        this(color, null, text, number);
    }

    public WheelItem(int color, Bitmap bitmap, String text, int number) {
        this.color = color;
        this.bitmap = bitmap;
        this.text = text;
        this.number = number;
    }

    public int getColor() {
        return color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getText() {
        return text;
    }

    public int getNumber() {
        return number;
    }
}
