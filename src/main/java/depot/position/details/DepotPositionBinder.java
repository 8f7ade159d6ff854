package depot.position.details;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.albedor.android.mbanking.base.service.model.DepotPermissions;
import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.DepotPosition;
import com.albedor.android.mbanking.feature.assets.view.SingleLineItem;

import app.config.DateUtils;
import app.config.TextHelper;

import app.banking.mobile.shared.common.date.DateConverter;
import bank.mobile.android.app.ColorResources;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.assets.depot.format.DepotFormatUtils;
import app.shared.banking.main.features.assets.format.depot.DepotTextFormatter;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Helper to bind depot data to the depot position view hierarchy.
 */
public class DepotPositionBinder {

    /**
     * The single line item that represents the value of the position.
     */
    public SingleLineItem valueItem;

    /**
     * The single line item that represents the quantity of the position.
     */
    public SingleLineItem quantityItem;

    /**
     * The single line item that represents the price of the position, with the price date in its title.
     */
    public SingleLineItem priceDateItem;

    /**
     * The separator of the position value, quantity, and price group.
     */
    public View firstSeparatorView;

    /**
     * The single line item that represents the ISIN code of the position.
     */
    public SingleLineItem isinItem;

    /**
     * The single line item that represents the valor number of the position.
     */
    public SingleLineItem valorItem;

    /**
     * The separator of the position acquisition price and performance group.
     */
    public View secondSeparatorView;

    /**
     * The single line item that represents the acquisition price of the position.
     */
    public SingleLineItem acquisitionPriceItem;

    /**
     * The single line item that represents the performance of the position.
     */
    public SingleLineItem performanceItem;

    /**
     * The single line item that represents the YTD percentage of the position.
     */
    public SingleLineItem ytdItem;

    /**
     * The separator of the position ISIN code and valor number group.
     */
    public View thirdSeparatorView;

    /**
     * The single line item that represents the depot at which the position belongs.
     */
    public SingleLineItem depotItem;

    /**
     * The single line item that represents the depot description.
     */
    public SingleLineItem descriptionItem;

    /**
     * The view of the valor link which calls the listener.
     */
    public View valorLinkView;

