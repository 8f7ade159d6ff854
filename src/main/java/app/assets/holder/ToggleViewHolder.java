package app.assets.holder;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.mobile.banking.core.ViewIds;

/**
 * A row with a switch between two display modes (0 = off, 1 = on).
 */
public class ToggleViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Told when the switch changes.
	 */
	public interface Listener {
		void onToggled(boolean enabled);
	}

	public final CompoundButton toggle;
	public int mode;

	public ToggleViewHolder(final View itemView, final int mode) {
		super(itemView);
		this.mode = mode;
		toggle = itemView.findViewById(ViewIds.switch_toggle);
	}
}
