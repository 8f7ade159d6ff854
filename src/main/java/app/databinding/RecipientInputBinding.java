/*
 * Gives typed access to a title and an input field found in the inflated recipient_input layout.
 * It binds no variables, so the owning code sets the title and text itself.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Binding of layout recipient_input: a title above an input field.
 */
public class RecipientInputBinding extends ViewDataBinding {

    public final EditText inputField;
    public final TextView title;

    public RecipientInputBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        inputField = root.findViewById(R.id.input_field);
        title = root.findViewById(R.id.title);
        // Tags the root with this binding so it can be fetched from the view later.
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

    /**
     * There are no variables, so there is nothing to bind.
     */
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
