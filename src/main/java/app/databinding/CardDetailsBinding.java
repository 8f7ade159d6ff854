/*
 * Fills five single-line items from a card. setCard stores the card and runs executeBindings at
 * once, which writes a fixed title and the card's value into each item. The generic variable and
 * field hooks do nothing, so setCard is the only way data arrives.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albedor.android.mbanking.feature.assets.view.SingleLineItem;
import com.albedor.android.mbanking.feature.cards.model.Card;

import app.R;

/**
 * Binding of layout activity_card_details: the card's number, holder, expiry, account and its
 * contactless state.
 */
public class CardDetailsBinding extends ViewDataBinding {

    public final SingleLineItem cardNumberItem;
    public final SingleLineItem cardOwnerItem;
    public final SingleLineItem cardExpiryItem;
    public final SingleLineItem cardAccountItem;
    public final SingleLineItem contactlessItem;
    /**
     * Only set through setCard; getCard returns the last value passed, including null.
     */
    private Card card;

    public CardDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        cardNumberItem = root.findViewById(R.id.card_number_item);
        cardOwnerItem = root.findViewById(R.id.card_owner_item);
        cardExpiryItem = root.findViewById(R.id.card_expiry_item);
        cardAccountItem = root.findViewById(R.id.card_account_item);
        contactlessItem = root.findViewById(R.id.contactless_item);
        setRootTag(root);
    }

    public void setCard(Card card) {
        this.card = card;
        executeBindings();
    }

    public Card getCard() {
        return card;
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
        // A null card leaves the items as they were, so clearing the card does not blank what was
        // shown.
        if (card == null) {
            return;
        }
        cardNumberItem.setTitle(R.string.card_number_label);
        cardNumberItem.setDescription(card.getCardNumber());
        cardOwnerItem.setTitle(R.string.card_owner_label);
        cardOwnerItem.setDescription(card.getCardOwner());
        cardExpiryItem.setTitle(R.string.card_expiry_label);
        // Uses the card's UI-formatted expiry.
        cardExpiryItem.setDescription(card.getCardExpiryDateForUi());
        cardAccountItem.setTitle(R.string.card_account_label);
        cardAccountItem.setDescription(card.getAccountNumber());
        // The contactless item only gets its title here; no description is written from the card.
        contactlessItem.setTitle(R.string.contactless_title);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since executeBindings runs directly from setCard instead of being
        // scheduled.
        return false;
    }
}