    /**
     * Utility method that sets the description of a given item, or hides the item if the description
     * is null or empty
     */
    public final void setLineOrHide(SingleLineItem item, String description) {
        if (StringUtils.isBlank(description)) {
            item.setVisibility(View.GONE);
        } else {
            item.setDescription(description);
            item.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views in the provided view to member variables of this class.
     */
    public final void bindViews(View depotPositionView) {
        valueItem = depotPositionView.findViewById(ViewIds.depotPositionValue);
        quantityItem = depotPositionView.findViewById(ViewIds.depotPositionQuantity);
        priceDateItem = depotPositionView.findViewById(ViewIds.depotPositionPrice);
        firstSeparatorView = depotPositionView.findViewById(ViewIds.depotPositionFirstSeparator);
        isinItem = depotPositionView.findViewById(ViewIds.depotPositionIsin);
        valorItem = depotPositionView.findViewById(ViewIds.depotPositionValor);
        secondSeparatorView = depotPositionView.findViewById(ViewIds.depotPositionSecondSeparator);
        acquisitionPriceItem = depotPositionView.findViewById(ViewIds.depotPositionAcquisitionPrice);
        performanceItem = depotPositionView.findViewById(ViewIds.depotPositionPerformance);
        ytdItem = depotPositionView.findViewById(ViewIds.depotPositionYtd);
        thirdSeparatorView = depotPositionView.findViewById(ViewIds.depotPositionThirdSeparator);
        depotItem = depotPositionView.findViewById(ViewIds.depotPositionDepot);
        descriptionItem = depotPositionView.findViewById(ViewIds.depotPositionDescription);
        valorLinkView = depotPositionView.findViewById(ViewIds.depotPositionValorLink);
    }

    /**
     * Binds the provided depot in the provided view.
     *
     * @return true if the bind operation was successful, false otherwise
     */
    public boolean bind(final Activity activity, Depot depot, DepotPosition depotPosition,
                        View depotPositionView, final DataProviderUrlListener informationListener,
                        List<DepotPermissions> all) {
        // Returns false before any view lookup, so nothing in the hierarchy is changed when the
        // depot, the position or the root view is missing.
        if (depot == null || depotPosition == null || depotPositionView == null) {
            return false;
        }

        // Must run before any binding below, because every item and separator field is filled from
        // this view here.
        bindViews(depotPositionView);

        // The link view is only made visible here. The click handler reads the URL again when it
        // is tapped, and does nothing if no listener was passed.
        if (!TextUtils.isEmpty(depotPosition.getValorDataProviderUrl())) {
            valorLinkView.setVisibility(View.VISIBLE);
            valorLinkView.setOnClickListener(view -> {
                if (informationListener != null) {
                    informationListener.openUrl(depotPosition.getValorDataProviderUrl());
                }
            });
        }

        String value = DepotFormatUtils.formatAmount(depotPosition.getValue(), depot.getDepotCurrency());
        setLineOrHide(valueItem, value);
        String quantity = DepotFormatUtils.formatQuantity(depotPosition,
                activity.getString(StringIds.depotPositionQuantityLabel));
        setLineOrHide(quantityItem, quantity);

        // The formatted date is used in both the visible title and the spoken title of the price
        // item.
        String priceDate = DateConverter.convertDate(depotPosition.getActualPriceDate(),
                (byte) 11, (byte) 41);

        int STRING_REPLACE = StringIds.depotPositionPriceTitle;
        // The title and its content description are set even if the item is hidden just below
        // because no price could be formatted.
        priceDateItem.setTitle(TextHelper.getFormattedString(activity, STRING_REPLACE, priceDate));
        // Screen readers get the localized form of the dotted date, not the raw formatted string.
        priceDateItem.setTitleContentDescription(TextHelper.getFormattedString(activity,
                STRING_REPLACE, DateUtils.localizeDottedDate(priceDate)));

        String price = DepotFormatUtils.formatPrice(depotPosition.getPrice(),
                depotPosition.getPercentaged(), depotPosition.getMarketCurrency());
        setLineOrHide(priceDateItem, price);

        // The first separator is hidden only when e.p holds for all three values of its group:
        // value, quantity and price.
        if (StringUtils.isBlank(value) &&
            StringUtils.isBlank(quantity) &&
            StringUtils.isBlank(price)) {
            firstSeparatorView.setVisibility(View.GONE);
        }

        // Uses the acquisition currency when e.r holds for it, and the market currency otherwise.
        String currency = StringUtils.isNotBlank(depotPosition.getAcquisitionCurrency())
                ? depotPosition.getAcquisitionCurrency()
                : depotPosition.getMarketCurrency();
        String acquisitionPrice = DepotFormatUtils.formatPrice(depotPosition.getAcquisitionPrice(),
                depotPosition.getPercentaged(), currency);
        setLineOrHide(acquisitionPriceItem, acquisitionPrice);

        String performance = DepotFormatUtils.formatPerformance(depotPosition.getPerformance());
        if (StringUtils.isNotBlank(performance)) {
            performanceItem.setDescription(performance);
            // The colour is chosen from the formatted performance string, not from the raw model
            // value.
            int color = DepotFormatUtils.getAmountColor(performance, ColorResources.positiveValue,
                    ColorResources.negativeValue);
            performanceItem.setDescriptionTextColor(color);
        } else {
            performanceItem.setVisibility(View.GONE);
        }

        String ytdPercent = depotPosition.getYtdPercentaged();
        if (StringUtils.isNotBlank(ytdPercent)) {
            ytdItem.setDescription(DepotFormatUtils.formatPercentage(ytdPercent));
            // The colour is chosen from the raw YTD string, while the shown text is the formatted
            // percentage.
            int color = DepotFormatUtils.getAmountColor(ytdPercent, ColorResources.positiveValue,
                    ColorResources.negativeValue);
            ytdItem.setDescriptionTextColor(color);
            ytdItem.setVisibility(View.VISIBLE);
        } else {
            ytdItem.setVisibility(View.GONE);
        }

        // Only the acquisition price and the performance decide this separator; the YTD item is
        // not considered.
        if (StringUtils.isBlank(acquisitionPrice) &&
                StringUtils.isBlank(performance)) {
            secondSeparatorView.setVisibility(View.GONE);
        }

        setLineOrHide(isinItem, depotPosition.getIsin());
        if (StringUtils.isNotBlank(depotPosition.getValorNumber())) {
            valorItem.setDescription(depotPosition.getValorNumber());
            valorItem.setTitleContentDescription(activity.getString(StringIds.depotPositionValorContentDescription));
        } else {
            valorItem.setVisibility(View.GONE);
        }

        // Checks the raw ISIN and valor number, the same values that decide the visibility of
        // their items above.
        if (StringUtils.isBlank(depotPosition.getIsin()) &&
            StringUtils.isBlank(depotPosition.getValorNumber())) {
            thirdSeparatorView.setVisibility(View.GONE);
        }


        setLineOrHide(depotItem, depot.getDepot());

        // The provider text is derived from the depot together with the permissions list passed
        // in.
        String depotProvider = DepotTextFormatter.getDepotProvider(depot, all);
        String description = DepotTextFormatter.formatDescription(depot.getDescription(), depotProvider);
        setLineOrHide(descriptionItem, description);

        return true;
    }

}
