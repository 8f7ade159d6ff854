/*
 * Turns the answer of the consultant request into the flat row list that the consultant list
 * shows. The setters only store the answer and the mail defaults; getItems reads them on each call
 * and builds a new list, so both should be set before it runs.
 */
package app.mobile.client.core.features.services.model.consultant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.services.bankingConsultant.model.BankingConsultantResponse;

import java.util.ArrayList;
import java.util.List;

import app.listitems.ListItem2;
import app.mail.intent.MailIntents;
import app.mobile.banking.core.StringIds;
import app.mobile.client.core.features.actions.item.ActionItem;

/**
 * The rows of the banking consultant screen: each consultant followed by the ways to reach him.
 */
public class ConsultantModel {

	private final Context context;
	private BankingConsultantResponse response;
	private MailDefaultsResponse mailDefaults;

	public ConsultantModel(Context context) {
		this.context = context;
	}

	public void setResponse(BankingConsultantResponse response) {
		this.response = response;
	}

	public void setMailDefaults(MailDefaultsResponse mailDefaults) {
		this.mailDefaults = mailDefaults;
	}

	/**
	 * Each consultant is followed by its action rows in a fixed order: a call row if it has a
	 * phone number, then an in-app message row when mail defaults are set, otherwise an e-mail row
	 * if it has an address. With no mail defaults, a consultant with phone and e-mail gives three
	 * rows: consultant, call, e-mail; one with neither gives just itself.
	 */
	public List<ListItem2> getItems() {
		List<ListItem2> items = new ArrayList<>();
		// A missing answer or consultant list gives an empty list, never null.
		if (response == null || response.getConsultants() == null) {
			return items;
		}
		for (com.mobile.banking.client.feature.services.contact.model.ConsultantModel consultant : response.getConsultants()) {
			items.add(consultant);
			if (!TextUtils.isEmpty(consultant.getPhone())) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				items.add(new ActionItem(context.getString(StringIds.consultant_call),
						new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consultant.getPhone()))));
			}
			if (mailDefaults != null) {
				items.add(new ActionItem(context.getString(StringIds.consultant_message), MailIntents.newMailIntent(context)));
			} else if (!TextUtils.isEmpty(consultant.getEmail())) {
				items.add(new ActionItem(context.getString(StringIds.consultant_email),
						new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + consultant.getEmail()))));
			}
		}
		return items;
	}
}
