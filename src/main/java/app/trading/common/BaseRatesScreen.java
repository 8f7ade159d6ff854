package app.trading.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albedor.android.mbanking.base.utils.model.AccessibilityText;
import com.albedor.android.mbanking.feature.trading.model.RatesEntryItem;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;

import java.util.List;

/**
 * One tab of a rates screen: the date of the rates, the rates list and a note below it.
 *
 * @param <M> the rates shown
 */
public abstract class BaseRatesScreen<M> extends LinearLayout {

    private final ScreenContext host;
    private final String title;
    protected M model;

    private boolean noteEnabled;
    private final TextView dateView;
    private final ListView listView;
    private final TextView emptyView;
    private final TextView noteView;

    public BaseRatesScreen(ScreenContext host, String title, M model) {
        super(host);
        this.host = host;
        this.title = title;
        this.model = model;
        setOrientation(VERTICAL);
        inflate(host, LayoutIds.ratesScreen, this);
        dateView = findViewById(ViewIds.ratesDate);
        listView = findViewById(ViewIds.ratesList);
        emptyView = findViewById(ViewIds.ratesEmpty);
        noteView = findViewById(ViewIds.ratesNote);
    }

    /**
     * Sets how the list shows and shows the rates.
     *
     * @param noteEnabled shows the note below the list
     * @param headerView  a view shown above the rows, may be null
     */
    public void setListOptions(boolean noteEnabled, View headerView) {
        this.noteEnabled = noteEnabled;
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        showRates();
    }

    public void setRates(M model) {
        this.model = model;
        showRates();
    }

    private void showRates() {
        noteView.setVisibility(noteEnabled ? VISIBLE : GONE);
        noteView.setText(noteEnabled ? getNote() : "");
        if (model == null) {
            dateView.setVisibility(GONE);
            listView.setAdapter(null);
            return;
        }
        AccessibilityText date = getAccessibilityText();
        dateView.setVisibility(VISIBLE);
        dateView.setText(date.getText());
        dateView.setContentDescription(date.getContentDescription());
        List<RatesEntryItem> entries = createEntries(model);
        listView.setAdapter(new RatesEntryAdapter(getContext(), entries));
        listView.setOnItemClickListener(getItemClickListener());
        emptyView.setText(getEmptyMessage());
        emptyView.setVisibility(entries.isEmpty() ? VISIBLE : GONE);
    }

    public ScreenContext getHost() {
        return host;
    }

    public String getTitle() {
        return title;
    }

    public abstract List<RatesEntryItem> createEntries(M model);

    public abstract String getNote();

    /**
     * The date of the rates, as shown and as spoken.
     */
    public abstract AccessibilityText getAccessibilityText();

    public abstract String getEmptyMessage();

    public abstract AdapterView.OnItemClickListener getItemClickListener();
}
