package client.mobile.banking.app.feature.payments.wizard.accounts.util;

public class AccountsLoader {
}
