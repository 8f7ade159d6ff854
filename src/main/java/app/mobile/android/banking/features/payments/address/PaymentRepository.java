package app.mobile.android.banking.features.payments.address;

public interface PaymentRepository {
}
