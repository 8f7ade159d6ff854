package mobile.banking.app.core.features.payments.pending.tabs;

/**
 * Told which row of a tab was tapped; the position counts only the orders, not the section rows.
 */
public interface TabPageListener {

    void onPaymentClicked(int position);

    void onStandingOrderClicked(int position);
}
