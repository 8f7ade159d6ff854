package app.news.ui;

import com.albedor.android.mbanking.base.feature.model.Feature;

import app.core.ServiceLocator;

/**
 * This class contains settings shared between different classes.
 * 
 * 
 */
public final class NewsSettings {

	/**
	 * @return <code>true</code> if a logo must be displayed in the ActionBar,
	 * or <code>false</code> otherwise.
	 */
	public static boolean isLogoInActionBarEnabled() {
		// Read from the news feature configuration on every call rather than cached.
		return ServiceLocator.getInstance().getConfig()
				.getConfig(Feature.news.name())
				.getBoolean("displayLogoInActionBar");
	}
}
