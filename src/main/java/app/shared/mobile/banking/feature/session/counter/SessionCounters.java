package app.shared.mobile.banking.feature.session.counter;

import com.albedor.android.mbanking.base.navigation.main_menu.model.Counter;

import java.util.HashMap;
import java.util.Map;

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
}
