package app.banking.core.main.feature.payments.wizard.decommission.helper;

import com.albedor.android.mbanking.base.service.model.GeneralPermissions;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentDataModel;
import com.albedor.android.mbanking.feature.payments.wizard.model.PaymentType;

import java.util.Calendar;
import java.util.Date;

import app.config.DateUtils;
import payment.template.attributes.StandingOrderSection;

/**
 * The decommissioning of orange payment slips (ESR): from the bank's info date on, such payments
 * show a notice (info phase); from the final date on they can no longer be executed (blocking).
 * The dates come from the login's general permissions (ISO dates); without them there is no
 * decommissioning.
 */
public class DecommissionHelper {

    private final Date infoDate;
    private final Date finalDate;

    public DecommissionHelper(GeneralPermissions permissions) {
        infoDate = permissions == null ? null : parse(permissions.getEsrShutdownInfoDate());
        finalDate = permissions == null ? null : parse(permissions.getEsrShutdownFinalDate());
    }

    private static Date parse(String date) {
        return date == null ? null : DateUtils.parseIsoDate(date);
    }

    public boolean isInfoPhase(PaymentDataModel payment) {
        Date now = new Date();
        return isEsrPayment(payment) && infoDate != null && !now.before(infoDate) && (finalDate == null || now.before(finalDate));
    }

    public boolean isBlocking(PaymentDataModel payment) {
        return isEsrPayment(payment) && finalDate != null && !new Date().before(finalDate);
    }

    /**
     * The last day a payment may be executed on, in milliseconds.
     */
    public long getMaxDate(String finalDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parseIsoDate(finalDate));
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Whether the payment would run on or after the final date: a standing order always would,
     * a single payment when its execution date is not before it.
     */
    public boolean isDeadlineReached(PaymentDataModel payment, StandingOrderSection standingOrderSection) {
        if (finalDate == null) {
            return false;
        }
        if (standingOrderSection.isStandingOrderActive()) {
            return true;
        }
        String executionDate = payment.getExecutionDate();
        return executionDate != null && !DateUtils.parseDottedDate(executionDate).before(finalDate);
    }

    private static boolean isEsrPayment(PaymentDataModel payment) {
        return payment != null && payment.getPaymentType() == PaymentType.PAYMENT_ORANGE_PAYMENT;
    }
}
