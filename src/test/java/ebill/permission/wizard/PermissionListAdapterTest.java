/*
 * Checks that PermissionListAdapter, given a header row and one checkable account row, starts with
 * nothing checked. A click on the account row's view must check it and call the listener with the
 * row's position and new state.
 */
package ebill.permission.wizard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.listitems.BaseListItem;
import app.listitems.ListItem2;
import app.mobile.banking.client.base.list.HeaderItem;

@RunWith(RobolectricTestRunner.class)
public class PermissionListAdapterTest {

    @Test
    public void tappingAnAccountRowChecksItAndReportsItsPosition() {
        List<ListItem2> items = new ArrayList<>();
        items.add(new HeaderItem("Accounts"));
        items.add(new BaseListItem("Private account", "CH93 0076 2011 6238 5295 7", "12500.00", "", true));
        // Index 0 receives the reported position and index 1 the state as 1 or 0; an array is used
        // because the lambda can only write into an effectively final variable.
        final int[] reported = new int[2];
        PermissionListAdapter adapter = new PermissionListAdapter(RuntimeEnvironment.getApplication(), items,
                (position, isChecked) -> {
                    reported[0] = position;
                    reported[1] = isChecked ? 1 : 0;
                });
        assertFalse(adapter.hasCheckedItem());

        // Position 1 is the account row because position 0 is the header; no recycled view is
        // passed, so the adapter has to create one.
        View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        row.performClick();

        // The result {1, 1} means that position 1 was reported as checked after a single click.
        assertArrayEquals(new int[]{1, 1}, reported);
        assertTrue(adapter.hasCheckedItem());
    }
}
