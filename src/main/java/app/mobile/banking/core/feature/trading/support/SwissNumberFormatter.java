package app.mobile.banking.core.feature.trading.support;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats number strings with the grouping and decimal separators of the given symbols.
 */
public class SwissNumberFormatter {

    private final DecimalFormat format;

    public SwissNumberFormatter(DecimalFormatSymbols symbols) {
        format = new DecimalFormat("#,##0.##", symbols);
    }

    public String format(String value) {
        return format.format(new BigDecimal(value));
    }
}
