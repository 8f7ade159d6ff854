package payments.wizard.data;

import com.albedor.android.mbanking.feature.payments.model.Status;

import org.apache.commons.lang3.StringUtils;

/**
 * Status message formatter that merges the status message with the status name if both are available.
 */
public class StatusMessageFormatter {

    /**
     * Formats the status message with the status name of the status. If either status name or status message are
     * blank then returns the bare message.
     * @param message status message to format
     * @param status associated status of message.
     * @return formatted message.
     */
    public static String formatStatusMessage(final String message, Status status) {
        String statusName;
        // A null status is treated like a missing name.
        if (status != null && status.getStatusName() != null) {
            statusName = status.getStatusName();
        } else {
            statusName = null;
        }

        String output;
        // When both parts are usable they are joined by one space, e.g. "Payment rejected" and
        // "Declined" give "Payment rejected Declined". Otherwise the message is returned as given.
        if (StringUtils.isBlank(message) || StringUtils.isBlank(statusName)) {
            output = message;
        } else {
            output = message + " " + statusName;
        }

        return output;
    }

}
