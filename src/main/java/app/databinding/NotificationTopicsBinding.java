/*
 * Exposes the topic list and the banner container, and toggles the list's visibility from a single
 * boolean flag that is applied as soon as it is set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.notification.view.NotificationPageView;

import app.R;

/**
 * Binding of layout fragment_notification_topics: the topic list and its banner; the list shows
 * while there are topics.
 */
public class NotificationTopicsBinding extends ViewDataBinding {

    public final RecyclerView topicsList;
    public final NotificationPageView bannerContainer;
    /**
     * Starts false, and the list keeps its layout-defined visibility until the setter is first
     * called.
     */
    private boolean infoMessageVisible;

    public NotificationTopicsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        topicsList = root.findViewById(R.id.topics_list);
        bannerContainer = root.findViewById(R.id.banner_container);
        setRootTag(root);
    }

    public void setInfoMessageVisible(boolean infoMessageVisible) {
        this.infoMessageVisible = infoMessageVisible;
        executeBindings();
    }

    public boolean getInfoMessageVisible() {
        return infoMessageVisible;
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
        // The list is shown when the flag is true and set to GONE when it is false. For example,
        // setInfoMessageVisible(false) hides the topic list itself, not a separate message view.
        topicsList.setVisibility(infoMessageVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
