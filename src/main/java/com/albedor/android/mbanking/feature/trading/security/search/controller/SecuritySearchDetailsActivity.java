/*
 * Shows the details of one security chosen in the search: name, symbol, ISIN, number, kind, and
 * latest price with its date, plus up to three footers. The Valor comes from the intent extras in
 * onInitialize. onSetupViews then reads the search feature switch and the session's transaction
 * permission and asks TradingUtils whether a Fidleg document exists. That callback adds the
 * footers, each behind its own condition, and only then sets the adapter built by
 * buildDetailItems. The link footers open SecurityDetailsWebViewActivity or the document, and the
 * buy button starts a stock order through TradingUtils.
 */
package com.albedor.android.mbanking.feature.trading.security.search.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.utils.model.AccessibilityText;
import com.albedor.android.mbanking.feature.trading.security.controller.SecurityDetailsWebViewActivity;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;
import com.albedor.android.mbanking.feature.trading.util.TradingUtils;

import app.config.AmountFormatter;
import app.banking.mobile.shared.common.date.DateConverter;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.banking.mobile.core.feature.trading.base.TradingBaseActivity;
import app.mobile.banking.core.feature.trading.support.FidlegDocCallback;
import app.trading.stockorder.buy.wizard.WizardPageListAdapter;
import app.core.ServiceLocator;
import app.mobile.banking.client.base.list.HeaderItem;
import app.base.list.ListItem;
import app.listitems.ListItem2;
import app.config.AccessibilityTextHelper;
import app.config.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SecuritySearchDetailsActivity extends TradingBaseActivity {

    public static final String TAG = SecuritySearchDetailsActivity.class.getSimpleName();
    public ListView detailsList;
    public Valor selectedValor;
    /**
     * Whether the search feature is enabled in the features configuration; it decides whether the
     * buy-button footer is added.
     */
    public boolean searchFeatureEnabled;
    /**
     * The session's general transaction permission; it decides whether the data-provider footer
     * and the closing header row are shown.
     */
    public boolean transactionAllowed;

    @Override
    public String getFeatureName() {
        return Feature.securitySearch.featureName;
    }

    @Override
    public int getIconResId() {
        return DrawableIds.featureIcon;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.securitySearchDetails;
    }

    @Override
    public int getScreenLayout() {
        return LayoutRes.defaultScreen;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onInitialize(final Bundle bundle) {
        super.onInitialize(bundle);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stays null when there are no extras or nothing under this key; onSetupViews then
            // only logs and builds no details.
            selectedValor = (Valor) extras.get("selected_search_item_valor");
        }
    }

    @Override
    public void onSetupViews() {
        super.onSetupViews();

        detailsList = findViewById(ViewIds.detailsList);

        searchFeatureEnabled = (ServiceLocator.getInstance().getFeaturesConfiguration()
                .getFeatureInfo(Feature.securitySearch.name()).isEnabled());

        transactionAllowed = (ServiceLocator.getInstance().getSessionManager()
                .getSessionData().getPermissionsAndDefaultsResponse()
                .getGeneralPermissions().isTransactionAllowed());

        // Everything that needs the valor waits for the document check, so the list stays empty
        // until the callback runs.
        if (selectedValor != null) {
            TradingUtils.requestFidlegDoc(
                    this,
                    new FidlegDocCallback() {
                        @Override
                        public void onFidlegDocResult(boolean isDocumentAvailable) {
                            // The info footer needs both an available document and this flag from
                            // the trading config.
                            boolean featureFidlegDoc = ServiceLocator.getInstance()
                                    .getConfig().getConfig("trading").getBoolean("showFidlegDoc");

                            boolean showInfoFooter = (isDocumentAvailable && featureFidlegDoc);
                            // Footers appear in the order added: data-provider link, document
                            // link, buy button. Each add method decides on its own whether to add
                            // its view.
                            addDataProviderFooter(createWebLinkFooterView());
                            addBisFooter(createInfoFooterView(), showInfoFooter);
                            addFeatureFooter(createActionFooterView());

                            // The adapter is set only after the footers are added, the order older
                            // ListView versions require. The rows are built now, when
                            // transactionAllowed and selectedValor are already known.
                            detailsList.setAdapter(new WizardPageListAdapter(getApplicationContext(), buildDetailItems()));
                        }
                    },
                    selectedValor.getIsin(),
                    selectedValor.getValorId(),
                    true,
                    ViewIds.detailsProgress);
        } else {
            Log.e(TAG, "The valor for the selected search item does not exist, or has not been set!");
        }
    }

    /**
     * ListItem holds a plain label and value and is a ListItem2, so it fits the shared row list.
     */
    public final void addRow(List<ListItem2> detailItems, String label, String value) {
        final ListItem item = new ListItem(label, value);
        detailItems.add(item);
    }

    /**
     * Same as addRow, but label and value each carry a displayed text and a spoken text.
     */
    public final void addAccessibleRow(List<ListItem2> detailItems, AccessibilityText name, AccessibilityText value) {
        final ListItem item = new ListItem(name, value);
        detailItems.add(item);
    }

    public final List<ListItem2> buildDetailItems() {
        final List<ListItem2> detailItems = new ArrayList<>();

        // An empty header opens the list, ahead of the five text rows.
        detailItems.add(new HeaderItem(""));

        addRow(detailItems, getResources().getString(StringIds.valorNameLabel), selectedValor.getValorName());
        addRow(detailItems, getResources().getString(StringIds.valorSymbolLabel), selectedValor.getValorSymbol());
        addRow(detailItems, getResources().getString(StringIds.isinLabel), selectedValor.getIsin());
        addRow(detailItems, getResources().getString(StringIds.valorNrLabel), selectedValor.getValorNr());
        addRow(detailItems, getResources().getString(StringIds.valorKindLabel), selectedValor.getValorKindName());

        String quoteDate = DateConverter.convertDate(selectedValor.getActualPriceDate(), (byte) 11, (byte) 41);
        // The accessible text is built from the plain converted date, so
        // DateUtils.localizeDottedDate never sees the surrounding label text.
        String quoteDateAccessible = quoteDate;
        // Both date texts are wrapped in the same price-date label; only the spoken one has its
        // date passed through localizeDottedDate.
        quoteDate = getFormattedString(StringIds.priceDateFormat, quoteDate);
        quoteDateAccessible = getFormattedString(StringIds.priceDateFormat, DateUtils.localizeDottedDate(quoteDateAccessible));

        final String price = AmountFormatter.normalizeDecimal(selectedValor.getActualPrice());
        String priceText;
        // Percentage-quoted securities show a percent sign instead of the currency. Example: a
        // normalized "98.5" reads "98.5 %", or "98.5 USD" for a currency of USD.
        if (selectedValor.isPercentaged()) {
            priceText = String.format("%s %%", price);
        } else {
            priceText = String.format("%s %s", price, selectedValor.getMarketCurrency());
        }

        // The spoken price is derived from the full displayed text, suffix included.
        final String priceAccessible = AccessibilityTextHelper.speakDecimals(priceText);

        addAccessibleRow(detailItems,
                new AccessibilityText(quoteDate, quoteDateAccessible),
                new AccessibilityText(priceText, priceAccessible));

        // A closing empty header is added only when transactions are allowed.
        if (transactionAllowed) {
            detailItems.add(new HeaderItem(""));
        }

        return detailItems;
    }

    public void addFeatureFooter(View view) {
        // The buy button is added only while the search feature is enabled.
        if (!searchFeatureEnabled) {
            return;
        }
        detailsList.addFooterView(view);
    }

    public void addBisFooter(View view, boolean showFooter) {
        if (showFooter) {
            detailsList.addFooterView(view);
        }
    }


    public void addDataProviderFooter(View view) {
        // TextUtils.isEmpty treats both null and "" as missing, so no link row appears without a
        // URL.
        if (!transactionAllowed || TextUtils.isEmpty(selectedValor.getValorDataProviderUrl())) {
            return;
        }
        detailsList.addFooterView(view);
    }

    public View.OnClickListener tradeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts a stock order for the selected security, identified by its ISIN and valor id,
            // and passes the details progress view id.
            TradingUtils.placeStockOrder(
                    SecuritySearchDetailsActivity.this,
                    selectedValor.getIsin(),
                    selectedValor.getValorId(),
                    null,
                    null,
                    true,
                    ViewIds.detailsProgress);
        }

    };

    public View.OnClickListener infoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TradingUtils.openFidlegDocument(SecuritySearchDetailsActivity.this,
                    selectedValor.getIsin(),
                    selectedValor.getValorId(),
                    true,
                    ViewIds.detailsProgress);
        }
    };

    public final View createActionFooterView() {
        // Inflated with the list as parent only for its layout parameters (attachToRoot false);
        // addFooterView attaches it later. All three footer views are built on each callback, even
        // those that are never added.
        final View viewFooter = getLayoutInflater().inflate(LayoutIds.footerButtonItem,
                detailsList, false);

        Button buyButton = viewFooter.findViewById(ViewIds.footerButton);
        buyButton.setText(getResources().getString(StringIds.buyButton));
        buyButton.setOnClickListener(tradeClickListener);

        return viewFooter;
    }

    public final View createWebLinkFooterView() {
        final View viewFooter = getLayoutInflater().inflate(LayoutIds.footerLinkItem,
                detailsList, false);

        final TextView textView = viewFooter.findViewById(ViewIds.footerText);
        textView.setText(getResources().getString(StringIds.dataProviderLink));

        // The link footer reacts to a tap anywhere on the row, not just on its text.
        viewFooter.setOnClickListener(createDataProviderClickListener());

        return viewFooter;
    }

    public final View createInfoFooterView() {
        final View viewFooter = getLayoutInflater().inflate(LayoutIds.footerLinkItem,
                detailsList, false);

        final TextView textView = viewFooter.findViewById(ViewIds.footerText);
        textView.setText(getResources().getString(StringIds.fidlegDocumentLink));

        viewFooter.setOnClickListener(infoClickListener);

        return viewFooter;
    }

    public View.OnClickListener createDataProviderClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SecurityDetailsWebViewActivity.class);
                // The URL is handed over under the key SecurityDetailsWebViewActivity reads, and
                // that screen loads it only if it passes its https check.
                intent.putExtra("selected_search_item_url", selectedValor.getValorDataProviderUrl());
                ServiceLocator.getInstance().getNavigator().startIfAllowed(SecuritySearchDetailsActivity.this, intent, false);
            }
        };
    }
}
