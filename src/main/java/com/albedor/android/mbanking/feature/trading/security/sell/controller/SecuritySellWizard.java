/*
 * Reuses the buy stock order wizard for selling, changing only its feature name, layout and title
 * and the values sent for order validation. readExtras stores the depot position id from the
 * "depot_position_id" extra, the key placeStockOrder puts into its intent, and
 * fillValidationAttributes later sends it together with the depot id and a negated quantity.
 * depotPositionId stays null until readExtras has run.
 */
package com.albedor.android.mbanking.feature.trading.security.sell.controller;

import android.os.Bundle;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementXmlElementValue;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.trading.stockorder.buy.wizard.BuyStockOrderWizardActivity;

import java.util.Map;

public class SecuritySellWizard extends BuyStockOrderWizardActivity {

    @Override
    public String getFeatureName() {
        return Feature.securitySell.featureName;
    }

    @Override
    public void fillValidationAttributes(Map<String, MustacheReplacementValue> map) {
        // The buy entries are added first, so the puts below replace any same-named keys with the
        // sell values.
        super.fillValidationAttributes(map);
        // A sell order is validated with a negative quantity
        String quantity = "-" + getOrderModel().getQuantity();
        map.put("quantity", new MustacheReplacementStringValue(quantity));
        map.put("depotId", new MustacheReplacementStringValue(getDepotId()));
        map.put("depotPosition", new MustacheReplacementXmlElementValue(
            "depotPositionId=\"%s\"", depotPositionId));
    }

    public String depotPositionId;

    @Override
    public void readExtras(Bundle extras) {
        super.readExtras(extras);
        // If the extra is missing, Bundle.getString returns null and depotPositionId is null.
        depotPositionId = extras.getString("depot_position_id");
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.securitySellWizard;
    }

    @Override
    public int getTitleResId() {
        return LayoutRes.securitySell;
    }
}
