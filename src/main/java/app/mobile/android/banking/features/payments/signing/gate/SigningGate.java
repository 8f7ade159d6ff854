package app.mobile.android.banking.features.payments.signing.gate;

public class SigningGate {
}
