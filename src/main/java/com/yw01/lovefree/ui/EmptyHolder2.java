/*
 * Declares a package-private class with no fields or methods.
 */
package com.yw01.lovefree.ui;

class EmptyHolder2 {
}
