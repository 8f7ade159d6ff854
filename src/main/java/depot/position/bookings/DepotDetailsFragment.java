/*
 * Shows the details of one depot position. The depot and the position travel in the fragment's
 * arguments as serialized values and are read back in onViewCreated. A DepotPositionBinder then
 * fills the inflated layout, also receiving the depot permissions from the backend configuration.
 * The URL listener is kept only in a field set by newInstance, not in the arguments.
 */
package depot.position.bookings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.albedor.android.mbanking.feature.assets.model.Depot;
import com.albedor.android.mbanking.feature.assets.model.DepotPosition;

import app.config.BackendResponseUtils;

import app.mobile.banking.core.LayoutIds;

import depot.position.details.DataProviderUrlListener;
import depot.position.details.DepotPositionBinder;

/**
 * UI fragment containing the details of a depot position.
 */
public class DepotDetailsFragment extends Fragment {

    public static final String TAG = DepotDetailsFragment.class.getName();

    private static final String EXTRA_DEPOT = "depot";
    private static final String EXTRA_POSITION = "selected_position_booking";

    public Depot depot;
    public DepotPosition depotPosition;
    public DataProviderUrlListener informationListener;

    /**
     * Creates new instance of the #DepotDetailsFragment.
     */
    public static DepotDetailsFragment newInstance(Depot depot,
                                                   DepotPosition depotPosition,
                                                   DataProviderUrlListener informationListener) {
        // Only this factory sets the listener; with newInstanceWithArguments alone it stays null,
        // and the binder then does nothing when the valor link is tapped.
        DepotDetailsFragment fragment = newInstanceWithArguments(depot, depotPosition);
        fragment.setInformationListener(informationListener);
        return fragment;
    }

    /**
     * Creates a new instance of the {@link DepotDetailsFragment} with passed arguments.
     */
    public static DepotDetailsFragment newInstanceWithArguments(Depot depot,
                                                                DepotPosition depotPosition) {
        DepotDetailsFragment fragment = new DepotDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DEPOT, depot);
        args.putSerializable(EXTRA_POSITION, depotPosition);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reads and deserializes the depot and depot position arguments from the arguments bundle.
     */
    public final void readArguments() {
        // Without an arguments bundle the reads below throw a NullPointerException, which is
        // logged; depot and depotPosition then keep their earlier values, which are null on a
        // fresh instance.
        Bundle args = getArguments();
        try {
            depot = (Depot) args.getSerializable(EXTRA_DEPOT);
            depotPosition = (DepotPosition) args.getSerializable(EXTRA_POSITION);
        } catch (NullPointerException e) {
            Log.e(TAG, "A technical error happened while parsing the data.");
        }
    }

    public void setInformationListener(DataProviderUrlListener informationListener) {
        this.informationListener = informationListener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentDepotPositionDetails, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before binding; when depot or depotPosition is null the binder
        // returns false and leaves the layout unfilled.
        readArguments();
        new DepotPositionBinder().bind(getActivity(), depot, depotPosition,
                view, informationListener, BackendResponseUtils.getPermissionAndDefault().getDepotPermissions());
    }
}
