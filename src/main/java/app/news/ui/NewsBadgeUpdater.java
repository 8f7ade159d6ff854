package app.news.ui;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.navigation.main_menu.model.Counter;
import com.albedor.android.mbanking.feature.news.model.AbstractRssNews;

import app.core.ServiceLocator;
import app.shared.mobile.banking.feature.session.counter.SessionCounters;

import java.util.Map;

/**
 * This class updates the badge to the news counter.
 *  
 */
public class NewsBadgeUpdater {

	/**
	 * Updates the badge counter to the number of unread news.
	 */
	public void updateBadge(AbstractRssNews newsStore) {

		Map<String, Counter> counters = SessionCounters.getCounters();
		
		Counter newsCounter = new Counter();
		// A null store is treated like a first start and gives a count of zero.
		if (NewsDateUtils.isFirstStart() || newsStore == null) {
			// the first time the user starts the app, no news should be shown
			// as unread badges
			newsCounter.setCounterValue(0);
		} else {
			newsCounter.setCounterValue(newsStore.calculateBadgeNumber());
		}

		String defaultKey = Feature.news.name();
		// The optional "newsBadgeCounterFeature" setting redirects the counter to another key.
		// Without it, the news feature name is used. Any counter already under that key is
		// replaced.
		String key = ServiceLocator.getInstance().getConfig().hasPath("newsBadgeCounterFeature") ? 
				ServiceLocator.getInstance().getConfig().getString("newsBadgeCounterFeature") : defaultKey; 
		counters.put(key, newsCounter);
	}
	
	
}
