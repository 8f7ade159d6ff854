/*
 * Shows the details of one location, passed in the intent extra "locations.locationItem", as a
 * list built by LocationDetailsBuilder. The list ends with a footer button that opens the location
 * in a maps app through a leave-app dialog. initViews finds the list and then fills it. The
 * coordinates read while filling are kept in fields for the button's click listener, which runs
 * later. If the extra holds no item, the activity logs an error and finishes.
 */
package com.albedor.android.mbanking.feature.services.location.controller;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.services.location.model.Item;
import app.R;
import app.config.DialogHelper;
import app.config.FeatureConfig;
import com.vendor.android.app.feature.services.controller.BaseActivity;
import app.shared.mobile.base.ui.contact.model.adapter.ContactProtoadapter;
import location.listing.LocationDetailsBuilder;

public class LocationDetailsActivity extends BaseActivity {

	public static final String TAG = LocationDetailsActivity.class.getSimpleName();
	public ListView listView;
	public double latitude;
	public double longitude;

	@Override
    public String getFeatureName() {
        return Feature.location.featureName;
    }

	@Override
	public int getThemeId() {
		return R.style.PageTheme;
	}

	@Override
	public int getHeaderIconId() {
		return R.drawable.h_location;
	}

	@Override
	public int getLayoutId() {
		return R.layout.a_location_details;
	}

	@Override
	public boolean hasBackNavigation() {
		return true;
	}

	@Override
	public void initViews() {
		super.initViews();

		listView = (ListView) findViewById(R.id.location_details_list);
		showLocationDetails();
	}

	public final void showLocationDetails() {
		// A null value under this key takes the else branch, which closes the screen.
		Item item = (Item) getIntent().getExtras().get("locations.locationItem");
		if (item != null) {
			// keep them to be used for the map view
			latitude = item.getLocationDetails().getGeo().getLatitude();
			longitude = item.getLocationDetails().getGeo().getLongitude();

			LocationDetailsBuilder locationDetailsBuilder = new LocationDetailsBuilder(this, item);

			ContactProtoadapter listAdapter = new ContactProtoadapter(this, locationDetailsBuilder.buildDetails());
			listAdapter.attachTo(this);
			// add the map view button as list footer
			listView.addFooterView(createFooterView());
			// The footer is added before setAdapter, which older Android versions require for
			// addFooterView.
			listView.setAdapter(listAdapter);
		} else {
			Log.e(TAG, "Selected item is null. Should not happen.");
			finish();
		}
	}

	public final View createFooterView() {
		// Inflated with the list as parent but not attached, so the root's layout parameters suit
		// a ListView row; the list attaches it itself through addFooterView.
		final View footerView = getLayoutInflater().inflate(R.layout.li_button_full_width, listView, false);
		Button button = (Button) footerView.findViewById(R.id.button_full_width);
		button.setText(getString(R.string.locationDetailsMapButton));
		button.setOnClickListener(mapClickListener);
		return footerView;
	}

	/**
	 * Listener that takes care to open the details of the location in the map view
	 */
	public View.OnClickListener mapClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Uri geoUri = Uri.parse("geo:" + latitude + "," + longitude);

			Intent intent = new Intent(Intent.ACTION_VIEW, geoUri);
			// setData replaces the geo: URI given to the constructor, so the intent opens the
			// googleMapsUrl config value followed by "latitude,longitude", for example
			// "47.37,8.54" appended to that URL.
			intent.setData(Uri.parse(FeatureConfig.getRootConfig().getString("googleMapsUrl") + latitude + "," + longitude));

			DialogHelper.showDialogThenStart(LocationDetailsActivity.this,
					getString(R.string.i_warning), getString(R.string.text_leave_app),
					getString(R.string.ok), intent);
		}
	};

}
