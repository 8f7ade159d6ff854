/*
 * Builds the rows of an exchange-rate list screen from an AbstractExchangeRates model, along with
 * the note, accessibility text and empty-state message that the base rates screen asks for.
 * createEntries adds a header entry to the model's own list the first time it runs. It then maps
 * every entry, header included, to a RatesEntryItem holding a currency icon, a label from
 * formatCurrencyLabel, the buy and sell strings and an optional trend. The rate type given at
 * construction is used only by getNote to pick the disclaimer.
 */
package app.trading.exchangerates.screen;

import android.widget.AdapterView;

import com.albedor.android.mbanking.base.utils.model.AccessibilityText;
import com.albedor.android.mbanking.feature.trading.exchange_rates.model.AbstractExchangeRate;
import com.albedor.android.mbanking.feature.trading.exchange_rates.model.AbstractExchangeRates;
import com.albedor.android.mbanking.feature.trading.exchange_rates.model.ExchangeRate;
import com.albedor.android.mbanking.feature.trading.model.CurrencyEnum;
import com.albedor.android.mbanking.feature.trading.model.ExchangeRateType;
import com.albedor.android.mbanking.feature.trading.model.RatesEntryItem;
import com.albedor.android.mbanking.feature.trading.model.TrendEnum;
import com.albedor.android.mbanking.feature.trading.util.TradingUtils;

import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.config.DateUtils;
import app.trading.common.BaseRatesScreen;
import app.trading.common.ScreenContext;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRatesScreen extends BaseRatesScreen<AbstractExchangeRates> {

    public final ExchangeRateType rateType;

    public ExchangeRatesScreen(ScreenContext screenContext, String title, AbstractExchangeRates model, ExchangeRateType rateType){
        super(screenContext, title, model);
        this.rateType = rateType;
        setListOptions(true, null);

    }

    @Override
    public List<RatesEntryItem> createEntries(AbstractExchangeRates model){
        // An empty list gets no header; otherwise its first element is read to check for
        // an existing header.
        List<AbstractExchangeRate> entries = model.getExchangeRatesList();
        // prepend a header row once; the model list itself is modified
        if (!entries.isEmpty() && !entries.get(0).isHeaderItem()) {
            // The header reuses the ExchangeRate fields: its buy and sell slots hold host strings
            // instead of rates, and its currency is fixed to CHF, so the loop below looks up its
            // icon like any other entry.
            final AbstractExchangeRate headerEntry = new ExchangeRate();
            headerEntry.setBuyRate(getHost().getString(StringIds.J2));
            headerEntry.setSellRate(getHost().getString(StringIds.H2));
            headerEntry.setCurrencyISO("CHF");
            // This flag is what skips the insert on later calls, and it makes formatCurrencyLabel
            // use a host string instead of the unit.
            headerEntry.setHeaderItem(true);
            entries.add(0, headerEntry);
        }
        // Read once per call; when it is false, every row, the header included, gets a null trend.
        boolean showTrendIndicator = ServiceLocator.getInstance().getConfig().getBoolean("exchangeRates.showTrendIndicator");

        // Presized to entries.size(), which by now already counts the header.
        List<RatesEntryItem> rankedEntries = new ArrayList<>(entries.size());
        for (AbstractExchangeRate entry : entries) {
            final int currencyIcon = CurrencyEnum.getResourceId(entry.getCurrencyISO(), "image");
            // Example: a plain entry with unit 100 and ISO "USD" gives "100 USD", while the header
            // gives the host string followed by "CHF".
            String rate = formatCurrencyLabel(entry.isHeaderItem(), entry.getCurrencyISO(), entry.getUnit());
            String buyRate = entry.getBuyRate();
            String sellRate = entry.getSellRate();
            // fromValue is not called at all when the flag is off.
            TrendEnum trendEnum = showTrendIndicator ? TrendEnum.fromValue(entry.getTrend()) : null;
            rankedEntries.add(new RatesEntryItem(currencyIcon, rate, trendEnum, buyRate, sellRate));
        }

        return rankedEntries;
    }

    public final String formatCurrencyLabel(boolean isHeaderItem, String currencyISO, int unit) {
        return isHeaderItem ? String.format("%s %s",
                getHost().getString(StringIds.I2),
                currencyISO) : String.format("%s %s",
                unit,
                currencyISO);
    }

    @Override
    public String getNote() {
        return TradingUtils.getExchangeRateDisclaimer(model, rateType, getHost());
    }

    @Override
    public AccessibilityText getAccessibilityText() {
        // The issue date is formatted once and fills the same format string twice: as it is for
        // the short text, and after localizeDottedDateTime for the long text.
        String datePublished = DateUtils.formatIsoDate(model.getIssueDateTime());
        String descriptionShort = getHost().getFormattedString(StringIds.L2, datePublished);
        String descriptionLong = getHost().getFormattedString(StringIds.L2, DateUtils.localizeDottedDateTime(datePublished));
        return new AccessibilityText(descriptionShort, descriptionLong);
    }

    @Override
    public String getEmptyMessage() {
        return getHost().getString(StringIds.M2);
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        return null;
    }
}
