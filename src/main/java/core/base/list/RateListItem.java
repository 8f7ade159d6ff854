/*
 * A list row of currency, rate and average rate as AccessibilityText, never a section.
 */
package core.base.list;

import com.albedor.android.mbanking.base.utils.model.AccessibilityText;

import app.listitems.ListItem2;

/**
 * A row of three columns: currency, rate and average rate.
 */
public class RateListItem implements ListItem2 {

    private final AccessibilityText currency;
    private final AccessibilityText rate;
    private final AccessibilityText averageRate;
    /**
     * This field is neither final nor set by the constructor, so getRateDate returns null for
     * items built here.
     */
    private String rateDate;

    /**
     * Stores the three texts as given, without copying them or checking for null.
     */
    public RateListItem(AccessibilityText currency, AccessibilityText rate, AccessibilityText averageRate) {
        this.currency = currency;
        this.rate = rate;
        this.averageRate = averageRate;
    }

    public AccessibilityText getCurrency() {
        return currency;
    }

    public AccessibilityText getRate() {
        return rate;
    }

    public AccessibilityText getAverageRate() {
        return averageRate;
    }

    public String getRateDate() {
        return rateDate;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
