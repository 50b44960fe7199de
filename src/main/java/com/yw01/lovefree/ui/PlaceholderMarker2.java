/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.yw01.lovefree.ui;

class PlaceholderMarker2 {
}
