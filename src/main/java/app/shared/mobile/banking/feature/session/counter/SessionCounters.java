package app.shared.mobile.banking.feature.session.counter;

import android.view.View;
import android.widget.TextView;

import com.albedor.android.mbanking.base.navigation.main_menu.model.Counter;
import com.albedor.android.mbanking.base.session.model.Session;

import java.util.HashMap;
import java.util.Map;

import app.core.ServiceLocator;

/**
 * Badge counters kept apart from the session data (the news counter, for one), by feature name.
 * They are dropped at logout.
 */
public final class SessionCounters {

    private static final Map<String, Counter> COUNTERS = new HashMap<>();

    private SessionCounters() {
    }

    public static Map<String, Counter> getCounters() {
        return COUNTERS;
    }

    public static void reset() {
        COUNTERS.clear();
    }

    /**
     * Shows a feature's count on its badge (the session's counter, else the one kept here), or
     * hides the badge for 0.
     */
    public static void showBadge(TextView badge, String feature) {
        Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        Counter counter = session != null && session.getCounter(feature) != null ? session.getCounter(feature) : COUNTERS.get(feature);
        int count = counter != null ? counter.calculateBadgeNumber() : 0;
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
