package app.shared.banking.main.features.assets.format.depot;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.service.model.DepotPermissions;
import com.albedor.android.mbanking.feature.assets.model.Account;
import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.OverviewResponse;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Texts of the assets overview and of the account and depot screens.
 */
public final class DepotTextFormatter {

	private DepotTextFormatter() {
	}

	/**
	 * @return the total of the overview with its currency, e.g. "CHF 1200.00"
	 */
	public static String formatHeaderDetails(final OverviewResponse overview, final String language, final boolean isCurrencyPostfix) {
		if (overview == null || overview.getSummary() == null || overview.getSummary().getTotal() == null) {
			return "";
		}
		final AmountAndCurrency total = overview.getSummary().getTotal();
		return total.getFormattedAmountAndCurrency(total.getCurrency(), isCurrencyPostfix);
	}

	public static boolean isDetailsVisible() {
		return true;
	}

	/**
	 * @return the name the overview is shown for
	 */
	public static String formatOverviewId(final OverviewResponse overview, final String language) {
		return overview == null ? "" : overview.getPreferedCustomersName();
	}

	public static boolean isIbanDisplayEnabled() {
		return true;
	}

	public static boolean isBalanceSubtitleEnabled() {
		return true;
	}

	/**
	 * @return the label of the permissions when there is one, else the given text
	 */
	public static String formatAssetTitle(final String text, final String permissionLabel) {
		return StringUtils.isNotBlank(permissionLabel) ? permissionLabel : text;
	}

	public static String getAccountPermissionLabel(final Account account, final List<AccountPermissions> permissions) {
		if (account == null || permissions == null) {
			return null;
		}
		for (AccountPermissions permission : permissions) {
			if (StringUtils.equals(account.getAccountId(), permission.getAccountId())) {
				return permission.getAccountName();
			}
		}
		return null;
	}

	public static String getDepotPermissionLabel(final Depot depot, final List<DepotPermissions> permissions) {
		final DepotPermissions permission = findDepotPermissions(depot, permissions);
		return permission == null ? null : permission.getDescription();
	}

	/**
	 * @return the description of the depot's permissions, or "" when the depot has none
	 */
	public static String formatPermissions(final Depot depot, final List<DepotPermissions> permissions) {
		final String label = getDepotPermissionLabel(depot, permissions);
		return label == null ? "" : label;
	}

	/**
	 * @return the holder of the depot's permissions, or null when the depot has none
	 */
	public static String getDepotProvider(final Depot depot, final List<DepotPermissions> permissions) {
		final DepotPermissions permission = findDepotPermissions(depot, permissions);
		return permission == null ? null : permission.getHolder();
	}

	/**
	 * @return e.g. "Savings depot (John Doe)"
	 */
	public static String formatDescription(final String description, final String provider) {
		if (StringUtils.isBlank(provider)) {
			return description;
		}
		if (StringUtils.isBlank(description)) {
			return provider;
		}
		return description + " (" + provider + ")";
	}

	/**
	 * @return the currency of the overview's total
	 */
	public static String formatBalance(final OverviewResponse overview, final String locale) {
		if (overview == null || overview.getSummary() == null || overview.getSummary().getTotal() == null) {
			return null;
		}
		return overview.getSummary().getTotal().getCurrency();
	}

	/**
	 * @return the key of the user's overview under the given contract: the overview's name and the
	 * contract, e.g. "Anna Muster:1234"
	 */
	public static String format(final OverviewResponse overview, final String contract) {
		return formatOverviewId(overview, null) + ":" + contract;
	}

	/**
	 * @return the account's category, or its type when it has none
	 */
	public static String formatAccountCategory(final String type, final String category) {
		return StringUtils.isNotBlank(category) ? category : type;
	}

	/**
	 * @return holder and category, separated by ", ", leaving out blank ones
	 */
	public static String formatSubtitle(final String holder, final String category) {
		if (StringUtils.isBlank(holder)) {
			return StringUtils.defaultString(category);
		}
		if (StringUtils.isBlank(category)) {
			return holder;
		}
		return holder + ", " + category;
	}

	private static DepotPermissions findDepotPermissions(final Depot depot, final List<DepotPermissions> permissions) {
		if (depot == null || permissions == null) {
			return null;
		}
		for (DepotPermissions permission : permissions) {
			if (StringUtils.equals(depot.getDepotId(), permission.getDepotId())) {
				return permission;
			}
		}
		return null;
	}
}
