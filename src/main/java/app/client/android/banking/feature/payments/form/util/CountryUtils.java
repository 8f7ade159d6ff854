package app.client.android.banking.feature.payments.form.util;

import com.albedor.android.mbanking.feature.payments.model.Country;

import java.util.List;

/**
 * Helpers for the country lists of the payment form.
 */
public final class CountryUtils {

    private CountryUtils() {
    }

    /**
     * The position of the country shown as the given text, or 0 when none is.
     */
    public static int findIndex(List<Country> countries, String country) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).toString().equals(country)) {
                return i;
            }
        }
        return 0;
    }
}
