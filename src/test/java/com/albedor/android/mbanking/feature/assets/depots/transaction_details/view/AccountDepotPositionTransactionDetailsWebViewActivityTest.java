/*
 * Opens the depot position web view with a URL passed as an extra. It checks that the toolbar
 * shows the security information title and that the web view loaded exactly the URL from the
 * intent.
 */
package com.albedor.android.mbanking.feature.assets.depots.transaction_details.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class AccountDepotPositionTransactionDetailsWebViewActivityTest {

    @Test
    public void opensTheValorPageUnderTheScreenTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDepotPositionTransactionDetailsWebViewActivity.class)
                .putExtra("selected_depot_item_url", "https://127.0.0.1/valor/1234");

        AccountDepotPositionTransactionDetailsWebViewActivity activity =
                Robolectric.buildActivity(AccountDepotPositionTransactionDetailsWebViewActivity.class, intent).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.web_toolbar);
        assertEquals("Security information", toolbar.getTitle().toString());
        // Robolectric's web view shadow records the last URL passed to loadUrl, so the address is
        // checked without any page being fetched.
        assertEquals("https://127.0.0.1/valor/1234", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
