package app.mobile.banking.core.platform.web.menu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import app.R;

/**
 * The toolbar menu of a web screen: back and forward through the page history, and reload.
 * Back and forward are enabled as the history allows.
 */
public class WebMenuController {

    private static final int ITEM_BACK = Menu.FIRST;
    private static final int ITEM_FORWARD = Menu.FIRST + 1;
    private static final int ITEM_REFRESH = Menu.FIRST + 2;

    private final Activity activity;
    private final WebView webView;

    public WebMenuController(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void prepareMenu(Menu menu) {
        menu.removeItem(ITEM_BACK);
        menu.removeItem(ITEM_FORWARD);
        menu.removeItem(ITEM_REFRESH);
        menu.add(Menu.NONE, ITEM_BACK, Menu.NONE, activity.getString(R.string.web_menu_back))
                .setEnabled(webView.canGoBack());
        menu.add(Menu.NONE, ITEM_FORWARD, Menu.NONE, activity.getString(R.string.web_menu_forward))
                .setEnabled(webView.canGoForward());
        menu.add(Menu.NONE, ITEM_REFRESH, Menu.NONE, activity.getString(R.string.web_menu_refresh));
    }

    public void refresh() {
        webView.reload();
    }

    /**
     * @return true when the item is one of this menu's
     */
    public boolean handleItem(MenuItem item) {
        switch (item.getItemId()) {
            case ITEM_BACK:
                webView.goBack();
                return true;
            case ITEM_FORWARD:
                webView.goForward();
                return true;
            case ITEM_REFRESH:
                refresh();
                return true;
            default:
                return false;
        }
    }
}
