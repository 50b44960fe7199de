package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A width and a height in pixels, such as the screen size.
 */
public class Size implements Serializable {

    private int width;
    private int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
