/*
 * Turns the assets overview response into the display model: each customer group becomes a
 * portfolio with its formatted amount and its categories, and each category gets its formatted
 * amount and one row per account followed by one per depot. A null response or a null group list
 * gives a model with no portfolios, and null category, account or depot lists are skipped, so the
 * result is never null.
 */
package banking.mobile.client.app.feature.assets.overview.logic;

import android.content.Context;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.assets.model.Account;
import com.albedor.android.mbanking.feature.assets.model.AccountDepotsGrouped;
import com.albedor.android.mbanking.feature.assets.model.Categories;
import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.OverviewResponse;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsAccountModel;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsCategoriesModel;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsDisplayModel;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsModel;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsPortfolioModel;
import com.albedor.android.mbanking.base.utils.model.AccessibilityText;

import app.listitems.BaseListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of the assets overview: one portfolio per customer group, one category per
 * group category, one row per account or depot.
 */
public final class AssetsDisplayModelFactory {

	private AssetsDisplayModelFactory() {
	}

	public static AssetsDisplayModel createDisplayModel(final Context context, final OverviewResponse overview,
			final PermissionAndDefaultResponse permissions, final String language, final boolean isCurrencyPostfix) {
		final List<AssetsPortfolioModel> portfolios = new ArrayList<AssetsPortfolioModel>();
		// Returning a model with an empty list, not null, lets the adapter show its empty row.
		if (overview == null || overview.getAccountDepotsGrouped() == null) {
			return new AssetsDisplayModel(portfolios);
		}
		for (AccountDepotsGrouped group : overview.getAccountDepotsGrouped()) {
			final List<AssetsCategoriesModel> categories = new ArrayList<AssetsCategoriesModel>();
			if (group.getCategories() != null) {
				for (Categories category : group.getCategories()) {
					categories.add(new AssetsCategoriesModel(category.getName(), formatAmount(category.getAmount(), isCurrencyPostfix),
							createRows(category, permissions), true, true, true));
				}
			}
			// The portfolio is added only after its categories are built; a group without
			// categories still gets a portfolio, with an empty category list.
			portfolios.add(new AssetsPortfolioModel(group.getName(), formatAmount(group.getAmount(), isCurrencyPostfix),
					categories, null, true, true));
		}
		return new AssetsDisplayModel(portfolios);
	}

	/**
	 * Accounts come before depots: a category with 2 accounts and 1 depot gives the rows account,
	 * account, depot.
	 */
	private static List<AssetsAccountModel> createRows(final Categories category, final PermissionAndDefaultResponse permissions) {
		final List<AssetsAccountModel> rows = new ArrayList<AssetsAccountModel>();
		if (category.getAccounts() != null && category.getAccounts().getAccountList() != null) {
			for (Account account : category.getAccounts().getAccountList()) {
				rows.add(createRow(new AssetsModel(account), permissions));
			}
		}
		if (category.getDepots() != null && category.getDepots().getDepotList() != null) {
			for (Depot depot : category.getDepots().getDepotList()) {
				rows.add(createRow(new AssetsModel(depot), permissions));
			}
		}
		return rows;
	}

	private static AssetsAccountModel createRow(final AssetsModel model, final PermissionAndDefaultResponse permissions) {
		// Title and description come from the wrapped model, the title using the permissions;
		// balance and currency are wrapped as accessibility texts.
		final BaseListItem item = new BaseListItem(model.getAssetTitle(permissions), model.getAssetDescription(),
				new AccessibilityText(model.getBalance()), new AccessibilityText(model.getCurrency("")), false);
		return new AssetsAccountModel(model, item);
	}

	private static String formatAmount(final AmountAndCurrency amount, final boolean isCurrencyPostfix) {
		// The amount's own currency is passed back in, so each amount is formatted in its own
		// currency; a null amount shows as an empty string.
		return amount == null ? "" : amount.getFormattedAmountAndCurrency(amount.getCurrency(), isCurrencyPostfix);
	}
}
