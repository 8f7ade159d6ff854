/*
 * Maps a layout resource id to the binding class that wraps its inflated root. It compares the id
 * against each listed layout in turn and constructs the match with the given component and view.
 * Unlisted layouts yield null, and so do multi-root layouts. Tag lookups give 0 and id-to-name
 * conversion gives null, so only single-root inflation of the listed layouts produces a binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * The app's data-binding mapper: the binding class of each layout that has one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each check is an independent equality test, so their order does not matter. A new layout
        // needs its own test here to get a binding.
        if (layoutId == R.layout.recipient_input) {
            return new RecipientInputBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_notifications_terms) {
            return new NotificationsTermsActivityBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_notification_topics) {
            return new NotificationTopicsBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.f_notification_settings) {
            return new NotificationSettingsBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.card_replacement_content) {
            return new CardReplacementBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.content_order_pin_credit_card) {
            return new OrderPinCreditCardBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_cards) {
            return new CardsBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_card_details) {
            return new CardDetailsBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.cards_geoblocking_region) {
            return new CardsGeoBlockingRegionBinding(bindingComponent, view);
        }
        // Layout names and binding names do not line up; for example, main_collapsing_toolbar
        // gives the monthly limit binding. Look up the pairing here rather than deriving it from
        // names.
        if (layoutId == R.layout.main_collapsing_toolbar) {
            return new MonthlyLimitBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.app_bar_layout) {
            return new ContactlessPaymentBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.a_base_collapse_toolbar) {
            return new PaymentRecipientFormBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.view_sepa) {
            return new SepaViewBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.payments_recipient_section) {
            return new PaymentsRecipientSectionBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.payments_account_section) {
            return new AccountSectionBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.payment_bank_section) {
            return new BankSectionBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_payment_wizard) {
            return new WizardLayoutBinding(bindingComponent, view);
        }
        // Callers get null for any other layout id and must handle it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
