package app.assets.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty space at the end of a booking list.
 */
public class SpacerViewHolder extends RecyclerView.ViewHolder {

	public SpacerViewHolder(final View itemView) {
		super(itemView);
	}
}
