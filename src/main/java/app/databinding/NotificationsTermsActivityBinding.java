/*
 * Fills the terms screen's sub header and accept/deny buttons from a terms model as soon as it is
 * set. Visibility follows the model's flags, and the texts come from string resources the model
 * provides. The web view is only exposed for the activity to load content into.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.albedor.android.mbanking.feature.push_notifications.terms_and_conditions.model.NotificationsTermsModel;

import app.R;

/**
 * Binding of layout activity_notifications_terms: sub header, terms web view, accept/deny buttons.
 */
public class NotificationsTermsActivityBinding extends ViewDataBinding {

    public final TextView subHeader;
    public final WebView contentWebView;
    public final View buttonsContainer;
    public final Button primaryButton;
    public final Button secondaryButton;
    private NotificationsTermsModel model;

    public NotificationsTermsActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        subHeader = root.findViewById(R.id.sub_header);
        contentWebView = root.findViewById(R.id.content_web_view);
        buttonsContainer = root.findViewById(R.id.buttons_container);
        // The public names differ from the ids: primaryButton is positive_button and
        // secondaryButton is negative_button.
        primaryButton = root.findViewById(R.id.positive_button);
        secondaryButton = root.findViewById(R.id.negative_button);
        setRootTag(root);
    }

    public void setModel(NotificationsTermsModel model) {
        this.model = model;
        executeBindings();
    }

    public NotificationsTermsModel getModel() {
        return model;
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
        // A null model leaves the views as the layout defined them.
        if (model == null) {
            return;
        }
        subHeader.setVisibility(model.shouldShowScreenSubHeader() ? View.VISIBLE : View.GONE);
        // A resource id of 0 means the model supplies no text, so the layout's own text is kept.
        // Any other value is passed to setText as a string resource.
        if (model.getScreenSubHeader() != 0) {
            subHeader.setText(model.getScreenSubHeader());
        }
        // Hiding the container hides both buttons together, whatever their texts.
        buttonsContainer.setVisibility(model.shouldShowButtons() ? View.VISIBLE : View.GONE);
        if (model.getPositiveButtonText() != 0) {
            primaryButton.setText(model.getPositiveButtonText());
        }
        if (model.getNegativeButtonText() != 0) {
            secondaryButton.setText(model.getNegativeButtonText());
        }
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
