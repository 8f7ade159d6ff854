/*
 * A list footer row with a single button, looked up by ViewIds.footer_button. The listener
 * constructor chains to the allCaps constructor with false and then binds the listener. A null
 * listener makes the button do nothing when clicked.
 */
package app.viewholders;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.mobile.banking.core.ViewIds;
import app.ui.footer.FooterClickListener;

/**
 * The footer row of a list, with one button.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

	public final Button button;

	public FooterViewHolder(final View itemView, final FooterClickListener listener) {
		// The button text keeps its own case here; only the two-argument constructor can turn all
		// caps on.
		this(itemView, false);
		bindFooterListener(listener);
	}

	public FooterViewHolder(final View itemView, final boolean allCaps) {
		super(itemView);
		button = itemView.findViewById(ViewIds.footer_button);
		button.setAllCaps(allCaps);
	}

	public void bindFooterListener(final FooterClickListener listener) {
		// Calling this again replaces the earlier click listener.
		button.setOnClickListener(v -> {
			if (listener != null) {
				listener.onFooterClicked();
			}
		});
	}
}
