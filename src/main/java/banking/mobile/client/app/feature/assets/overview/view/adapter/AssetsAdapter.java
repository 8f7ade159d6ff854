/*
 * Flattens the tree of portfolios, categories and accounts into one list of rows for a
 * RecyclerView and keeps that list in step with the expanded flags stored on the models. buildRows
 * rebuilds the flat list from the current model; it runs on construction, in setData and after
 * each collapse toggle, and outside the constructor it is followed by notifyDataSetChanged. The
 * position just past the rows is a footer, and an empty row list becomes a single empty-state row.
 * Account row clicks go to the listener, while portfolio and category clicks flip their own
 * expanded flag.
 */
package banking.mobile.client.app.feature.assets.overview.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.assets.overview.model.AssetsAccountModel;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsAdapterModel;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsCategoriesModel;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsDisplayModel;
import com.albedor.android.mbanking.feature.assets.overview.model.AssetsPortfolioModel;

import app.assets.binder.BookingRowBinder;
import app.assets.views.empty.EmptyStateViewHolder;
import lib.common.text.util.StringUtils;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the assets overview: portfolio (type 0), category (1), account or depot (2) and total
 * (6) rows, then a row with the time of the data (7). A click on a portfolio or category that can
 * collapse shows or hides its rows. Without data the list shows one empty row (4).
 */
