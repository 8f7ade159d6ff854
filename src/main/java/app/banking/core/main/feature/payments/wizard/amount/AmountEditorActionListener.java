package app.banking.core.main.feature.payments.wizard.amount;

public class AmountEditorActionListener {
}
