/*
 * Part of the AMap stand-in (no GPS here): the device's position is the system property
 * "lovefree.location" = "latitude,longitude" (e.g. "39.9042,116.4074"). Unset or unreadable means the
 * device has no fix.
 */
package com.amap.api.location;

public final class DeviceLocation {

    public static final String PROPERTY = "lovefree.location";

    private DeviceLocation() {
    }

    /** {latitude, longitude}, or null when there is no fix. */
    public static double[] read() {
        String value = System.getProperty(PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                return null;
            }
            return new double[]{latitude, longitude};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
