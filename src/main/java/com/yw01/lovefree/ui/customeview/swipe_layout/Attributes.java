package com.yw01.lovefree.ui.customeview.swipe_layout;

/**
 * Settings shared by the swipe list classes.
 */
public class Attributes {

    /**
     * Single: opening a row closes the others; Multiple: rows open independently.
     */
    public enum Mode {
        Single, Multiple
    }
}
