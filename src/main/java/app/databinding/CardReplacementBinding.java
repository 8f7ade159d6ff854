/*
 * Finds the card-replacement views and ties the address text's visibility to the view model's
 * addressVisible LiveData. The observer needs both a view model and a lifecycle owner, so it is
 * attached by whichever of setViewModel and setLifecycleOwner completes the pair. The other views
 * are left for outside code to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import mobile.banking.client.core.feature.cards.block.replacement.viewmodel.CardReplacementViewModel;

/**
 * Binding of layout card_replacement_content: reasons, address, the debit-card options and the
 * order button.
 */
public class CardReplacementBinding extends ViewDataBinding {

    public final RecyclerView reasonsList;
    public final TextView addressText;
    public final LinearLayout debitOptionsContainer;
    public final RadioGroup optionsGroup;
    public final RadioButton confirmOption;
    public final Button orderButton;
    /**
     * Read by setLifecycleOwner to decide whether to observe.
     */
    private CardReplacementViewModel viewModel;

    public CardReplacementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        reasonsList = root.findViewById(R.id.reasons_list);
        addressText = root.findViewById(R.id.address_text);
        debitOptionsContainer = root.findViewById(R.id.debit_options_container);
        optionsGroup = root.findViewById(R.id.options_group);
        confirmOption = root.findViewById(R.id.confirm_option);
        orderButton = root.findViewById(R.id.order_button);
        setRootTag(root);
    }

    public void setViewModel(CardReplacementViewModel viewModel) {
        this.viewModel = viewModel;
        LifecycleOwner owner = getLifecycleOwner();
        // With no owner yet, nothing is observed here; setLifecycleOwner attaches the observer
        // later.
        if (viewModel != null && owner != null) {
            // Only Boolean.TRUE shows the address; false or a null value hides it with GONE so it
            // takes no space.
            viewModel.getAddressVisible().observe(owner,
                    visible -> addressText.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE));
        }
    }

    public CardReplacementViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The address shows as long as the view model says it is visible.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each call with both present adds another observer; LiveData drops an owner's observers
        // when that owner is destroyed.
        if (viewModel != null && lifecycleOwner != null) {
            viewModel.getAddressVisible().observe(lifecycleOwner,
                    visible -> addressText.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Always false, so the view model cannot arrive through setVariable; setViewModel is the
        // only path.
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
