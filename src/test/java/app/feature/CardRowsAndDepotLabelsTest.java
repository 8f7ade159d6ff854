package app.feature;

import static app.UserSteps.click;
import static app.UserSteps.mainMenu;
import static app.UserSteps.open;
import static app.UserSteps.show;
import static app.UserSteps.tile;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.R;
import app.config.DividerItemDecoration;

/**
 * The card action rows' divider and the labels of a depot position's values, reached
 * from the main menu's tiles (the card unblocking and the geo-blocking message are in
 * CardActionsAndServicesTest, whose card paths they finish).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CardRowsAndDepotLabelsTest {

    @Test
    public void theCardActionRowsAreDividedByAThinLine() throws Exception {
        RecyclerView rows = show(tile(mainMenu(), "Cards"), "Block or unblock card").findViewById(R.id.feature_list);
        assertEquals(1, ((DividerItemDecoration) rows.getItemDecorationAt(0)).divider.getIntrinsicHeight());
    }

    @Test
    public void aDepotPositionLabelsItsValues() throws Exception {
        Activity assets = show(tile(mainMenu(), "Assets"), "Securities depot");
        Activity depot = show(open(click(assets, "Securities depot")), "Nestle SA");
        Activity position = show(open(click(depot, "Nestle SA")), "CH0038863350");
        for (String label : new String[] {"Value", "Quantity", "ISIN", "Valor number", "Acquisition price", "Performance",
                "Year-to-date", "Depot", "Description"}) {
            show(position, label);
        }
    }
}
