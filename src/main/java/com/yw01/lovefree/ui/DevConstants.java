package com.yw01.lovefree.ui;

/**
 * Keys naming what an uploaded picture of the identity check is for.
 */
public class DevConstants {

    /** The face photo taken by the live check (sent as faceImg). */
    public static final String KEY_ID_CARD_FACE = "faceImg";
}
