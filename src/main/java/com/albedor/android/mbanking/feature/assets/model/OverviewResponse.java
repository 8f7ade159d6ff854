/*
 * Root of the asset overview XML answer, parsed by Simple XML into grouped accounts and depots,
 * three required Summary blocks, a required notifications count and optional disclaimer and
 * snapshot fields. Apart from plain accessors, getPreferedCustomersName picks a display name from
 * the groups, preferring the first group that has its own account.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "getOverview30Response", strict = false)
public class OverviewResponse extends FnnResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * Optional inline list; it can be null as well as empty, and getPreferedCustomersName handles
	 * both cases.
	 */
	@ElementList(inline = true, required = false)
	private List<AccountDepotsGrouped> accountDepotsGrouped;

	/**
	 * The three Summary elements are required, so the parse fails if any of them is missing.
	 */
	@Element
	private Summary depotSummary;

	@Element
	private Summary accountSummary;

	@Element
	private Summary summary;

	@Element(required = false)
	private String qrIbanDisclaimer;

	/**
	 * Required attribute kept as a string, so a caller that needs a number must parse it.
	 */
	@Attribute
	private String newNotificationsSize;

	@Attribute(required = false)
	private String snapshotDateTime;

	public List<AccountDepotsGrouped> getAccountDepotsGrouped() {
		return accountDepotsGrouped;
	}

	public Summary getAccountSummary() {
		return accountSummary;
	}

	public Summary getDepotSummary() {
		return depotSummary;
	}

	public String getNewNotificationsSize() {
		return newNotificationsSize;
	}

	/**
	 * @return first customers name who has own account, else the first customers name, or an empty string if there
	 *         are none
	 */
	public String getPreferedCustomersName() {
		// Scans the groups in list order and returns the name of the first one for which
		// hasOwnAccount is true. For example [A without own, B with own, C with own] yields B, and
		// [A without own, B without own] falls through to A. A null or empty list yields "".
		if (accountDepotsGrouped != null && !accountDepotsGrouped.isEmpty()) {
			// The loop variable shadows the field of the same name, so the fallback below uses
			// this to reach the list.
			for (AccountDepotsGrouped accountDepotsGrouped : accountDepotsGrouped) {
				if (accountDepotsGrouped.hasOwnAccount()) {
					return accountDepotsGrouped.getName();
				}
			}
			return this.accountDepotsGrouped.get(0).getName();
		} else {
			return "";
		}
	}

	public String getQrIbanDisclaimer() {
		return qrIbanDisclaimer;
	}

	public String getSnapshotDateTime() {
		return snapshotDateTime;
	}

	public Summary getSummary() {
		return summary;
	}

	public void setAccountDepotsGrouped(List<AccountDepotsGrouped> accountDepotsGrouped) {
		this.accountDepotsGrouped = accountDepotsGrouped;
	}

	public void setAccountSummary(Summary accountSummary) {
		this.accountSummary = accountSummary;
	}

	public void setDepotSummary(Summary depotSummary) {
		this.depotSummary = depotSummary;
	}

	public void setNewNotificationsSize(String newNotificationsSize) {
		this.newNotificationsSize = newNotificationsSize;
	}

	public void setQrIbanDisclaimer(String qrIbanDisclaimer) {
		this.qrIbanDisclaimer = qrIbanDisclaimer;
	}

	public void setSnapshotDateTime(String snapshotDateTime) {
		this.snapshotDateTime = snapshotDateTime;
	}

	public void setSummary(Summary summary) {
		this.summary = summary;
	}

}
