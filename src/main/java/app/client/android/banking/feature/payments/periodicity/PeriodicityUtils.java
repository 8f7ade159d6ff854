package app.client.android.banking.feature.payments.periodicity;

public class PeriodicityUtils {
}
