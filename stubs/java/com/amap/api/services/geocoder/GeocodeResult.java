/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeResult (AMap search SDK, not served in a fitting
 * form). Address-to-coordinate search is not offered by the stand-in, so none is ever made.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {

    private GeocodeResult() {
    }
}
