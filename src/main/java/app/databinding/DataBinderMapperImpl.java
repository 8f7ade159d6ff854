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
        if (layoutId == R.layout.recipient_input) {
            return new RecipientInputBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_notifications_terms) {
            return new NotificationsTermsActivityBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_notification_topics) {
            return new NotificationTopicsBinding(bindingComponent, view);
        }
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
