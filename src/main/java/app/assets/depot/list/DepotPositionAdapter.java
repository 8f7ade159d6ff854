/*
 * Turns a list of depot positions into RecyclerView rows: a header, an optional YTD toggle row,
 * one row per position and a footer, or else a single loading or empty-state row. setPositions
 * copies the incoming positions, decides from the first one whether the toggle row appears, and
 * rebuilds the display items. Switching the toggle flips ytdMode, which rebuilds every item with
 * YTD text in place of performance text. getItemCount, getItemViewType and toDataPosition share
 * one offset rule (header, then optional toggle), so a change to one must be matched in the
 * others.
 */
package app.assets.depot.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.feature.assets.model.DepotPosition;

import app.config.AmountFormatter;
import app.R;
import app.assets.depot.format.DepotFormatUtils;
import app.assets.binder.BookingRowBinder;
import app.assets.views.empty.EmptyStateViewHolder;
import app.viewholders.FooterViewHolder;
import app.assets.holder.HeaderViewHolder;
import app.assets.holder.PositionViewHolder;
import app.assets.holder.ToggleViewHolder;
import app.ui.list.ItemClickListener;
import app.ui.footer.FooterClickListener;

import app.assets.bookings.mapper.ToggleListener;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DepotPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Each switch of the toggle rebuilds all items from depotPositions and redraws the whole list.
	 */
	private final ToggleViewHolder.Listener ytdToggleListener = enabled -> {
		setYtdMode(enabled);
	};

	private List<DepotPosition> depotPositions;
	private ToggleListener switchListener;
	private boolean zeroPositions = false;
	private boolean buttonVisible = false;
	private FooterClickListener showMoreListener;
	private String stockPiecesText;
	private List<DepotPositionItem> items;
	private int toggleMode = 0;
	private final ItemClickListener itemClickListener;
	private int positiveColor;
	private int negativeColor;
	private boolean hasYtdHeader;
	private boolean ytdMode;

	/**
	 * Constructor.
	 *
	 */
	public DepotPositionAdapter(int negativeColor, int positiveColor, String stockPiecesText, ItemClickListener itemClickListener, ToggleListener switchListener, FooterClickListener showMoreBtnListener) {
		this.itemClickListener = itemClickListener;
		this.negativeColor = negativeColor;
		this.positiveColor = positiveColor;
		this.switchListener = switchListener;
		this.showMoreListener = showMoreBtnListener;
		this.stockPiecesText = stockPiecesText;
		// Passing null leaves items null, so until the first non-null setPositions the list has
		// one row of the loading type 3.
		setPositions(null, false, false, stockPiecesText);
	}

	private void setYtdMode(boolean ytdMode) {
		this.ytdMode = ytdMode;
		rebuildItems();
		notifyDataSetChanged();
	}

	private String formatQuantity(final DepotPosition position) {
		return AmountFormatter.normalizeDecimal(position.getValue());
	}

	/**
	 * Builds a list of DepotPositionItems from the given DepotPositions.
	 *
	 * @param positions         The DepotPositions to be transformed into items.
	 * @param stockPiecesText The text with which the stock pieces are to be labeled
	 * @return A List of DepotPositionItems
	 */
	public List<DepotPositionItem> buildItems(final List<DepotPosition> positions, final String stockPiecesText) {
		List<DepotPositionItem> list = new ArrayList<>();
		if (positions != null) {
			for (DepotPosition position : positions) {
				String topLeftText = getPositionName(position);
				String topRightText = formatQuantity(position);
				String bottomLeftText = DepotFormatUtils.formatStockPieces(position, stockPiecesText);
				// ytdMode picks the text source for the bottom-right cell, so the same position
				// shows either its YTD value or its performance.
				String bottomRightText = ytdMode ? DepotFormatUtils.formatYtd(position.getYtdPercentaged()) : DepotFormatUtils.formatPerformance(position.getPerformance());
				// The flag depends only on the formatted text: a text starting with "-" counts as
				// negative, anything else does not.
				boolean negativePerformance = bottomRightText.startsWith("-");
				list.add(new DepotPositionItem(topLeftText, bottomLeftText, topRightText, bottomRightText, negativePerformance));
			}
		}
		return list;
	}

	private String getPositionName(final DepotPosition position) {
		// The name is used when it passes the StringUtils.isNotBlank check. Otherwise the symbol is used when it
		// passes, else "".
		if (!StringUtils.isNotBlank(position.getValorName())) {
			if (!StringUtils.isNotBlank(position.getValorSymbol())) {
				return "";
			}
			return position.getValorSymbol();
		} else {
			return position.getValorName();
		}
	}

	@Override
	public int getItemCount() {
		// Both the loading case (null) and the empty case need exactly one row.
		if (items == null || items.size() == 0) {
			return 1;
		} else {
			int offset = 1;
			if (hasYtdHeader) ++offset;
			// One header row, one toggle row when hasYtdHeader, plus one footer. Example: 3 items
			// with the toggle give 3 + 2 + 1 = 6 rows, with header at 0, toggle at 1, positions at
			// 2 to 4 and footer at 5.
			return items.size() + offset + 1;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Null items means no data has arrived yet (loading), while an empty list means data
		// arrived with no positions.
		if (items == null) {
			return 3;
		} else if (items.size() == 0) {
			return 4;
		} else if (position == 0) {
			return 12;
		} else if (position == 1 && hasYtdHeader) {
		    return 15;
        } else if (position == items.size() + (hasYtdHeader ? 2 : 1)) {
			return 5;
		} else {
			return 13;
		}
	}

	public void setPositions(final List<DepotPosition> positions, final boolean zeroPositions, final boolean buttonVisible, final String stockPiecesText) {
		this.zeroPositions = zeroPositions;
		// Null input leaves depotPositions and items unchanged, so the rows shown before stay in
		// place. Empty input clears them, so the empty-state row is shown.
		if (positions != null) {
			if (depotPositions == null) {
				depotPositions = new ArrayList<>();
			} else {
				depotPositions.clear();
			}
			depotPositions.addAll(positions);
			// Only the first position decides whether the toggle row is shown.
			hasYtdHeader = !positions.isEmpty() && StringUtils.isNotBlank(positions.get(0).getYtdPercentaged());
			rebuildItems();
		}
		// rebuildItems above already ran with the earlier text, so a new text only appears in
		// items built by the next rebuild.
		this.stockPiecesText = stockPiecesText;
		this.buttonVisible = buttonVisible;
		notifyDataSetChanged();
	}

	private void rebuildItems() {
		if (items == null) {
			items = new ArrayList<>();
		} else {
			items.clear();
		}
		items.addAll(buildItems(depotPositions, stockPiecesText));
	}

	/**
	 * Maps an adapter position to an index in items. Example: with the toggle row, position 2
	 * becomes 1 and then 0; without it, position 1 becomes 0. The result is only meaningful for
	 * position rows.
	 */
	private int toDataPosition(final int dataSetPosition) {
		int adjusted = dataSetPosition;
		if (adjusted > 0) {
			--adjusted;
		}
		return hasYtdHeader ? adjusted - 1 : adjusted;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int dataSetPosition) {
		// A fresh binder is made for every bind call and holds no state between rows.
		final BookingRowBinder binder = new BookingRowBinder();
		int position = toDataPosition(dataSetPosition);
		int type = getItemViewType(dataSetPosition);
		switch (type) {
			case 4: // empty
				binder.bindEmptyState((EmptyStateViewHolder)holder,
						holder.itemView.getContext().getString(R.string.depot_positions_empty_state_title),
						holder.itemView.getContext().getString(R.string.depot_positions_empty_state_message),
						R.drawable.ic_empty_state_booking
				);
				break;
			case 3: // loading
				binder.bindLoading((EmptyStateViewHolder)holder);
				break;
			case 12: // header
				binder.bindHeader((HeaderViewHolder)holder);
				break;
            case 15: // YTD toggle
                binder.bindYtdToggle((ToggleViewHolder) holder, ytdToggleListener);
                break;
			case 13: // position
				// The last position row is flagged so the binder can tell it apart from the
				// others.
				binder.bindPosition(
                        (PositionViewHolder)holder,
                        items.get(position),
                        position,
                        positiveColor,
                        negativeColor,
                        position == items.size() - 1,
                        itemClickListener
                );
				break;
			case 5: // footer
				binder.bindFooter((FooterViewHolder)holder, buttonVisible);
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 12: // header
				view = inflater.inflate(R.layout.booking_list_header_layout, parent, false);
				// zeroPositions is read when the header holder is created, not when it is bound.
				holder = new HeaderViewHolder(view, switchListener, zeroPositions);
				break;
			case 5: // footer
				view = inflater.inflate(R.layout.footer_layout, parent, false);
				holder = new FooterViewHolder(view, showMoreListener);
				break;
			case 13: // position
				view = inflater.inflate(R.layout.position_row_layout, parent, false);
				holder = new PositionViewHolder(view.getContext(), view);
				break;
            case 15: // YTD toggle
                view = inflater.inflate(R.layout.toggle_layout, parent, false);
                holder = new ToggleViewHolder(view, toggleMode);
                break;
			// Covers the loading type 3 and the empty type 4, which share one layout and holder
			// class.
			default:
				view = inflater.inflate(R.layout.empty_state_row_layout, parent, false);
				holder = new EmptyStateViewHolder(view);

		}
		return holder;
	}
}
