/*
 * Simple XML model of a location's coordinates, read from two required double attributes. toLatLng
 * converts them for Google Maps use.
 */
package com.albedor.android.mbanking.feature.services.location.model;

import java.io.Serializable;

import com.google.android.gms.maps.model.LatLng;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Coordinates of a location.
 */
@Root(strict = false)
public class Geo implements Serializable {

    @Attribute
    private double latitude;

    @Attribute
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Builds a new LatLng on each call. LatLng clamps latitude to -90..90 and wraps longitude into
     * -180..180.
     */
    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

}
