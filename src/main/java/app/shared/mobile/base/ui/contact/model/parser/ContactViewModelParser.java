/*
 * Builds the flat row lists for the contact and emergency screens from one BankContactInformation.
 * Each service and each emergency contact goes through addEntry. That method writes a header, an
 * optional phone row, the e-mail via the inherited addEmail, and then either a 24-hour row or the
 * opening hours via addServiceHours. The contact list also starts with the bank name and address
 * and ends with a consultant section when there are consultants.
 */
package app.shared.mobile.base.ui.contact.model.parser;

import android.content.Context;

import com.albedor.android.mbanking.feature.services.contact.emergency.model.EmergencyContact;
import com.albedor.android.mbanking.feature.services.contact.model.BankContactInformation;
import com.albedor.android.mbanking.feature.services.contact.model.OpeningHours;
import com.albedor.android.mbanking.feature.services.contact.model.Service;
import com.albedor.android.mbanking.feature.services.location.model.ConsultantType;
import com.albedor.android.mbanking.feature.services.model.Phone;
import com.mobile.banking.client.core.list.LabeledText;

import java.util.ArrayList;
import java.util.List;

import app.listitems.ListItem2;
import app.mobile.banking.client.base.list.HeaderItem;
import app.mobile.banking.core.StringIds;
import location.details.DetailsBuilderBase;
import location.details.PhoneDetail;

/**
 * Turns the bank's contact information into the rows of the contact and emergency screens.
 */
public class ContactViewModelParser extends DetailsBuilderBase {

	private final BankContactInformation info;

	public ContactViewModelParser(Context context, BankContactInformation info) {
		super(context);
		this.info = info;
	}

	/**
	 * @return the bank's address, its services and the consultants.
	 */
	public List<ListItem2> getContactItems() {
		List<ListItem2> items = new ArrayList<>();
		// The bank name header is always first, even when there is neither an address nor a
		// service.
		items.add(new HeaderItem(info.getBankName()));
		if (info.getMainAddress() != null) {
			items.add(new LabeledText(getContext().getString(StringIds.contact_address), formatAddress(info.getMainAddress())));
		}
		if (info.getServices() != null) {
			for (Service service : info.getServices()) {
				addEntry(items, service.getDescription(), service.getPhone(), service.getEmailAddress(),
						service.isIs24Hours(), service.getServiceHours());
			}
		}
		// Unlike services and emergency contacts, consultants are not null-checked, so
		// getConsultants must return a list; ContactLocationFiltering fills that list in place.
		if (!info.getConsultants().isEmpty()) {
			items.add(new HeaderItem(getContext().getString(StringIds.contact_consultants)));
			for (ConsultantType consultant : info.getConsultants()) {
				// Each consultant becomes one row with the full name as label and the e-mail as
				// text; first name A and last name B give the label "A B".
				items.add(new LabeledText(consultant.getFirstName() + " " + consultant.getLastName(), consultant.getEmail()));
			}
		}
		return items;
	}

	/**
	 * @return the bank's emergency contacts.
	 */
	public List<ListItem2> getEmergencyItems() {
		List<ListItem2> items = new ArrayList<>();
		if (info.getEmergencyContacts() != null) {
			for (EmergencyContact contact : info.getEmergencyContacts()) {
				addEntry(items, contact.getDescription(), contact.getPhone(), contact.getEmailAddress(),
						contact.isIs24Hours(), contact.getServiceHours());
			}
		}
		return items;
	}

	private void addEntry(List<ListItem2> items, String description, Phone phone, String email,
			boolean is24Hours, List<OpeningHours> hours) {
		// Each entry opens with its own description header, so the header rows of the emergency
		// list are these descriptions only.
		items.add(new HeaderItem(description));
		if (phone != null) {
			items.add(new PhoneDetail(getContext(), phone));
		}
		addEmail(items, email);
		// The 24-hour flag takes precedence: when it is true, any given hours are not shown; when
		// it is false and the list is null or empty, no hours row is added.
		if (is24Hours) {
			items.add(new LabeledText(getContext().getString(StringIds.opening_hours), getContext().getString(StringIds.open_24_hours)));
		} else if (hours != null && !hours.isEmpty()) {
			addServiceHours(items, hours);
		}
	}
}
