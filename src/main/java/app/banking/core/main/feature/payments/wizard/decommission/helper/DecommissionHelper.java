package app.banking.core.main.feature.payments.wizard.decommission.helper;

public class DecommissionHelper {
}
