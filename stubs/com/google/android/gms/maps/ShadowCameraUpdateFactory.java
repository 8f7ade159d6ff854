/*
 * Stand-in for the camera-update factory of Google's map renderer, which comes with the Google Play
 * services app that Robolectric lacks (CameraUpdateFactory is only initialized by the renderer): a
 * Robolectric shadow whose newLatLngBounds returns a camera update holding the bounds, so the
 * locations screen's search can ask the (blank) map to show its results.
 * Registered in src/test/resources/robolectric.properties (shadows=...).
 */
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLngBounds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CameraUpdateFactory.class)
public class ShadowCameraUpdateFactory {

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(ObjectWrapper.wrap(bounds));
    }
}
