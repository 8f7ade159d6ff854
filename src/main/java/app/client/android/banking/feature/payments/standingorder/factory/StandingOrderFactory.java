package app.client.android.banking.feature.payments.standingorder.factory;

public class StandingOrderFactory {
}
