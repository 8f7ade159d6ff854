package app.mobile.banking.core.feature.payments.wizard;

public class PaymentWizardViewModel {
}
