/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

class CouponPlaceholder {}
