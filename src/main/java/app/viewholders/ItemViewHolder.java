/*
 * A list row made of four text views and a radio button, all looked up by ViewIds. bindItem copies
 * the texts and the radio state from a BaseListItem. bindClickListener reports the position it is
 * given, not the holder's current adapter position.
 */
package app.viewholders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.utils.model.StringFormattingUtils;

import app.listitems.BaseListItem;
import app.mobile.banking.core.ViewIds;
import app.ui.list.ItemClickListener;

/**
 * An account row of a list: four texts and a radio button.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

	public final TextView topLeft;
	public final TextView bottomLeft;
	public final TextView topRight;
	public final TextView bottomRight;
	public final RadioButton radioButton;

	public ItemViewHolder(final View itemView) {
		super(itemView);
		topLeft = itemView.findViewById(ViewIds.top_left);
		bottomLeft = itemView.findViewById(ViewIds.bottom_left);
		topRight = itemView.findViewById(ViewIds.top_right);
		bottomRight = itemView.findViewById(ViewIds.bottom_right);
		radioButton = itemView.findViewById(ViewIds.radio_button);
	}

	public void bindItem(final BaseListItem item) {
		// Only the top-left text is passed through normalizeNewLine; the other three are set as
		// given.
		topLeft.setText(StringFormattingUtils.normalizeNewLine(item.getTopLeftText()));
		bottomLeft.setText(item.getBottomLeftText());
		topRight.setText(item.getTopRightText());
		bottomRight.setText(item.getBottomRightText());
		// GONE, unlike INVISIBLE, also frees the space the radio button would take.
		radioButton.setVisibility(item.isRadioButtonVisibe() ? View.VISIBLE : View.GONE);
		radioButton.setChecked(item.isChecked());
	}

	/**
	 * The position is captured at bind time, so the listener has to be bound again whenever the
	 * row's position changes, or clicks report the old position.
	 */
	public void bindClickListener(final ItemClickListener listener, final int position) {
		itemView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onItemClicked(position);
			}
		});
	}
}
