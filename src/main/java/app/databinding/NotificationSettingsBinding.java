/*
 * Connects the notification settings screen to its fragment and view model in two separate steps.
 * Setting the handler wires the three switches' clicks and the SMS number and e-mail fields'
 * editor actions to the fragment. Setting a lifecycle owner, once the view model is in place,
 * subscribes to the view model's live data. The switches, field texts, content visibility and
 * device list then follow its channels and loading state. The other views are only exposed for the
 * fragment to use.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.NotificationChannelsData;

import app.R;
import app.mobile.banking.core.feature.push.overview.screen.NotificationsViewModel;
import push.notifications.settings.NotificationSettingsFragment;

/**
 * Binding of layout f_notification_settings: the SMS, e-mail and push switches (to the handler),
 * the SMS number and e-mail address, the banners and the registered devices. The switches and
 * fields follow the view model's channels once a lifecycle owner is set.
 */
public class NotificationSettingsBinding extends ViewDataBinding {

    public final SwipeRefreshLayout pullToRefresh;
    public final NestedScrollView scrollView;
    public final View content;
    public final SwitchCompat smsSwitch;
    public final SwitchCompat emailSwitch;
    public final SwitchCompat pushSwitch;
    public final EditText smsNumber;
    public final EditText email;
    public final NotificationPageView pushNotificationPage;
    public final NotificationPageView pageAlertContainer;
    public final NotificationPageView pushViewAlertContainer;
    public final RecyclerView registrationListContainer;
    private NotificationsViewModel viewModel;
    private NotificationSettingsFragment handler;

    public NotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        pullToRefresh = root.findViewById(R.id.pull_to_refresh);
        scrollView = root.findViewById(R.id.scroll_view);
        content = root.findViewById(R.id.content);
        smsSwitch = root.findViewById(R.id.sms_switch);
        emailSwitch = root.findViewById(R.id.email_switch);
        pushSwitch = root.findViewById(R.id.push_switch);
        smsNumber = root.findViewById(R.id.sms_number);
        email = root.findViewById(R.id.email);
        pushNotificationPage = root.findViewById(R.id.push_notification_page);
        pageAlertContainer = root.findViewById(R.id.page_alert_container);
        pushViewAlertContainer = root.findViewById(R.id.push_view_alert_container);
        registrationListContainer = root.findViewById(R.id.registration_list_container);
        setRootTag(root);
    }

    /**
     * Calling executeBindings here only rewires the handler's listeners; the view model's
     * observers are attached in setLifecycleOwner instead.
     */
    public void setViewModel(NotificationsViewModel viewModel) {
        this.viewModel = viewModel;
        executeBindings();
    }

    public NotificationsViewModel getViewModel() {
        return viewModel;
    }

    public void setHandler(NotificationSettingsFragment handler) {
        this.handler = handler;
        executeBindings();
    }

    public NotificationSettingsFragment getHandler() {
        return handler;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The view model must be set before the lifecycle owner, or no observers are attached. A
        // null owner just returns after the base call.
        if (viewModel == null || lifecycleOwner == null) {
            return;
        }
        viewModel.getSmsChannel().observe(lifecycleOwner, channel -> bindChannel(smsSwitch, smsNumber, channel));
        viewModel.getEmailChannel().observe(lifecycleOwner, channel -> bindChannel(emailSwitch, email, channel));
        // The push channel has no text field, so null is passed and only its switch follows the
        // data.
        viewModel.getNotificationChannelsData().observe(lifecycleOwner, channel -> bindChannel(pushSwitch, null, channel));
        // While loading, the whole content view is removed from the layout rather than just
        // hidden.
        viewModel.isLoading().observe(lifecycleOwner, loading -> content.setVisibility(loading ? View.GONE : View.VISIBLE));
        viewModel.getHasRegisteredDevices().observe(lifecycleOwner,
                has -> registrationListContainer.setVisibility(has ? View.VISIBLE : View.GONE));
    }

    /**
     * Sets the switch from the channel's enabled flag and copies its value into the field when one
     * is given. A null channel unchecks the switch but leaves the field text as it was. For
     * example, an SMS channel that is enabled with value v checks smsSwitch and puts v into
     * smsNumber.
     */
    private static void bindChannel(SwitchCompat channelSwitch, EditText value, NotificationChannelsData channel) {
        channelSwitch.setChecked(channel != null && channel.getEnabled());
        if (value != null && channel != null) {
            value.setText(channel.getValue());
        }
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
        // Without a handler there is nothing to route events to, so listeners stay unset until
        // setHandler is called.
        if (handler == null) {
            return;
        }
        smsSwitch.setOnClickListener(handler::onSmsSwitchToggled);
        emailSwitch.setOnClickListener(handler::onEmailSwitchToggled);
        pushSwitch.setOnClickListener(handler::onPushSwitchToggled);
        // Both text fields share a single editor-action callback on the fragment.
        smsNumber.setOnEditorActionListener(handler::onEditorAction);
        email.setOnEditorActionListener(handler::onEditorAction);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
