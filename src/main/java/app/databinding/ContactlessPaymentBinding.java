/*
 * Holds references to the radio choice and two notification containers, found once in the inflated
 * root, for a screen that wires them itself. No variables are bound, so every binding hook below
 * is a no-op.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albedor.android.mbanking.base.notification.view.NotificationPageView;

import app.R;

/**
 * Binding of layout app_bar_layout (contactless payment): the on/off choice and its banners.
 */
public class ContactlessPaymentBinding extends ViewDataBinding {

    public final RadioGroup radioGroup;
    public final RadioButton radioActive;
    public final RadioButton radioInactive;
    public final NotificationPageView snackbarContainer;
    public final NotificationPageView notificationContainer;

    public ContactlessPaymentBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument declares no observed fields, which is why onFieldChange has nothing
        // to react to.
        super(bindingComponent, root, 0);
        radioGroup = root.findViewById(R.id.radio_group);
        radioActive = root.findViewById(R.id.radio_active);
        radioInactive = root.findViewById(R.id.radio_inactive);
        snackbarContainer = root.findViewById(R.id.snackbar_container);
        notificationContainer = root.findViewById(R.id.notification_container);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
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
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
