/*
 * Turns one location item into the ordered rows of its details list, reusing the address, email
 * and opening-hours helpers of DetailsBuilderBase. The item is stored at construction and read by
 * buildDetails. That method emits a details header, a title/address row, optional phone and email
 * rows, an opening-hours section and a service-type section, leaving out sections that have no
 * data.
 */
package location.listing;

import android.content.Context;
import android.text.TextUtils;

import com.albedor.android.mbanking.feature.services.location.model.Item;
import com.albedor.android.mbanking.feature.services.location.model.ServiceHours;
import com.albedor.android.mbanking.feature.services.model.Phone;

import app.mobile.banking.core.StringIds;
import app.mobile.banking.client.base.list.HeaderItem;
import com.mobile.banking.client.core.list.LabeledText;
import app.listitems.ListItem2;
import com.mobile.banking.client.core.list.TextItem;

import location.details.DetailsBuilderBase;
import location.details.PhoneDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Build the details section for locations.
 */
@SuppressWarnings("PMD.DoNotUseThreads")
public class LocationDetailsBuilder extends DetailsBuilderBase {

	/** A reference to the item for which the view is generated. */
	public Item item;

	/**
	 * Construct a branch details builder in the given context.
	 * @param context The context in which to build the components.
	 * @param item The item for which the details are generated.
	 */
	public LocationDetailsBuilder(Context context, Item item) {
		super(context);
		this.item = item;
	}

	@SuppressWarnings("PMD.NPathComplexity")
	public List<ListItem2> buildDetails() {
		List<ListItem2> resultList = new ArrayList<ListItem2>();

		resultList.add(new HeaderItem(getContext().getString(StringIds.location_details)));

		String details = item.getTitle();
		String description = item.getDescription();
		if (!TextUtils.isEmpty(description)) {
			details += "\n" + description;
		}

		resultList.add(new LabeledText(details, formatAddress(item.getLocationDetails().getAddress())));

		Phone phone = item.getLocationDetails().getPhone();
		if (phone != null && !TextUtils.isEmpty(phone.getNumber())) {
			resultList.add(new PhoneDetail(getContext(), phone));
		}

		addEmail(resultList, item.getLocationDetails().getEmailAddress());

		// The header is created up front but added only when a 24-hour row or at least one
		// service-hours entry follows, so a location with neither shows no opening-hours section.
		HeaderItem openingHoursHead = new HeaderItem(getContext().getString(StringIds.opening_hours));
		if (item.getLocationDetails().isIs24Hours()) {
			String details24 = getContext().getString(StringIds.monday) + " " +
					getContext().getString(StringIds.to) + " " +
					getContext().getString(StringIds.sunday);
			LabeledText openAllHoursItem = new LabeledText(details24, getContext().getString(StringIds.open_24_hours));
			resultList.add(openingHoursHead);
			resultList.add(openAllHoursItem);
		} else {
			List<ServiceHours> serviceHours = item.getLocationDetails().getServiceHours();
			if (serviceHours != null && !serviceHours.isEmpty()) {
				resultList.add(openingHoursHead);
				// addServiceHours merges consecutive days that have identical hours into one row,
				// for example Monday to Friday.
				addServiceHours(resultList, serviceHours);
			}
		}

		HeaderItem serviceType = new HeaderItem(getContext().getString(StringIds.service_type));

		int serviceDescriptionCount = item.getLocationDetails().getServiceDescription().size();
		if(serviceDescriptionCount > 0){
			resultList.add(serviceType);

			StringBuilder serviceDescriptionDetails = new StringBuilder();

			// Descriptions are joined with newlines and no trailing one, so ["ATM", "Deposit"]
			// gives "ATM\nDeposit", shown as a single text item.
			for(int i=0; i<serviceDescriptionCount; i++){
				serviceDescriptionDetails.append(item.getLocationDetails().getServiceDescription().get(i));
				if(i != (serviceDescriptionCount-1)){
					serviceDescriptionDetails.append("\n");
				}
			}
			resultList.add(new TextItem(serviceDescriptionDetails.toString(), ""));
		}
		return resultList;
	}

}
