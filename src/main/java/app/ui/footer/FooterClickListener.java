package app.ui.footer;

/**
 * Called when the button of a list footer (e.g. "show more") is clicked.
 */
public interface FooterClickListener {

	void onFooterClicked();
}
