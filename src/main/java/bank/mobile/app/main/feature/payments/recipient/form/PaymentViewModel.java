package bank.mobile.app.main.feature.payments.recipient.form;

public class PaymentViewModel {
}
