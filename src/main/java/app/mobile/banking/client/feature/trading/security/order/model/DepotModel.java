/*
 * Wizard model holding the order whose security is bought and the depot chosen to receive it; the
 * order is fixed, while the depot can be set and cleared.
 */
package app.mobile.banking.client.feature.trading.security.order.model;

import com.albedor.android.mbanking.base.service.model.DepotPermissions;
import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;

/**
 * The depot a bought security goes into.
 */
public class DepotModel implements IWizardModel {

    private final DefaultStockOrderResponse order;
    private DepotPermissions depot;

    public DepotModel(DefaultStockOrderResponse order) {
        this.order = order;
    }

    public Valor getValor() {
        return order.getValor();
    }

    public DepotPermissions getDepot() {
        return depot;
    }

    public void selectDepot(DepotPermissions depot) {
        this.depot = depot;
    }

    @Override
    public boolean isValid() {
        // The step is complete once any depot is chosen; which depot it is goes unchecked.
        return depot != null;
    }

    @Override
    public void clearModel() {
        // Clearing drops only the chosen depot; the order and its valor stay.
        depot = null;
    }
}
