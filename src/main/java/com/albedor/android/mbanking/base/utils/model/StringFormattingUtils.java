package com.albedor.android.mbanking.base.utils.model;

import android.util.Log;

import com.google.android.gms.common.util.CollectionUtils;

import app.core.ServiceLocator;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Locale;

/**
 * Common utility methods for formatting strings and lists of strings.
 */
public final class StringFormattingUtils {

	private static final String LOG_TAG = StringFormattingUtils.class.getName();

	/**
	 * text must hold at least one character, since substring(0, 1) throws on an empty string.
	 * Locale.US keeps casing independent of the device language: "hELLO" becomes "Hello".
	 */
	public static String firstUpperRestLower(String text) {
		return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1).toLowerCase(Locale.US);
	}

	/**
	 * Every line, the last included, is followed by "\n": ["A", "B"] gives "A\nB\n". A null or
	 * empty list gives "".
	 */
	public static String formatAddressToMultipleLines(List<String> addressList) {
		String formattedAddress = "";
		if (CollectionUtils.isEmpty(addressList)) {
			return "";
		} else {
			for (String line : addressList) {
				formattedAddress = formattedAddress.concat(line).concat("\n");
			}
		}
		return formattedAddress;
	}

	/**
	 * Formats an amount that has more than four decimal places to four decimal places,
	 * using the current locale when available and always "." as decimal separator.
	 *
	 * @param amountWithDecimals amount with decimal places
	 * @return the formatted amount, the unchanged amount if it has at most four decimal places,
	 * or an empty string if it is empty
	 */
	public static String formatAmountToFourDecimal(String amountWithDecimals) {
		if (StringUtils.isBlank(amountWithDecimals)) {
			return "";
		}
		double doubleValue = 0;
		try {
			doubleValue = Double.parseDouble(amountWithDecimals);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Parsing exception happened.");
			return amountWithDecimals;
		}
		// Rounds only when more than four digits follow the dot: "12.345678" becomes "12.3457",
		// while "12.34" is returned as is. A decimal-comma locale prints "12,3457", which the
		// replace turns back into a dot.
		if (amountWithDecimals.contains(".") && amountWithDecimals.split("\\.")[1].length() > 4) {
			Locale currentLocale = ServiceLocator.getInstance().getLocale();
			if (currentLocale != null) {
				return String.format(currentLocale, "%.4f", doubleValue).replace(",", ".");
			}
			return String.format("%.4f", doubleValue).replace(",", ".");
		} else {
			return amountWithDecimals;
		}
	}

	/**
	 * Formats the provided string representation of an IBAN by grouping the
	 * characters using groups of four.
	 *
	 * @param iban the IBAN to be formatted. May contain spaces that will be
	 *             removed prior to formatting. Not null.
	 * @return the formatted IBAN
	 */
	public static String formatIban(String iban) {
		// The lookahead adds no space after a final group of four: "AB12345678" becomes "AB12 3456
		// 78".
		return removeFormatting(iban).replaceAll("(.{4})(?!$)", "$1 ");
	}

	/**
	 * Converts \n to '\n' in a given string. Null safe.
	 *
	 * @param normalizedString string to normalize
	 * @return normalized string
	 */
	public static String normalizeNewLine(String normalizedString) {
		if (StringUtils.isNotBlank(normalizedString)) {
			return normalizedString.replace("\\n", "\n");
		} else {
			return "";
		}
	}

	/**
	 * Removes space characters from the given string.
	 */
	public static String removeFormatting(String string) {
		return string.replaceAll(" ", "");
	}

	/**
	 * Replaces all instances of "\n" in {@code preview} with a single space
	 */
	public static String stripNewLineWithSpace(final String preview) {
		// The pattern matches a backslash followed by n, not a real newline character, so actual
		// line breaks stay.
		return preview.replaceAll("\\\\n", " ");
	}
}
