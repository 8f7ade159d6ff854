package app.base;

import android.view.Menu;
import android.view.MenuItem;

/**
 * An action that a web screen adds to its toolbar menu (e.g. a download).
 */
public interface ToolbarAction {

    /**
     * Adds the action's item to the menu.
     */
    void addTo(Menu menu);

    /**
     * @return true when the item was the action's and it ran
     */
    boolean handle(MenuItem item);
}
