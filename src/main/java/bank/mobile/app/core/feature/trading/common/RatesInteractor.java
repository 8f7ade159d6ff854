package bank.mobile.app.core.feature.trading.common;

import com.albedor.android.mbanking.feature.trading.currency_calculator.model.CurrencyRates;
import com.albedor.android.mbanking.feature.trading.exchange_rates.model.AbstractExchangeRate;
import com.albedor.android.mbanking.feature.trading.exchange_rates.model.AbstractExchangeRates;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts amounts between currencies with the rates against CHF: the bank buys the given
 * currency at its buy rate and sells the wanted one at its sell rate.
 */
public class RatesInteractor {

    public static final String CHF = "CHF";

    /**
     * The rates of the given list, CHF first (at 1), header rows left out.
     */
    public List<CurrencyRates> toCurrencyRates(AbstractExchangeRates rates) {
        List<CurrencyRates> result = new ArrayList<>();
        result.add(new CurrencyRates(CHF, BigDecimal.ONE, BigDecimal.ONE, 1));
        for (AbstractExchangeRate rate : rates.getExchangeRatesList()) {
            if (!rate.isHeaderItem()) {
                result.add(new CurrencyRates(rate.getCurrencyISO(), new BigDecimal(rate.getBuyRate()),
                        new BigDecimal(rate.getSellRate()), rate.getUnit()));
            }
        }
        return result;
    }

    /**
     * The amount in the currency of from, converted to the currency of to, to 2 decimals.
     */
    public BigDecimal convert(BigDecimal amount, CurrencyRates from, CurrencyRates to) {
        BigDecimal amountInChf = amount.multiply(from.getBuyRate())
                .divide(BigDecimal.valueOf(from.getUnit()), 10, RoundingMode.HALF_UP);
        return amountInChf.multiply(BigDecimal.valueOf(to.getUnit()))
                .divide(to.getSellRate(), 2, RoundingMode.HALF_UP);
    }
}
