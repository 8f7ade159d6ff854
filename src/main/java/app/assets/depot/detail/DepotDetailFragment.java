package app.assets.depot.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.view.SingleLineItem;

import app.R;
import app.shared.banking.main.features.assets.format.depot.DepotTextFormatter;
import app.assets.depot.format.DepotFormatUtils;
import app.config.BackendResponseUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the details of one depot, passed in through newInstance, as a list of single-line items.
 */
public class DepotDetailFragment extends Fragment {

    private SingleLineItem descriptionItem;
    private SingleLineItem permissionsItem;
    private SingleLineItem depotItem;
    private SingleLineItem holderItem;
    private SingleLineItem performanceItem;

    public static DepotDetailFragment newInstance(Depot depot) {
		DepotDetailFragment fragment = new DepotDetailFragment();
		Bundle args = new Bundle();
        // The key "depot_model" must match the one read back in onViewCreated.
        args.putSerializable("depot_model", depot);
        fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Called to have the fragment instantiate its user interface view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account_depot_details, container, false);
		// These casts require the layout to declare SingleLineItem views under these ids;
		// onViewCreated uses the fields filled here.
		descriptionItem = (SingleLineItem) view.findViewById(R.id.description);
		permissionsItem = (SingleLineItem) view.findViewById(R.id.permissions);
		depotItem = (SingleLineItem) view.findViewById(R.id.depot);
		holderItem = (SingleLineItem) view.findViewById(R.id.holder);
		performanceItem = (SingleLineItem) view.findViewById(R.id.performance);
		return view;
	}

	/**
	 * Called immediately after the create view method. We use this to fill the fields with the
	 * data of the depot passed in the arguments.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		Depot depotModel = null;
        // getArguments() is null when the fragment was not created through newInstance; the
        // NullPointerException is caught and depotModel stays null.
        try {
            depotModel = (Depot)bundle.getSerializable("depot_model");
        } catch (NullPointerException e) {
            depotModel = null;
        }
		super.onViewCreated(view, savedInstanceState);
		String permissionsText = DepotTextFormatter
                .formatPermissions(depotModel, BackendResponseUtils.getInstance().getDepotPermissions());
		showField(descriptionItem, depotModel.getDescription());
		showField(permissionsItem, permissionsText);
		showField(depotItem, depotModel.getDepot());
		showField(holderItem, depotModel.getHolder());
		String performance = DepotFormatUtils.formatPerformance(depotModel.getPerformance());
		showField(performanceItem, performance);

		// The colour is chosen from the formatted performance text, so the text must be formatted
		// first.
		int color = DepotFormatUtils.getAmountColor(performance, R.color.positive,
				R.color.negative);
		performanceItem.setDescriptionTextColor(color);
	}

    /**
     * Shows a field value in given SingleLineItem, if the value is not empty.
     */
    private void showField(final SingleLineItem view, final String value) {
        // This only ever makes an item visible and never hides it. An item whose value is blank
        // keeps the visibility its layout gives it.
        if (!StringUtils.isBlank(value)) {
            view.setDescription(value);
            view.setVisibility(View.VISIBLE);
        }
    }
}
