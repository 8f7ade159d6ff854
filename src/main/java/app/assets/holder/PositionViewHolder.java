/*
 * Finds the four texts and the divider of a position row once, when the holder is made, so that
 * BookingRowBinder.bindPosition can fill them on each bind without searching the view tree. The
 * context it keeps is what bindPosition uses to turn colour resource ids into colours.
 */
package app.assets.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mobile.banking.core.ViewIds;

/**
 * A depot position row: name and pieces on the left, value and performance on the right.
 */
public class PositionViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Used by BookingRowBinder.bindPosition in ContextCompat.getColor for the performance colour.
	 */
	public final Context context;
	public final TextView topLeftView;
	public final TextView bottomLeftView;
	public final TextView topRightView;
	public final TextView bottomRightView;
	public final View dividerView;

	public PositionViewHolder(final Context context, final View itemView) {
		super(itemView);
		this.context = context;
		topLeftView = itemView.findViewById(ViewIds.top_left);
		bottomLeftView = itemView.findViewById(ViewIds.bottom_left);
		topRightView = itemView.findViewById(ViewIds.top_right);
		bottomRightView = itemView.findViewById(ViewIds.bottom_right);
		dividerView = itemView.findViewById(ViewIds.DIVIDER);
	}
}
