package com.yw01.lovefree.ui.customeview;

/**
 * Package-private class declared with no fields or methods.
 */
class EmptyPlaceholder {
}
