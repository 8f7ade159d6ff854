/*
 * Feeds a RecyclerView from a flat list in which each entry is shown either as an account row or,
 * when its isSection() is true, as a section header, with an optional footer row after the last
 * entry. Callers pass the list at construction or through setItems, and set the item and footer
 * listeners, which are handed to view holders at bind time. getItemViewType maps positions to view
 * types, onCreateViewHolder inflates the layout for a type, and onBindViewHolder casts the holder
 * back by that same type, so the three methods must keep the same numbering.
 */
package payments.accounts.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mobile.banking.core.LayoutIds;
import app.config.DialogHelper;
import app.ui.list.ItemClickListener;
import app.listitems.BaseListItem;
import app.viewholders.FooterViewHolder;
import app.viewholders.ItemViewHolder;
import app.viewholders.SectionViewHolder;
import app.ui.footer.FooterClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to load payment accounts, section headers and an optional footer.
 */
public class PaymentsAccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	//******************************************************************************************************************
	// public variables section

	public boolean hasFooter;
	/**
	 * Adapter-owned list: the constructor and setItems copy entries into it, so later changes to
	 * the caller's list are not seen until setItems is called again.
	 */
	public List<BaseListItem> items = new ArrayList<>();
	/**
	 * Handed to each account row when it is bound, so replacing it only affects rows bound
	 * afterwards.
	 */
	public ItemClickListener clickListener;
	public FooterClickListener footerClickListener;

	//******************************************************************************************************************
	// public methods section

	public PaymentsAccountsAdapter(List<BaseListItem> items, boolean footer) {
		if (items != null) {
			this.items.addAll(items);
		}

		hasFooter = footer;
	}

	/**
	 * Replaces the items of the adapter with the provided ones
	 *
	 * @param itemList the new items
	 */
	public void setItems(List<BaseListItem> itemList) {
		items.clear();

		if (itemList != null) {
			items.addAll(itemList);
		}

		// Rebinds every row, including the footer, since the whole list may differ.
		notifyDataSetChanged();
	}

	/**
	 * Set the listener for clicks on the footer.
	 */
	public void setFooterClickListener(FooterClickListener listener) {
		footerClickListener = listener;
	}

	/**
	 * Set click listener for this adapter
	 */
	public void setClickListener(ItemClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public int getItemCount() {
		// The footer takes one extra slot after the items: three items with a footer give a count
		// of 4, with the footer at position 3.
		return hasFooter ? items.size() + 1 : items.size();
	}

	// view types: 0 = item, 1 = section, 2 = footer (the position after the last item)
	@Override
	public int getItemViewType(int position) {
		// Position items.size() is only requested when hasFooter adds the extra slot. A null entry
		// falls through to type 0 and is bound as an account row.
		if (position == items.size()){
			return 2;
		} else if (items.get(position) != null && items.get(position).isSection()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)){
			case 0:
				ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
				itemViewHolder.bindItem(items.get(position));
				// The listener receives the adapter position as of this bind.
				itemViewHolder.bindClickListener(clickListener, position);
				break;
			case 1:
				SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
				sectionViewHolder.bindSection(items.get(position));
				break;
			case 2:
				FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
				footerViewHolder.bindFooterListener(footerClickListener);
				break;
			default:
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

		// This account layout is what the default branch wraps when an unknown view type arrives;
		// each known type inflates its own layout instead.
		View itemView = layoutInflater.inflate(LayoutIds.i_payments_account_item, parent, false);

		switch (viewType) {
			case 0:
				itemView = layoutInflater.inflate(LayoutIds.i_payments_account_item, parent, false);
				return new ItemViewHolder(itemView);
			case 1:
				itemView = layoutInflater.inflate(LayoutIds.i_accounts_section, parent, false);
				return new SectionViewHolder(itemView);
			case 2:
				itemView = layoutInflater.inflate(LayoutIds.i_payments_footer, parent, false);
				return new FooterViewHolder(itemView, DialogHelper.useAllCapsButtons());
			default:
				Log.w(PaymentsAccountsAdapter.class.getSimpleName(), ": No suitable entry type found...");
				return new ItemViewHolder(itemView);
		}
	}

	//******************************************************************************************************************
}
