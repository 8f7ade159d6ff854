package app.assets.views.empty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mobile.banking.core.ViewIds;

/**
 * The single row of an empty list: a loading indicator, or an image with a title and a description.
 */
public class EmptyStateViewHolder extends RecyclerView.ViewHolder {

	public final View progressView;
	public final ImageView imageView;
	public final TextView titleView;
	public final TextView descriptionView;

	public EmptyStateViewHolder(final View itemView) {
		super(itemView);
		progressView = itemView.findViewById(ViewIds.empty_state_progress);
		imageView = itemView.findViewById(ViewIds.empty_state_image);
		titleView = itemView.findViewById(ViewIds.empty_state_title);
		descriptionView = itemView.findViewById(ViewIds.empty_state_description);
	}
}
