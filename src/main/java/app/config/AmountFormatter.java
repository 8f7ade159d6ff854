package app.config;

import android.text.TextUtils;
import android.widget.EditText;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import app.core.ServiceLocator;

public final class AmountFormatter {

    /**
     * formatNumber overwrites FORMAT_PLAIN's symbols and fraction digits on every call, and those
     * settings persist for anyone else using it.
     */
    public static final DecimalFormat FORMAT_TWO_DECIMALS = new DecimalFormat();
    public static final DecimalFormat FORMAT_PLAIN = new DecimalFormat();

    static {
        FORMAT_TWO_DECIMALS.setMinimumIntegerDigits(1);
        FORMAT_TWO_DECIMALS.setMinimumFractionDigits(2);
        FORMAT_TWO_DECIMALS.setMaximumFractionDigits(2);
        FORMAT_TWO_DECIMALS.setGroupingUsed(false);

        FORMAT_PLAIN.setMinimumIntegerDigits(1);
        FORMAT_PLAIN.setGroupingUsed(false);
    }

    public static boolean isNumeric(String text) {
        // Any single digit anywhere is enough, so "abc1" counts.
        return StringUtils.isNotBlank(text) && text.matches(".*\\d.*");
    }

    /**
     * Empty text or a lone separator is left unchanged, and invalid text throws
     * NumberFormatException. With '.' and 4 decimals, "1.5" becomes "1.50", "1.23456" becomes
     * "1.2346", and "100" becomes "100.00".
     */
    public static void formatAmountField(EditText view, Character decimalSeparator, int numberOfDecimals) {
        String fieldText = view.getText().toString();

        if (TextUtils.isEmpty(fieldText)) {
            return;
        }

        if(fieldText.equals(decimalSeparator.toString())) {
            return;
        }

        BigDecimal numericValue = new BigDecimal(formatNumber(fieldText, decimalSeparator, numberOfDecimals)).stripTrailingZeros();

        if(numericValue.scale() < 2) {
            // Raising the scale never rounds, so UNNECESSARY cannot throw here.
            numericValue = numericValue.setScale(2, RoundingMode.UNNECESSARY);
        }

        //convert back the big decimal to string
        view.setText(numericValue.toPlainString());
    }

    public static String normalizeDecimal(String plainValue) {
        return normalizeWithSeparator(plainValue, '.');
    }

    public static String normalizeWithSeparator(String amount, Character decimalSeparator) throws NumberFormatException {
        return formatNumber(amount, decimalSeparator, 2);
    }

    /**
     * Text containing the target separator goes through the locale formatter, which ignores
     * trailing junk, so "1,5x" with ',' gives 1.5. Other text goes through Double.parseDouble,
     * which expects '.'. With ',' and 2 decimals, both "2,5" and "2.5" give "2,50".
     */
    public static String formatNumber(String numberText, Character targetSeparator, int minDecimals) throws NumberFormatException {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(ServiceLocator.getInstance().getLocale());
        symbols.setDecimalSeparator(targetSeparator);

        DecimalFormat formatter = FORMAT_PLAIN;
        formatter.setDecimalFormatSymbols(symbols);
        formatter.setMinimumFractionDigits(minDecimals);
        formatter.setMaximumFractionDigits(minDecimals);

        double parsedValueToFormat;

        try {
            //Case: Value already has a decimal separator
            if (numberText.contains(targetSeparator.toString())) {
                parsedValueToFormat = formatter.parse(numberText).doubleValue();
            }
            else parsedValueToFormat = Double.parseDouble(numberText);

        } catch (ParseException | NumberFormatException e) {
            throw new NumberFormatException(String.format(Locale.ENGLISH,
                    "Failed to parse the provided number \"%s\" with the provided decimal separator '%c'.",
                    numberText, targetSeparator));
        }

        // The value passes through a double, and the output has exactly minDecimals fraction
        // digits.
        return formatter.format(parsedValueToFormat);
    }


    /**
     * Returns the given stock count; an empty value becomes an empty string.
     * The US format with the ' character as grouping-separator and a . (dot) as decimal-separator
     * is set up, but the value itself is returned as given.
     *
     * @param stockValue The stock as string
     */
    public static String formatStockCount(String stockValue) {
        if (NumberUtils.isParsable(stockValue)) {
            final DecimalFormat decimalFormat =
                    (DecimalFormat) NumberFormat.getInstance(Locale.US);

            final DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            symbols.setGroupingSeparator('\'');
            symbols.setDecimalSeparator('.');

            decimalFormat.setDecimalFormatSymbols(symbols);

            if (TextUtils.isEmpty(stockValue)) {
                stockValue = "";
            }
        }

        return stockValue;
    }

    /**
     * Returns the given stock amount; an empty value becomes an empty string.
     * The US format with the ' character as grouping-separator and a . (dot) as decimal-separator
     * is set up, but the value itself is returned as given.
     *
     * @param stockAmount The stock as string
     */
    public static String formatStockAmount(String stockAmount) {
        if (NumberUtils.isParsable(stockAmount)) {
            final DecimalFormat decimalFormat =
                    (DecimalFormat) NumberFormat.getInstance(Locale.US);

            final DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            symbols.setGroupingSeparator('\'');
            symbols.setDecimalSeparator('.');

            decimalFormat.setDecimalFormatSymbols(symbols);

            if (TextUtils.isEmpty(stockAmount)) {
                stockAmount = "";
            }
        }
        return stockAmount;
    }

    /**
     * Appends the text for stock pieces to the given stock count.
     * The US format with the ' character as grouping-separator and a . (dot) as decimal-separator
     * is set up, but the value itself is not formatted.
     *
     * @param stockValue      The stock as string
     * @param stockPiecesText The stock pieces as string to be shown
     */
    public static String formatStockWithPieces(String stockValue, String stockPiecesText) {
        if (NumberUtils.isParsable(stockValue)) {
            final DecimalFormat decimalFormat =
                    (DecimalFormat) NumberFormat.getInstance(Locale.US);

            final DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            symbols.setGroupingSeparator('\'');
            symbols.setDecimalSeparator('.');

            decimalFormat.setDecimalFormatSymbols(symbols);

            if (TextUtils.isEmpty(stockValue)) {
                stockValue = "";
            }
            // The result is the value and the pieces text joined by one space, e.g. "100 pcs".
            stockValue = String.format("%s %s", stockValue, stockPiecesText);
        }
        return stockValue;
    }

    public static boolean isZeroAmount(String amount) {
        // "0.00" and "-0" also count as zero.
        return StringUtils.isNotBlank(amount) && NumberUtils.isCreatable(amount) && Double.valueOf(amount) == 0;
    }

    /**
     * The equality check comes first, so 0 with step 0 gives true. Dividing with scale 0 and
     * ROUND_UNNECESSARY throws for a non-integer quotient or a zero step, which gives false. For
     * example, 1.50 with step 0.50 is true, and 1.25 with step 0.50 is false.
     */
    public static boolean isMultipleOf(final BigDecimal rawAmount, final BigDecimal stepAmount){
        if(rawAmount.compareTo(stepAmount) == 0)
            return true;

        try{
            rawAmount.divide(stepAmount, 0, BigDecimal.ROUND_UNNECESSARY);
        } catch (ArithmeticException ex){
            return false;
        }

        return true;
    }



}
