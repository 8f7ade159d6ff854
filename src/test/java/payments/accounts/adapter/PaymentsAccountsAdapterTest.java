/*
 * Builds a PaymentsAccountsAdapter with one account item, then creates and binds the row at
 * position 0, clicks it and checks its texts and the reported position. The item count of 2 and
 * the view type at position 1 show that a footer row follows the single account.
 */
package payments.accounts.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.R;
import app.listitems.BaseListItem;
import app.viewholders.FooterViewHolder;

@RunWith(RobolectricTestRunner.class)
public class PaymentsAccountsAdapterTest {

    @Test
    public void accountRowShowsItsTextsAndReportsItsPositionAndTheFooterFollows() {
        PaymentsAccountsAdapter adapter = new PaymentsAccountsAdapter(Collections.singletonList(
                new BaseListItem("Private account", "CH93 0076 2011 6238 5295 7", "CHF", "1'200.00", true)), true);
        List<Integer> clicked = new ArrayList<>();
        // clicked::add records each position passed to the listener, so the list holds one entry
        // per click.
        adapter.setClickListener(clicked::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // The holder is created for the view type the adapter reports for position 0, as a
        // RecyclerView would do before binding.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();

        assertEquals("Private account", ((TextView) row.itemView.findViewById(R.id.top_left)).getText().toString());
        // The fourth constructor argument is expected at bottom_right and the first at top_left.
        assertEquals("1'200.00", ((TextView) row.itemView.findViewById(R.id.bottom_right)).getText().toString());
        assertEquals(Collections.singletonList(0), clicked);
        assertEquals(2, adapter.getItemCount());
        // Position 1 is past the only account, so its view type must yield a FooterViewHolder.
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) instanceof FooterViewHolder);
    }
}
