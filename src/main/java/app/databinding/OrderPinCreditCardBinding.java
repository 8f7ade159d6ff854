/*
 * Shows the card's type and number and wires the order button to the view model once one is set.
 * orderPinText is left for the screen to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.mobile.banking.core.feature.cards.block.pin.viewmodel.OrderPinViewModel;

/**
 * Binding of layout content_order_pin_credit_card: the card, what the order does and the button
 * that places it.
 */
public class OrderPinCreditCardBinding extends ViewDataBinding {

    public final TextView orderPinCard;
    public final TextView orderPinText;
    public final Button orderPinButton;
    private OrderPinViewModel viewModel;

    public OrderPinCreditCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        orderPinCard = root.findViewById(R.id.order_pin_card);
        orderPinText = root.findViewById(R.id.order_pin_text);
        orderPinButton = root.findViewById(R.id.order_pin_button);
        setRootTag(root);
    }

    public void setViewModel(OrderPinViewModel viewModel) {
        this.viewModel = viewModel;
        executeBindings();
    }

    public OrderPinViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound until a view model arrives, so setting null leaves the earlier text and
        // listener in place.
        if (viewModel == null) {
            return;
        }
        // Without a card, the label keeps its layout text. With one, it reads the type, a space
        // and then the number; for example, type Debit and number 1234 give "Debit 1234".
        if (viewModel.getCard() != null) {
            orderPinCard.setText(viewModel.getCard().getCardType() + " " + viewModel.getCard().getCardNumber());
        }
        // The listener always passes true to orderPin, and it is attached even when there is no
        // card.
        orderPinButton.setOnClickListener(v -> viewModel.orderPin(true));
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