public class AssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private final AssetsClickListener listener;
	/**
	 * Flat rows in display order; positions 0 to size-1 index this list and position size is the
	 * footer.
	 */
	private final List<AssetsAdapterModel> rows = new ArrayList<>();
	private AssetsDisplayModel model;
	/**
	 * Starts empty, so the footer stays blank until setData supplies a time.
	 */
	private String time = "";

	public AssetsAdapter(final Context context, final AssetsDisplayModel model, final AssetsClickListener listener) {
		this.context = context;
		this.listener = listener;
		this.model = model;
		buildRows();
	}

	/**
	 * @param model the rows, or null for the empty list
	 * @param time  the time the data was loaded, shown below the rows
	 */
	public void setData(final AssetsDisplayModel model, final String time) {
		this.model = model;
		this.time = time;
		buildRows();
		notifyDataSetChanged();
	}

	private void buildRows() {
		// Cleared first so a rebuild never keeps rows from an earlier model or expansion state; a
		// null model leaves it empty, which yields the empty row.
		rows.clear();
		if (model == null) {
			return;
		}
		for (AssetsPortfolioModel portfolio : model.getPortfolioList()) {
			rows.add(new AssetsAdapterModel(portfolio));
			// A collapsed portfolio adds only its own row; the continue skips both its categories
			// and its total row.
			if (!portfolio.isExpanded()) {
				continue;
			}
			for (AssetsCategoriesModel category : portfolio.getAssetsPortfolioCategories()) {
				rows.add(new AssetsAdapterModel(portfolio, category));
				if (category.isExpanded()) {
					for (AssetsAccountModel account : category.getAssetsDisplayList()) {
						rows.add(new AssetsAdapterModel(portfolio, category, account));
					}
				}
			}
			// Example: an expanded portfolio with two categories, the first expanded with three
			// accounts and the second collapsed, plus a total, gives P, C1, A, A, A, C2, T, seven
			// rows.
			if (portfolio.getAssetsTotalModel() != null) {
				rows.add(new AssetsAdapterModel(portfolio, portfolio.getAssetsTotalModel()));
			}
		}
	}

	@Override
	public int getItemCount() {
		// One extra item for the footer: the seven-row example yields 8 items, position 7 being
		// the footer. With no rows only the empty row is counted and no footer shows.
		return rows.isEmpty() ? 1 : rows.size() + 1;
	}

	@Override
	public int getItemViewType(final int position) {
		if (rows.isEmpty()) {
			return 4;
		}
		// Checked before indexing rows, since position size lies outside the list.
		if (position == rows.size()) {
			return 7;
		}
		return rows.get(position).getModelType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 0:
				return new RowHolder(inflater.inflate(LayoutIds.itemAssetsPortfolio, parent, false));
			case 1:
				return new RowHolder(inflater.inflate(LayoutIds.itemAssetsCategory, parent, false));
			case 2:
				return new RowHolder(inflater.inflate(LayoutIds.itemAssetsAccount, parent, false));
			case 6:
				return new RowHolder(inflater.inflate(LayoutIds.itemAssetsTotal, parent, false));
			case 7:
				return new RowHolder(inflater.inflate(LayoutIds.itemAssetsFooter, parent, false));
			// Type 4 lands here, as does any type not listed above.
			default:
				return new EmptyStateViewHolder(inflater.inflate(LayoutIds.EMPTY_STATE, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final int type = getItemViewType(position);
		if (type == 4) {
			new BookingRowBinder().bindEmptyState((EmptyStateViewHolder) holder, context.getString(StringIds.assetsEmptyTitle),
					context.getString(StringIds.assetsEmptyDescription), DrawableIds.emptyBookingsImage);
			return;
		}
		final RowHolder row = (RowHolder) holder;
		if (type == 7) {
			// Without a time the footer text is an empty string, not null, so its view stays
			// visible but blank.
			row.bind(StringUtils.isEmpty(time) ? "" : context.getString(StringIds.assetsLastUpdate, time), null, null, null);
			return;
		}
		final AssetsAdapterModel item = rows.get(position);
		switch (type) {
			case 0:
				final AssetsPortfolioModel portfolio = item.getPortfolioModel();
				row.bind(portfolio.getAssetsPortfolioTitle(), null, portfolio.getAssetPortfolioAmountAndCurrency(), null);
				// RecyclerView reuses holders of the same type, so a portfolio that cannot
				// collapse must clear any listener a reused holder still carries. The click flips
				// the flag on the model itself, so the new state survives the rebuild that
				// follows.
				row.itemView.setOnClickListener(portfolio.canCollapse() ? v -> {
					portfolio.setExpanded(!portfolio.isExpanded());
					buildRows();
					notifyDataSetChanged();
				} : null);
				break;
			case 1:
				final AssetsCategoriesModel category = item.getCategoriesModel();
				row.bind(category.getAssetTitle(), null, category.getAssetAmountAndCurrency(), null);
				// As with portfolios, the flag lives on the category model; collapsing it drops
				// its account rows on the rebuild.
				row.itemView.setOnClickListener(category.canCollapse() ? v -> {
					category.setExpanded(!category.isExpanded());
					buildRows();
					notifyDataSetChanged();
				} : null);
				break;
			case 2:
				final AssetsAccountModel account = item.getAccountModel();
				row.bind(account.getTopLeftText(), account.getBottomLeftText(), account.getTopRightText(), account.getBottomRightText());
				// Set on every bind, so a reused holder never reports an older account.
				row.itemView.setOnClickListener(v -> listener.onItemClicked(account.getAccount()));
				break;
			// Reached for the total row (type 6), which reads the portfolio's total model.
			default:
				row.bind(item.getTotalModel().getAssetTotalTitle(), null, item.getTotalModel().getAssetTotalAmountAndCurrency(), null);
				break;
		}
	}

	/**
	 * A row with up to four texts; a view whose text is null is hidden.
	 */
	static class RowHolder extends RecyclerView.ViewHolder {

		private final TextView topLeft;
		private final TextView bottomLeft;
		private final TextView topRight;
		private final TextView bottomRight;

		RowHolder(final View itemView) {
			super(itemView);
			topLeft = itemView.findViewById(ViewIds.top_left);
			bottomLeft = itemView.findViewById(ViewIds.bottom_left);
			topRight = itemView.findViewById(ViewIds.top_right);
			bottomRight = itemView.findViewById(ViewIds.bottom_right);
		}

		void bind(final String topLeftText, final String bottomLeftText, final String topRightText, final String bottomRightText) {
			setText(topLeft, topLeftText);
			setText(bottomLeft, bottomLeftText);
			setText(topRight, topRightText);
			setText(bottomRight, bottomRightText);
		}

		/**
		 * A layout lacking one of the four ids gives a null view, which is skipped. Null text
		 * hides the view with GONE so it takes no space; any non-null text, even empty, makes it
		 * visible.
		 */
		private static void setText(final TextView view, final String text) {
			if (view == null) {
				return;
			}
			view.setText(text);
			view.setVisibility(text == null ? View.GONE : View.VISIBLE);
		}
	}
}
