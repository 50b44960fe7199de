/*
 * Empty package-private class with no members or behavior.
 */
package com.yw01.lovefree.ui;

class EmptyMarker {
}
