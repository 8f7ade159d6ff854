/*
 * Builds the rows of a precious-metal rate list: a CHF header row followed by one row per
 * MetalRate, each with an optional trend taken from configuration. It also supplies the note,
 * accessibility text and empty-state message for the base rates screen. Unlike the exchange-rate
 * screen, the header is created directly as a RatesEntryItem, so the model's list is not changed.
 */
package app.trading.metalrates.screen;

import android.widget.AdapterView;

import com.albedor.android.mbanking.base.utils.model.AccessibilityText;
import com.albedor.android.mbanking.feature.trading.model.CurrencyEnum;
import com.albedor.android.mbanking.feature.trading.model.RatesEntryItem;
import com.albedor.android.mbanking.feature.trading.model.TrendEnum;
import com.albedor.android.mbanking.feature.trading.precious_metal_rates.model.MetalRate;
import com.albedor.android.mbanking.feature.trading.precious_metal_rates.model.MetalRates;

import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import app.config.DateUtils;
import app.trading.common.BaseRatesScreen;
import app.trading.common.ScreenContext;

import java.util.ArrayList;
import java.util.List;

public class MetalRatesScreen extends BaseRatesScreen<MetalRates> {

	public MetalRatesScreen(ScreenContext screenContext, String title, MetalRates model) {
		super(screenContext, title, model);
		setListOptions(true, null);
	}

	@Override
	public List<RatesEntryItem> createEntries(MetalRates model) {
		// The capacity is the number of metals; the header added below makes the final size one
		// larger.
		List<RatesEntryItem> rankedEntries = new ArrayList<>(model.getMetalRatesList().size());

		final String currencyName = String.format("%s %s", this.getHost().getString(StringIds.l0), CurrencyEnum.CHF.isoCode);
		final String currencyInfo = this.getHost().getString(StringIds.r0);
		// The header has the CHF icon and no trend, and its last column uses the same host string
		// as the exchange-rate header's sell column.
		RatesEntryItem header = new RatesEntryItem(CurrencyEnum.CHF.imageResourceId, currencyName, null, currencyInfo, this.getHost().getString(StringIds.H2));

		rankedEntries.add(header);

		boolean showTrendIndicator = ServiceLocator.getInstance().getConfig().getBoolean("preciousMetalRates.showTrendIndicator");

		for (MetalRate entry : model.getMetalRatesList()) {
			// Metal rows pass -1 instead of a CurrencyEnum icon id and use the metal's description
			// as their label.
			rankedEntries.add(new RatesEntryItem(-1, entry.getDescription(), showTrendIndicator ? TrendEnum.fromValue(entry.getTrend()) : null, entry.getBuyRate(), entry.getSellRate()));
		}

		return rankedEntries;
	}

	@Override
	public String getNote() {
		return this.getHost().getString(StringIds.q8);
	}

	@Override
	public AccessibilityText getAccessibilityText() {
		final MetalRates rates = model;
		// A null model yields an accessibility text built from an empty string instead of the
		// issue date.
		if (rates != null) {
			String datePublished = DateUtils.formatIsoDate(rates.getIssueDateTime());
			String descriptionShort = this.getHost().getFormattedString(StringIds.L2, datePublished);
			String descriptionLong = this.getHost().getFormattedString(StringIds.L2, DateUtils.localizeDottedDateTime(datePublished));
			return new AccessibilityText(descriptionShort, descriptionLong);
		} else {
			return new AccessibilityText("");
		}
	}

	@Override
	public String getEmptyMessage() {
		return this.getHost().getString(StringIds.M2);
	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener() {
		return null;
	}
}
