/*
 * Reads a card's geo-blocking regions and submits the state of one region through the bank request
 * service, passing the activity given at construction with each request. A submission is flattened
 * into a map of string replacement values keyed by field name. Identifiers go in as given, flags
 * as "true" or "false", and the bounds of the temporary allowance as year-month-day dates or empty
 * strings.
 */
package app.banking.client.mobile.feature.cards.geoblocking.repository;

import android.app.Activity;

import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.RegionsResponse;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.SubmitRegionsFraudResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.core.ServiceLocator;
import core.request.LogoutFuture;

/**
 * Reads the geo-blocking regions of a card and submits the state of one region, through the
 * bank's services.
 */
public class CardsGeoBlockingRepository {

    private final Activity activity;

    public CardsGeoBlockingRepository(Activity activity) {
        this.activity = activity;
    }

    public LogoutFuture<RegionsResponse> getRegions(String cardId) {
        return ServiceLocator.getInstance().getRequests().getBankRequestService().getCardGeoblocking(activity, cardId);
    }

    /**
     * @param tempStart start of the temporary allowance, null for none
     * @param tempEnd end of the temporary allowance, null for none
     */
    public LogoutFuture<SubmitRegionsFraudResponse> submitRegion(String cardId, String regionId, boolean allowed,
                                                                 boolean allowedTemporally, Date tempStart, Date tempEnd) {
        // Every value is wrapped as a string, so the flag false travels as the text "false".
        Map<String, MustacheReplacementValue> region = new HashMap<>();
        region.put("cardId", new MustacheReplacementStringValue(cardId));
        region.put("cardRegiFraudId", new MustacheReplacementStringValue(regionId));
        region.put("regionAllowed", new MustacheReplacementStringValue(String.valueOf(allowed)));
        region.put("regionTempAllowed", new MustacheReplacementStringValue(String.valueOf(allowedTemporally)));
        // A null start or end goes out as an empty string rather than being left out, so all six
        // keys are present in every submission.
        region.put("cardRegiFraudTempPermStart", new MustacheReplacementStringValue(format(tempStart)));
        region.put("cardRegiFraudTempPermEnd", new MustacheReplacementStringValue(format(tempEnd)));
        // The card id is passed both inside the map and as its own argument.
        return ServiceLocator.getInstance().getRequests().getBankRequestService()
                .submitCardGeoblocking(activity, cardId, region);
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat keeps state and is not safe to
     * share between threads. Locale.US keeps the digits ASCII whatever the device language, and
     * the device's default time zone decides the calendar day.
     */
    private static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
