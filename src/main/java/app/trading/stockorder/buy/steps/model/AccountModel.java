/*
 * Wizard step model holding the account chosen for a stock order. The order is fixed at
 * construction and supplies the valor. The account starts null, is set by selectAccount and is
 * cleared by clearModel.
 */
package app.trading.stockorder.buy.steps.model;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;

/**
 * The account a stock order is debited from or credited to.
 */
public class AccountModel implements IWizardModel {

    private final DefaultStockOrderResponse order;
    private AccountPermissions account;

    public AccountModel(DefaultStockOrderResponse order) {
        this.order = order;
    }

    public Valor getValor() {
        return order.getValor();
    }

    public AccountPermissions getAccount() {
        return account;
    }

    public void selectAccount(AccountPermissions account) {
        this.account = account;
    }

    /**
     * The step counts as valid only once an account has been selected; clearModel makes it invalid
     * again.
     */
    @Override
    public boolean isValid() {
        return account != null;
    }

    @Override
    public void clearModel() {
        // Only the selection is cleared; the order stays, so getValor still works afterwards.
        account = null;
    }
}
