package com.bank.mobile.app.feature.assets.rows;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mobile.banking.core.ViewIds;

/**
 * A booking row of a depot position: text and date, and the traded pieces with their price.
 */
public class BookingViewHolder extends RecyclerView.ViewHolder {

	public final TextView titleView;
	public final TextView dateView;
	public final TextView amountView;
	public final View dividerView;

	public BookingViewHolder(final View itemView) {
		super(itemView);
		titleView = itemView.findViewById(ViewIds.booking_title);
		dateView = itemView.findViewById(ViewIds.booking_date);
		amountView = itemView.findViewById(ViewIds.booking_amount);
		dividerView = itemView.findViewById(ViewIds.DIVIDER);
	}
}
