/*
 * Holds the valid-to date of a stock buy order as a string, and whether the user may edit it. Both
 * come from the trading order in the default order response; without that order there is no date
 * and it cannot be edited. update copies the date of the order the server checked. The step is
 * always valid and clearModel changes nothing.
 */
package app.trading.stockorder.buy.steps.model;

import android.text.TextUtils;

import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.trading.security.buy.model.CheckStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;

/**
 * The date until which a stock order is valid (yyyy-MM-dd), if it has one.
 */
public class ValidityModel implements IWizardModel {

    private final boolean validToDateEditable;
    private String validToDate;

    public ValidityModel(DefaultStockOrderResponse order) {
        this.validToDate = order.getTradingOrder() != null ? order.getTradingOrder().getValidToDate() : null;
        // The flag is set only by the exact string "YES"; "yes", "NO" or null leave the date not
        // editable.
        this.validToDateEditable = order.getTradingOrder() != null && "YES".equals(order.getTradingOrder().getValidToDateEditable());
    }

    public boolean hasValidToDate() {
        // A null date and an empty date both count as no date.
        return !TextUtils.isEmpty(validToDate);
    }

    public String getValidToDate() {
        return validToDate;
    }

    public void setValidToDate(String validToDate) {
        this.validToDate = validToDate;
    }

    public boolean isValidToDateEditable() {
        return validToDateEditable;
    }

    /**
     * Takes the valid-to date of the order the server checked.
     */
    public void update(CheckStockOrderResponse response) {
        // Overwrites the date even when the server returns null, which clears a date entered
        // earlier.
        validToDate = response.getTradingOrder().getValidToDate();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void clearModel() {
    }
}
