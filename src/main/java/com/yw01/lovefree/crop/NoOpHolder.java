/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.yw01.lovefree.crop;

class NoOpHolder {
}
