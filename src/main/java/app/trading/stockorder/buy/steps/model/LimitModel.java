/*
 * Holds the limit type of a stock buy order and, as plain strings, its limit and trigger amounts.
 * The constructor takes the limit types and the default type id from the default order response.
 * update overwrites all three values with those of the order the server checked, so the step shows
 * what the server accepted. clearModel empties the amounts but keeps the type, so the step stays
 * valid.
 */
package app.trading.stockorder.buy.steps.model;

import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.trading.pending.model.Limit;
import com.albedor.android.mbanking.feature.trading.pending.model.TradingOrder;
import com.albedor.android.mbanking.feature.trading.security.buy.model.CheckStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;

import java.util.List;

/**
 * The limit type of a stock order with its limit and trigger (stop) limit amounts, as plain
 * numbers.
 */
public class LimitModel implements IWizardModel {

    private final DefaultStockOrderResponse order;
    /**
     * Never null after construction: findLimitType always returns one of the order's limit types.
     */
    private Limit limitType;
    private String limitAmount;
    private String triggerLimitAmount;

    public LimitModel(DefaultStockOrderResponse order) {
        this.order = order;
        // If the default id matches no listed type, the first type is used instead.
        this.limitType = findLimitType(order.getLimitList().getDefaultLimitTypeId());
    }

    public List<Limit> getLimitTypes() {
        return order.getLimitList().getLimitList();
    }

    /**
     * The limit type with the given id; the first one if none has it.
     */
    public final Limit findLimitType(String limitId) {
        // Ids are compared with equals, so a match must be exact; the first matching type wins.
        for (Limit limit : getLimitTypes()) {
            if (limit.getLimitId().equals(limitId)) {
                return limit;
            }
        }
        // With an empty limit list, get(0) throws IndexOutOfBoundsException instead of returning
        // null.
        return getLimitTypes().get(0);
    }

    public Limit getLimitType() {
        return limitType;
    }

    public void setLimitType(Limit limitType) {
        this.limitType = limitType;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getTriggerLimitAmount() {
        return triggerLimitAmount;
    }

    public void setTriggerLimitAmount(String triggerLimitAmount) {
        this.triggerLimitAmount = triggerLimitAmount;
    }

    /**
     * Takes the limit type and amounts of the order the server checked.
     */
    public void update(CheckStockOrderResponse response, DefaultStockOrderResponse defaultOrder) {
        TradingOrder tradingOrder = response.getTradingOrder();
        // The type id the server returns is mapped back onto the local list, so the selection
        // stays one of getLimitTypes.
        limitType = findLimitType(tradingOrder.getLimitType().getLimitId());
        // An order without a limit leaves the amount null; the trigger amount below is handled the
        // same way.
        limitAmount = tradingOrder.getLimit() != null ? tradingOrder.getLimit().getAmount() : null;
        triggerLimitAmount = tradingOrder.getStopLimit() != null ? tradingOrder.getStopLimit().getAmount() : null;
    }

    @Override
    public boolean isValid() {
        return limitType != null;
    }

    @Override
    public void clearModel() {
        // The limit type is left in place, so isValid stays true after a clear.
        limitAmount = null;
        triggerLimitAmount = null;
    }
}
