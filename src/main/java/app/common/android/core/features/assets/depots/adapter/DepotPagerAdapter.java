/*
 * Supplies the depot tabs to a pager and creates each fragment from the depot the activity holds
 * at the moment the pager asks for it. Position 0 gives a positions list wired to the position
 * listener, and every other position gives the depot details.
 */
package app.common.android.core.features.assets.depots.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.albedor.android.mbanking.feature.assets.depots.view.AccountDepotsActivity;

import app.assets.depot.detail.DepotDetailFragment;
import app.assets.depot.list.DepotPositionsFragment;

/**
 * Pages of a depot: its positions (0) and its details (1).
 */
public class DepotPagerAdapter extends FragmentStatePagerAdapter {

    public final int tabCount;
    public final boolean showDepotHeader;
    public final AccountDepotsActivity activity;
    public final DepotPositionsFragment.DepotPositionListener positionListener;
    public final String defaultCurrency;

    /**
     * @param showDepotHeader whether the pages show the depot figures themselves (false when the
     *                        toolbar shows them)
     */
    public DepotPagerAdapter(final FragmentManager fragmentManager, final int tabCount, final boolean showDepotHeader,
                             final AccountDepotsActivity activity, final DepotPositionsFragment.DepotPositionListener positionListener,
                             final String defaultCurrency) {
        super(fragmentManager);
        this.tabCount = tabCount;
        this.showDepotHeader = showDepotHeader;
        this.activity = activity;
        this.positionListener = positionListener;
        this.defaultCurrency = defaultCurrency;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Fragment getItem(final int position) {
        if (position == 0) {
            DepotPositionsFragment fragment = DepotPositionsFragment.newInstance(defaultCurrency, activity.depot, false);
            // The listener is set directly on the new fragment, so it is attached only when the
            // pager creates the fragment here.
            fragment.setPositionClickListener(positionListener);
            return fragment;
        }
        return DepotDetailFragment.newInstance(activity.depot);
    }
}
