package app.mobile.banking.base.platform.ui.actions;

import android.view.View;

/**
 * Passes a button click on to an {@link ActionListener} with the button's index.
 */
public class ActionClickListener implements View.OnClickListener {

	private final ActionListener listener;
	private final int index;

	public ActionClickListener(final ActionListener listener, final int index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	public void onClick(final View view) {
		if (listener != null) {
			listener.onActionSelected(index);
		}
	}
}
