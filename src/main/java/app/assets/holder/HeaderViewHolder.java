package app.assets.holder;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.assets.bookings.mapper.ToggleListener;
import app.mobile.banking.core.ViewIds;

/**
 * The header of the depot positions list, with the switch that shows positions without stock.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

	public final CompoundButton zeroPositionsSwitch;
	public final ToggleListener listener;
	public boolean zeroPositions;

	public HeaderViewHolder(final View itemView, final ToggleListener listener, final boolean zeroPositions) {
		super(itemView);
		this.listener = listener;
		this.zeroPositions = zeroPositions;
		zeroPositionsSwitch = itemView.findViewById(ViewIds.toggleSwitch);
	}
}
