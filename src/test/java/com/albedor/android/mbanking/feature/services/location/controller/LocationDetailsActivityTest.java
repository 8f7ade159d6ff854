/*
 * Starts LocationDetailsActivity with the first item from the locations mock. It presses the map
 * button on the last row of the details list and confirms the warning dialog. It then checks that
 * a view intent for a geo URI is started.
 */
package com.albedor.android.mbanking.feature.services.location.controller;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.albedor.android.mbanking.feature.services.location.model.Item;
import com.albedor.android.mbanking.feature.services.location.model.LocationsServiceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.InputStream;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class LocationDetailsActivityTest {

    @Test
    public void mapButtonOpensTheBranchInTheMapsAppOnceTheWarningIsConfirmed() throws Exception {
        Item branch;
        // The item comes from the real mock file rather than being built by hand. This path is
        // relative to the module root.
        try (InputStream in = new FileInputStream("src/main/assets/responseMocks/get_locations_service_response.xml")) {
            branch = LocationsServiceResponse.parseLocationsData(in).getItems().get(0);
        }
        // The extra key must match the one the activity reads, and the item travels as an intent
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationDetailsActivity.class)
                .putExtra("locations.locationItem", branch);
        LocationDetailsActivity activity = Robolectric.buildActivity(LocationDetailsActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.location_details_list);
        // The map button is taken from the last row. getView is called with no convertView, so a
        // fresh row view is built and its button clicked.
        list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.button_full_width).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending tasks lets work posted by the confirmation finish
        // before the started intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The intent is a plain view action on a geo URI with a coordinate query, so the system
        // chooses which maps app handles it.
        assertEquals("geo:0,0?q=47.3769,8.5417", started.getDataString());
    }
}
