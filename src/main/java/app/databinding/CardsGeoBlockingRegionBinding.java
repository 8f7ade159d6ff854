/*
 * Fills the geoblocking region screen from the view model in executeBindings, which setViewModel
 * runs right away. It sets the region title and countries, the two switches' states and the time
 * limit, and adds listeners that send switch changes and save taps back. The view reflects the
 * view model as of that run only; later LiveData changes show up when setViewModel is called
 * again.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.feature.cards.geoblocking.region_details.CardsGeoBlockingRegionDataModel;

import app.R;
import app.core.main.banking.features.cards.geoblocking.region.GeoBlockingRegionViewModel;

/**
 * Binding of layout cards_geoblocking_region: the region, its switch, the temporary allowance and
 * the save button.
 */
public class CardsGeoBlockingRegionBinding extends ViewDataBinding {

    public final NotificationPageView notificationContainer;
    public final TextView regionTitle;
    public final TextView regionCountries;
    public final SwitchCompat regionSwitch;
    public final SwitchCompat regionTemporarySwitch;
    public final TextView regionTimeLimit;
    public final Button regionSave;
    private GeoBlockingRegionViewModel viewModel;

    public CardsGeoBlockingRegionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        notificationContainer = root.findViewById(R.id.notification_container);
        regionTitle = root.findViewById(R.id.region_title);
        regionCountries = root.findViewById(R.id.region_countries);
        regionSwitch = root.findViewById(R.id.region_switch);
        regionTemporarySwitch = root.findViewById(R.id.region_temporary_switch);
        regionTimeLimit = root.findViewById(R.id.region_time_limit);
        regionSave = root.findViewById(R.id.region_save);
        setRootTag(root);
    }

    public void setViewModel(GeoBlockingRegionViewModel viewModel) {
        this.viewModel = viewModel;
        executeBindings();
    }

    public GeoBlockingRegionViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // If either is null, the views and any earlier listeners stay untouched.
        if (viewModel == null || viewModel.getRegion() == null) {
            return;
        }
        CardsGeoBlockingRegionDataModel region = viewModel.getRegion();
        regionTitle.setText(region.getRegionTitle());
        regionCountries.setText(region.getRegionCountries());
        // GONE removes the countries line from the layout when the region says not to show it.
        regionCountries.setVisibility(region.shouldShowRegionCountries() ? View.VISIBLE : View.GONE);
        // Only Boolean.TRUE checks a switch; false or an unset LiveData value leaves it unchecked.
        regionSwitch.setChecked(Boolean.TRUE.equals(viewModel.getSwitchState().getValue()));
        regionTemporarySwitch.setChecked(Boolean.TRUE.equals(viewModel.getEditingState().getValue()));
        if (region.isRegionTimeLimitActive()) {
            // Start and end, each formatted with the view model's locale, are joined with " - "
            // into one line.
            regionTimeLimit.setText(region.getRegionTimeLimitStart(viewModel.getLocale()) + " - "
                    + region.getRegionTimeLimitEnd(viewModel.getLocale()));
            regionTimeLimit.setVisibility(View.VISIBLE);
        } else {
            regionTimeLimit.setVisibility(View.GONE);
        }
        // Listeners are attached after the checked states are set, so on the first run applying
        // those states does not write back into the LiveData. setValue is fine here since check
        // changes arrive on the main thread.
        regionSwitch.setOnCheckedChangeListener((v, checked) -> viewModel.getSwitchState().setValue(checked));
        regionTemporarySwitch.setOnCheckedChangeListener((v, checked) -> viewModel.getEditingState().setValue(checked));
        // Each run replaces the previous listeners, so repeated setViewModel calls never stack
        // handlers.
        regionSave.setOnClickListener(v -> viewModel.save());
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
