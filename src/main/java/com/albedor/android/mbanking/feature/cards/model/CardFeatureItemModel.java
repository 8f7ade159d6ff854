/*
 * Plain holder implementing CardFeatureItem; its constructors fill progressively more fields, and
 * the app link and request code can be set later.
 */
package com.albedor.android.mbanking.feature.cards.model;

import android.content.Intent;

import app.config.FeatureInfoHelper;

public class CardFeatureItemModel implements CardFeatureItem {
    private final String text;
    private Intent intent;
    private int requestCode;
    private FeatureInfoHelper appLink;
    private boolean showNotificationView;

    /**
     * The request code stays 0, showNotificationView stays false and appLink stays null until they
     * are set.
     */
    public CardFeatureItemModel(String text, Intent intent) {
        this.text = text;
        this.intent = intent;
    }


    public CardFeatureItemModel(String text, Intent intent, int requestCode) {
        this.text = text;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    /**
     * text is final, while requestCode and appLink stay mutable through setters, so one instance
     * can be reconfigured after it is created.
     */
    public CardFeatureItemModel(String text, Intent intent, int requestCode, boolean showNotificationView) {
        this.text = text;
        this.intent = intent;
        this.requestCode = requestCode;
        this.showNotificationView = showNotificationView;
    }


    @Override
    public String text() {
        return text;
    }

    @Override
    public Intent intent() {
        return intent;
    }

    @Override
    public int requestCode() {
        return requestCode;
    }

    @Override
    public boolean showNotificationView() {
        return showNotificationView;
    }

    @Override
    public FeatureInfoHelper getAppLink() {
        return appLink;
    }

    /**
     * getAppLink returns null unless this setter has been called; no constructor takes an app
     * link.
     */
    public void setAppLink(FeatureInfoHelper appLink) {
        this.appLink = appLink;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
