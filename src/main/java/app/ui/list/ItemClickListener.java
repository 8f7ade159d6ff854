package app.ui.list;

/**
 * Called with the adapter position of a clicked list row.
 */
public interface ItemClickListener {

	void onItemClicked(int position);
}
