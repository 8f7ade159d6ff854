package com.albedor.android.mbanking.feature.news.controller;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.mobile.banking.core.StringIds;
import app.news.ui.NewsDetailActivity;

/**
 * One news item ("selected_news_item"), shown through the news HTML template.
 */
public class NewsDetailsActivity extends NewsDetailActivity {

    @Override
    public String getFeatureName() {
        return Feature.newsDetails.name();
    }

    /**
     * The page is built from the template, not loaded from a URL.
     */
    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public int getTitleResId() {
        return StringIds.news_title;
    }
}
