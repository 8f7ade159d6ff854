package app.assets.depot.list;

import app.listitems.BaseListItem;

public class DepotPositionItem extends BaseListItem {

	/**
	 * The adapter sets this from whether the formatted bottom-right text starts with "-".
	 */
	private final boolean negativePerformance;

	/**
	 * Constructor.
	 *
	 * @param topLeft   The text for the top left.
	 * @param bottomLeft The text for the bottom left.
	 * @param topRight    The text for the top right.
	 * @param bottomRight The text for the bottom right.
	 * @param negativePerformance True if there is a negative performance, else false.
	 */
	public DepotPositionItem(final String topLeft, final String bottomLeft, final String topRight, final String bottomRight, final boolean negativePerformance) {
		super(topLeft, bottomLeft, topRight, bottomRight, false);
		this.negativePerformance = negativePerformance;
	}

	public boolean isNegativePerformance() {
		return negativePerformance;
	}
}
