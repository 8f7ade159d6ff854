/*
 * Fills already-inflated view holders of the asset lists from item data, one holder type per
 * method, and keeps no state of its own between calls. Each method sets every view it touches, so
 * a holder that the RecyclerView reuses for another row shows nothing of the row it held before.
 * The switch binders keep the checked state in the holder and write it back on each bind. Clicks
 * are wired here for depot position rows and the two switches; booking rows get their click
 * handling in their own holder.
 */
package app.assets.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetail;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBooking;
import com.bank.mobile.app.feature.assets.rows.BookingViewHolder;

import app.assets.bookings.item.BookingRowItem;
import app.assets.bookings.mapper.BookingMapper;
import app.assets.depot.list.DepotPositionItem;
import app.assets.holder.HeaderViewHolder;
import app.assets.holder.PositionViewHolder;
import app.assets.holder.ToggleViewHolder;
import app.assets.holders.BookingItemViewHolder;
import app.assets.holders.ShowMoreViewHolder;
import app.assets.holders.SpacerViewHolder;
import app.assets.views.empty.EmptyStateViewHolder;
import app.banking.mobile.shared.common.date.DateConverter;
import app.listitems.DateSection;
import app.ui.list.ItemClickListener;
import app.viewholders.FooterViewHolder;
import app.viewholders.SectionViewHolder;

/**
 * Fills the rows of the booking, depot position and payment lists.
 */
public class BookingRowBinder {

	public void bindSpacer(final SpacerViewHolder holder) {
		holder.itemView.setVisibility(View.VISIBLE);
	}

	public void bindBookingItem(final BookingItemViewHolder holder, final Context context, final BookingRowItem item) {
		holder.titleView.setText(item.getTopLeftText());
		holder.dateView.setText(item.getBottomLeftText());
		// TextUtils.isEmpty treats null as empty too, so a row without a date text hides its date
		// view instead of showing an empty one.
		holder.dateView.setVisibility(TextUtils.isEmpty(item.getBottomLeftText()) ? View.GONE : View.VISIBLE);
		holder.amountView.setText(item.getTopRightText());
		holder.balanceView.setText(item.getBottomRightText());
		// The balance depends on a global flag from BookingMapper, not on the item, so while the
		// flag is on a row shows its balance view even when its balance text is empty.
		holder.balanceView.setVisibility(BookingMapper.isTotalAmountViewEnabled() ? View.VISIBLE : View.GONE);
		// BookingItemViewHolder also checks isClickable before reporting a click, so a
		// non-clickable row does nothing even if it gets a click.
		holder.itemView.setClickable(item.isClickable());
	}

	public void bindSection(final SectionViewHolder holder, final DateSection section) {
		holder.bind(section);
	}

	/**
	 * Shows the loading indicator of a list whose data is not there yet.
	 */
	public void bindLoading(final EmptyStateViewHolder holder) {
		// bindEmptyState is the reverse of this method; both set all four views because the same
		// holder can switch between loading and empty state.
		holder.progressView.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.GONE);
		holder.titleView.setVisibility(View.GONE);
		holder.descriptionView.setVisibility(View.GONE);
	}

	public void bindEmptyState(final EmptyStateViewHolder holder, final String title, final String description, final int imageResId) {
		holder.progressView.setVisibility(View.GONE);
		holder.imageView.setImageResource(imageResId);
		holder.imageView.setVisibility(View.VISIBLE);
		holder.titleView.setText(title);
		holder.titleView.setVisibility(View.VISIBLE);
		holder.descriptionView.setText(description);
		holder.descriptionView.setVisibility(View.VISIBLE);
	}

	public void bindShowMore(final ShowMoreViewHolder holder, final boolean visible) {
		holder.button.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void bindFooter(final FooterViewHolder holder, final boolean visible) {
		holder.button.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void bindHeader(final HeaderViewHolder holder) {
		// setChecked calls the listener when the state changes, so the old listener, which may
		// belong to an earlier binding of this reused holder, is removed first, or the binding
		// itself would be reported as a user toggle.
		holder.zeroPositionsSwitch.setOnCheckedChangeListener(null);
		holder.zeroPositionsSwitch.setChecked(holder.zeroPositions);
		holder.zeroPositionsSwitch.setOnCheckedChangeListener((button, checked) -> {
			// Writing the state back to the holder makes the next bind restore the switch as the
			// user left it.
			holder.zeroPositions = checked;
			holder.listener.onToggled(checked);
		});
	}

	public void bindYtdToggle(final ToggleViewHolder holder, final ToggleViewHolder.Listener listener) {
		holder.toggle.setOnCheckedChangeListener(null);
		// Only mode 1 counts as checked; any other value shows the switch off, and a toggle stores
		// 1 or 0.
		holder.toggle.setChecked(holder.mode == 1);
		holder.toggle.setOnCheckedChangeListener((button, checked) -> {
			holder.mode = checked ? 1 : 0;
			listener.onToggled(checked);
		});
	}

	public void bindPosition(final PositionViewHolder holder, final DepotPositionItem item, final int position, final int positiveColor, final int negativeColor, final boolean isLast, final ItemClickListener listener) {
		holder.topLeftView.setText(item.getTopLeftText());
		holder.bottomLeftView.setText(item.getBottomLeftText());
		holder.topRightView.setText(item.getTopRightText());
		holder.bottomRightView.setText(item.getBottomRightText());
		// The colours are resource ids resolved through the holder's context; with
		// isNegativePerformance() true the bottom-right text gets negativeColor, otherwise
		// positiveColor.
		holder.bottomRightView.setTextColor(ContextCompat.getColor(holder.context, item.isNegativePerformance() ? negativeColor : positiveColor));
		// The last row hides its divider, so the list doesn't end with a line.
		holder.dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
		// The click reports the position given at bind time, not the holder's current adapter
		// position.
		holder.itemView.setOnClickListener(v -> listener.onItemClicked(position));
	}

	/**
	 * This overload takes the summary BookingViewHolder and lets it bind itself; the overload
	 * below fills the fields of a different BookingViewHolder type directly.
	 */
	public void bindBooking(final app.assets.bookings.summary.BookingViewHolder holder, final AccountBookingDetail detail, final boolean isDebit, final boolean isLast) {
		holder.bind(detail, isDebit, isLast);
	}

	public void bindBooking(final BookingViewHolder holder, final DepotPositionBooking booking, final String formattedBooking, final boolean isLast) {
		holder.titleView.setText(booking.getText());
		holder.dateView.setText(DateConverter.convertDate(booking.getBookingDate(), (byte) 11, (byte) 41));
		holder.amountView.setText(formattedBooking);
		holder.dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
	}
}
