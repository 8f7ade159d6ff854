/*
 * Holds the four text views of a list row, looked up once by id when the holder is created and
 * reused for every item the list binds to it; bind copies an item's four texts into them, and
 * setClickListener reports taps with a position fixed when it is set.
 */
package app.payments.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listitems.BaseListItem;
import app.mobile.banking.core.ViewIds;
import app.ui.list.ItemClickListener;

/**
 * A row of the payment lists: four texts.
 */
public class ItemViewHolder2 extends RecyclerView.ViewHolder {

	public final TextView topLeft;
	public final TextView bottomLeft;
	public final TextView topRight;
	public final TextView bottomRight;

	public ItemViewHolder2(final View itemView) {
		super(itemView);
		topLeft = itemView.findViewById(ViewIds.top_left);
		bottomLeft = itemView.findViewById(ViewIds.bottom_left);
		topRight = itemView.findViewById(ViewIds.top_right);
		bottomRight = itemView.findViewById(ViewIds.bottom_right);
	}

	public void bind(final BaseListItem item) {
		topLeft.setText(item.getTopLeftText());
		bottomLeft.setText(item.getBottomLeftText());
		topRight.setText(item.getTopRightText());
		bottomRight.setText(item.getBottomRightText());
	}

	/**
	 * The position is captured at this call and stays as given until the listener is set again; a
	 * null listener makes taps do nothing.
	 */
	public void setClickListener(final ItemClickListener listener, final int position) {
		itemView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onItemClicked(position);
			}
		});
	}
}
