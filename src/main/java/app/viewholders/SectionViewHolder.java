/*
 * A section header row with one title view, filled by one of two methods: bind takes a
 * DateSection's title, bindSection takes a list item's top-left text.
 */
package app.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listitems.BaseListItem;
import app.listitems.DateSection;
import app.mobile.banking.core.ViewIds;

/**
 * A section header row of a list.
 */
public class SectionViewHolder extends RecyclerView.ViewHolder {

	public final TextView titleView;

	public SectionViewHolder(final View itemView) {
		super(itemView);
		titleView = itemView.findViewById(ViewIds.section_title);
	}

	public void bind(final DateSection section) {
		titleView.setText(section.getTitle());
	}

	/**
	 * For a plain list item used as a section, the top-left text serves as the title.
	 */
	public void bindSection(final BaseListItem section) {
		titleView.setText(section.getTopLeftText());
	}
}
