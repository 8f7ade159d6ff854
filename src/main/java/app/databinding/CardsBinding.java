/*
 * Holds references to the cards screen's views, found by id in the constructor, plus the cards
 * view model. Nothing is bound here: setViewModel only stores the model, and executeBindings,
 * invalidateAll and the variable hooks do nothing. Filling the switcher, tabs, limit rows and
 * feature list is left to code that reads these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albedor.android.mbanking.base.notification.view.NotificationCellView;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.feature.cards.card_switcher.CardSwitcherView;
import com.google.android.material.tabs.TabLayout;

import app.R;
import lib.mobile.banking.app.features.cards.overview.presentation.viewmodel.CardsViewModel;

/**
 * Binding of layout activity_cards: the card switcher, the rows of the selected card and its
 * feature list.
 */
public class CardsBinding extends ViewDataBinding {

    /**
     * Each field is the view with the matching id in the inflated root; findViewById returns null
     * for an id the layout lacks.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final NestedScrollView scrollView;
    public final NotificationPageView notificationView;
    public final CardSwitcherView cardSwitcher;
    public final TabLayout tabLayout;
    /**
     * A second notification page view, separate from notificationView.
     */
    public final NotificationPageView cardSystemHint;
    public final TextView cardType;
    /**
     * Limits and remaining balance come as pairs of label and value text that callers set
     * separately.
     */
    public final TextView dailyLimitLabel;
    public final TextView dailyLimitValue;
    public final TextView monthlyLimitLabel;
    public final TextView monthlyLimitValue;
    public final TextView remainingBalanceLabel;
    public final TextView remainingBalanceValue;
    public final LinearLayout expiryRow;
    public final NotificationCellView featureInfoView;
    public final RecyclerView featureList;
    private CardsViewModel viewModel;

    public CardsBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observable fields, so no field changes are tracked for onFieldChange.
        super(bindingComponent, root, 0);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        scrollView = root.findViewById(R.id.scroll_view);
        notificationView = root.findViewById(R.id.notification_view);
        cardSwitcher = root.findViewById(R.id.card_switcher);
        tabLayout = root.findViewById(R.id.tab_layout);
        cardSystemHint = root.findViewById(R.id.card_system_hint);
        cardType = root.findViewById(R.id.card_type);
        dailyLimitLabel = root.findViewById(R.id.daily_limit_label);
        dailyLimitValue = root.findViewById(R.id.daily_limit_value);
        monthlyLimitLabel = root.findViewById(R.id.monthly_limit_label);
        monthlyLimitValue = root.findViewById(R.id.monthly_limit_value);
        remainingBalanceLabel = root.findViewById(R.id.remaining_balance_label);
        remainingBalanceValue = root.findViewById(R.id.remaining_balance_value);
        expiryRow = root.findViewById(R.id.expiry_row);
        featureInfoView = root.findViewById(R.id.feature_info_view);
        featureList = root.findViewById(R.id.feature_list);
        // Tags the root with this binding so DataBindingUtil can find the binding from the root
        // view.
        setRootTag(root);
    }

    public void setViewModel(CardsViewModel viewModel) {
        // Stores the model only; no view changes until other code reads it.
        this.viewModel = viewModel;
    }

    public CardsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // False for every id, so setVariable cannot deliver the view model.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, matching the empty executeBindings.
        return false;
    }
}
