package banking.mobile.client.app.feature.maintenance;

import com.albedor.android.mbanking.feature.maintenance.model.MaintenanceMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The maintenance messages of the running app; a dismissed message is marked read and not shown
 * again.
 */
public class MaintenanceMessageStore {

	private static final List<MaintenanceMessageModel> MESSAGES = new ArrayList<>();

	public void save(final List<MaintenanceMessageModel> messages) {
		synchronized (MESSAGES) {
			MESSAGES.clear();
			MESSAGES.addAll(messages);
		}
	}

	public void clear() {
		synchronized (MESSAGES) {
			MESSAGES.clear();
		}
	}

	/**
	 * @return the first message not yet dismissed, or null
	 */
	public MaintenanceMessageModel getMessage() {
		synchronized (MESSAGES) {
			for (MaintenanceMessageModel message : MESSAGES) {
				if (!message.getRead()) {
					return message;
				}
			}
			return null;
		}
	}

	public void dismiss(final MaintenanceMessageModel message) {
		message.setRead(true);
	}
}
