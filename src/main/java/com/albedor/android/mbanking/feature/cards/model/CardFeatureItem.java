/*
 * Describes one card feature entry: label, launch intent, request code, notification flag and app
 * link.
 */
package com.albedor.android.mbanking.feature.cards.model;

import android.content.Intent;

import app.config.FeatureInfoHelper;

public interface CardFeatureItem {

    String text();

    Intent intent();

    int requestCode();

    boolean showNotificationView();

    FeatureInfoHelper getAppLink();
}
