package banking.mobile.client.app.feature.assets.overview.view.adapter;

import com.albedor.android.mbanking.feature.assets.overview.model.AssetsModel;

/**
 * Called with the account or depot of a clicked row of the assets overview.
 */
public interface AssetsClickListener {

	void onItemClicked(AssetsModel account);
}
