package app.client.android.banking.feature.payments.periodicity;

import com.albedor.android.mbanking.feature.payments.visieren.model.ExecutionPeriod;

/**
 * Questions about the execution periods of standing orders.
 */
public final class PeriodicityUtils {

    private PeriodicityUtils() {
    }

    /**
     * Whether a standing order of the period runs on a day of the month (monthly and longer
     * periods); weekly ones run on a weekday, daily ones every day.
     */
    public static boolean isDayOfMonthBased(int periodId) {
        return periodId == ExecutionPeriod.MONTHLY || periodId == ExecutionPeriod.BIMONTHLY
                || periodId == ExecutionPeriod.QUARTERLY || periodId == ExecutionPeriod.SEMI_ANNUALLY
                || periodId == ExecutionPeriod.ANNUAL;
    }
}
