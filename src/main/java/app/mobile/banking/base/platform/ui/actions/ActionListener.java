package app.mobile.banking.base.platform.ui.actions;

/**
 * Told which button of a bottom action bar was pressed.
 */
public interface ActionListener {

	/**
	 * @param index 0 for the first (left or top) button, 1 for the second (right or bottom) one
	 */
	void onActionSelected(int index);
}
