package app.mobile.android.banking.feature.payments.execution.model;

public class PeriodicityAndExecuteOn {
}
