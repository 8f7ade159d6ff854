package app.mobile.android.banking.features.payments.wizard.helper.form;

public class PaymentViewUpdater {
}
