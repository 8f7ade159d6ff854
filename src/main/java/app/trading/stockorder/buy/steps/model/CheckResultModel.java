/*
 * Holds what the confirmation step of a stock buy order needs: the order the server returned as
 * default, the order, limit and validity step models, and the server's check response. The texts
 * for the key information notice all come from that default order. The step counts as valid only
 * once a check response has been set; clearing the model drops the response again, so the order
 * has to be checked anew before it can be confirmed.
 */
package app.trading.stockorder.buy.steps.model;

import com.albedor.android.mbanking.base.wizard.model.IWizardModel;
import com.albedor.android.mbanking.feature.trading.security.buy.model.CheckStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;

/**
 * The stock order as the server checked it, with the texts shown when confirming it.
 */
public class CheckResultModel implements IWizardModel {

    /**
     * The default order response that the confirmation texts are read from.
     */
    private final DefaultStockOrderResponse order;
    private final OrderModel orderModel;
    private final LimitModel limitModel;
    private final ValidityModel validityModel;
    /**
     * Stays null until the server has checked the order; isValid depends on it alone.
     */
    private CheckStockOrderResponse checkResponse;

    public CheckResultModel(DefaultStockOrderResponse order, OrderModel orderModel, LimitModel limitModel,
                            ValidityModel validityModel) {
        this.order = order;
        this.orderModel = orderModel;
        this.limitModel = limitModel;
        this.validityModel = validityModel;
    }

    public CheckStockOrderResponse getCheckResponse() {
        return checkResponse;
    }

    public void setCheckResponse(CheckStockOrderResponse checkResponse) {
        this.checkResponse = checkResponse;
    }

    public DefaultStockOrderResponse getOrder() {
        return order;
    }

    public OrderModel getOrderModel() {
        return orderModel;
    }

    public LimitModel getLimitModel() {
        return limitModel;
    }

    public ValidityModel getValidityModel() {
        return validityModel;
    }

    /**
     * The label of the switch accepting the key information document.
     */
    public String getFooterTitle() {
        return order.getFidlegWarningLabel();
    }

    /**
     * The legal notes that go with the key information document, as HTML; getInfoHtml2 supplies a
     * second block.
     */
    public String getInfoHtml1() {
        return order.getFidlegLegalNotes();
    }

    public String getInfoHtml2() {
        return order.getFidlegLegalNotes2();
    }

    /**
     * Shown when the order is confirmed without accepting the key information document.
     */
    public String getConfirmationMessage() {
        return order.getFidlegWarningNotification();
    }

    @Override
    public boolean isValid() {
        // Null means the order has not been checked yet, or the step was cleared after a check.
        return checkResponse != null;
    }

    @Override
    public void clearModel() {
        // Only the check response is dropped; the other step models keep their own state.
        checkResponse = null;
    }
}
