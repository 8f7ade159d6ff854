/*
 * Pulls recipients from a search response whose hits object holds a hits array; Gson reads each
 * entry's _source object into a Recipient, in array order.
 */
package app.mobile.banking.base.features.modules.payments.recipients.mapper;

import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.mobile.client.core.platform.json.JsonResponse;

/**
 * Reads the recipients out of a search answer: each hit's source is one recipient.
 */
public final class RecipientResponseParser {

    private RecipientResponseParser() {
    }

    public static List<Recipient> parse(JsonResponse response, Gson parser) {
        List<Recipient> recipients = new ArrayList<>();
        JSONObject hits = response.getJson().optJSONObject("hits");
        // A missing outer hits object yields an empty list, and so does a missing inner array
        // below.
        if (hits == null) {
            return recipients;
        }
        JSONArray hitList = hits.optJSONArray("hits");
        for (int i = 0; hitList != null && i < hitList.length(); i++) {
            JSONObject source = hitList.optJSONObject(i).optJSONObject("_source");
            // Gson reads text here, so the source object is turned back into a string first.
            recipients.add(parser.fromJson(source.toString(), Recipient.class));
        }
        return recipients;
    }
}
