/*
 * Extends the stock buy wizard with a depot selection step and adds depot data to validation.
 * createWizardPagesAndModels builds a DepotModel from the stock order and inserts its page and
 * model right after the stock order page, at the same index in both lists. Later calls depend on
 * this: fillValidationAttributes reads the chosen depot, and applyCheckResponse selects the depot
 * of a checked order using permissions from the session. The options menu icon is tinted once the
 * base menu has been created.
 */
package com.albedor.android.mbanking.feature.trading.security.buy.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;
import com.albedor.android.mbanking.feature.trading.security.buy.model.CheckStockOrderResponse;

import bank.mobile.android.app.ColorResources;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.config.IconTinter;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.mobile.banking.client.feature.trading.security.order.model.DepotModel;
import trading.security.order.select.DepotSelectionPage;
import app.trading.stockorder.buy.wizard.BuyStockOrderWizardActivity;

import java.util.List;
import java.util.Map;

/**
 * Wizard for buying a security, with an additional depot selection page.
 */
public class SecurityBuyWizard extends BuyStockOrderWizardActivity {
    /**
     * Set in createWizardPagesAndModels; fillValidationAttributes and applyCheckResponse
     * dereference it, so that method must run first.
     */
    public DepotModel depotModel;
    public DepotSelectionPage depotPage;

    @Override
    public void createWizardPagesAndModels(final List<WizardPage> pages, final List<IWizardModel> models) {
        // The base pages are built first so that the stock order page can be found in the list.
        super.createWizardPagesAndModels(pages, models);

        // update the model and pages for wizard
        depotModel = new DepotModel(getStockOrder());
        depotPage = new DepotSelectionPage(this, depotModel);

        // add new pages and models right after the stock order page
        int pos = pages.indexOf(getStockOrderPage()) + 1;
        // pos is one past the stock order page, so a page at index 2 gives pos 3; if that page is
        // absent, indexOf returns -1 and pos is 0, putting the depot page first. The page and the
        // model go in at the same index so the two lists stay paired.
        pages.add(pos, depotPage);
        models.add(pos, depotModel);
    }

    @Override
    public String getFeatureName() {
        return Feature.securityBuy.featureName;
    }

    /**
     * Fills the attributes used for validation.
     */
    @Override
    public void fillValidationAttributes(final Map<String, MustacheReplacementValue> validationAttributes) {
        // Values put after the super call replace any values the base wizard set for the same
        // keys.
        super.fillValidationAttributes(validationAttributes);

        // Quantity
        validationAttributes.put("quantity", new MustacheReplacementStringValue(String.valueOf(getOrderModel()
                .getQuantity
                        ())));

        validationAttributes.put("depotId", new MustacheReplacementStringValue(depotModel.getDepot().getDepotId()));
        // depotPosition is always sent as an empty string.
        validationAttributes.put("depotPosition", new MustacheReplacementStringValue(""));

    }

    @Override
    public void initialize(Bundle savedInstanceState) {

        super.initialize(savedInstanceState);
    }

    @Override
    public void applyCheckResponse(final CheckStockOrderResponse result) {
        super.applyCheckResponse(result);

        // update depot permission
        TradingOrder order = result.getTradingOrder();
        // Selects the permissions for the checked order's depot, so the depot step shows that
        // depot after the check.
        depotModel.selectDepot(ServiceLocator.getInstance().getSessionManager().getSessionData()
                .getPermissionsAndDefaultsResponse().getDepotPermissionsForAccountId(order.getDepotId()));
    }

    public final void tintMenuIcon(final Menu menu) {
        // When the menu has no such item, nothing is tinted.
        MenuItem menuItem = menu.findItem(ViewIds.tintMenuItem);
        if (menuItem != null) {
            int color = getResources().getColor(ColorResources.iconTint);
            IconTinter.tint(menuItem.getIcon(), color);
        }
    }

    @Override
    public boolean createOptionsMenu(final Menu menu) {
        // Icons are tinted only when the base method reports that the menu was created.
        boolean result = super.createOptionsMenu(menu);
        if (result) {
            tintMenuIcon(menu);
        }
        return result;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.securityBuyLayout;
    }

    @Override
    public int getTitleResId() {
        return LayoutRes.securityBuyTitle;
    }
}
