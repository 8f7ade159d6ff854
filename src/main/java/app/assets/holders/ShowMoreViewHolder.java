package app.assets.holders;

import android.view.View;

import app.ui.footer.FooterClickListener;
import app.viewholders.FooterViewHolder;

/**
 * The "show more" row at the end of a booking list.
 */
public class ShowMoreViewHolder extends FooterViewHolder {

	public ShowMoreViewHolder(final View itemView, final FooterClickListener listener) {
		super(itemView, listener);
	}
}
