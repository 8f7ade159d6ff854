/*
 * Holds one read-only list row for a currency rate: an icon resource id, a description, a trend
 * and preformatted buy and sell texts, all fixed by the constructor. isSection reports it as an
 * ordinary row rather than a section header.
 */
package com.albedor.android.mbanking.feature.trading.model;

import app.listitems.ListItem2;

public class RatesEntryItem implements ListItem2 {
    private final int currencyIcon;
    private final String description;
    private final TrendEnum trend;
    private final String buyText;
    private final String sellText;

    public RatesEntryItem(int currencyIcon, String description, TrendEnum trend, String buyText, String sellText) {
        this.currencyIcon = currencyIcon;
        this.description = description;
        this.trend = trend;
        this.buyText = buyText;
        this.sellText = sellText;
    }

    public String getBuyText() {
        return this.buyText;
    }

    public int getCurrencyIcon() {
        return this.currencyIcon;
    }

    public String getDescription() {
        return this.description;
    }

    public String getSellText() {
        return this.sellText;
    }

    public TrendEnum getTrend() {
        return this.trend;
    }

    /**
     * Every instance is a plain entry, never a section.
     */
    @Override
    public boolean isSection() {
        return false;
    }
}
