package com.gardarex.getfreeuc.ui;

/**
 * One drawer row: an image resource id and a name.
 */
public class Model {

    /**
     * A drawable resource id, passed to setImageResource.
     */
    private final int image;
    private final String name;

    public Model(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
