package com.gardarex.getfreeuc.Model;

/**
 * One number that the user can pick on the number screen.
 */
public class NumberModel {

    /**
     * The value shown in the grid and handed to the tap listener.
     */
    private final int number;

    public NumberModel(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
