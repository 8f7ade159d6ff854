/*
 * Stand-in for the Google Play services app, which Robolectric's host does not have: a Robolectric
 * shadow of GooglePlayServicesUtil whose availability check answers that Play services are present.
 * Registered in src/test/resources/robolectric.properties (shadows=...), so it serves the tests and
 * the start command.
 */
package com.google.android.gms.common;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtil.class)
public class ShadowGooglePlayServicesUtil {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
