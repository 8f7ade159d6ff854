/*
 * Shows and edits the user's notification settings: SMS, email and push switches, registered
 * devices, and status banners. It takes an activity-scoped NotificationsViewModel, binds it and
 * itself into the layout, and reacts to the view model's LiveData through the observers registered
 * in observeViewModel. Turning a switch on while the view model reports that terms must be shown
 * opens the terms screen for a result, and onActivityResult then applies the user's answer. The
 * initialLoad flag and the lateinit notificationListener are state kept between callbacks.
 */
package push.notifications.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.config.DialogHelper
import app.config.FingerprintSupport
import app.config.TextHelper
import app.databinding.NotificationSettingsBinding
import app.mobile.banking.core.feature.push.overview.screen.NotificationsViewModel
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners
import app.ui.notification.NotificationListener
import app.ui.toolbar.CollapsibleToolbarActivity
import com.albedor.android.mbanking.base.model.IBError
import com.albedor.android.mbanking.base.model.UserMessage
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.NotificationChannelsData
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisteredDevicesData
import com.albedor.android.mbanking.feature.push_notifications.terms_and_conditions.model.NotificationsTermsModel
import com.albedor.android.mbanking.feature.push_notifications.terms_and_conditions.ui.NotificationsTermsActivity
import push.notifications.settings.devices.DeviceActionListener
import push.notifications.settings.devices.DevicesAdapter

/**
 * Implements DeviceActionListener so that the DevicesAdapter built in onRegisteredDevicesChanged
 * can ask this fragment to remove a device.
 */
class NotificationSettingsFragment : Fragment(), DeviceActionListener {

    private lateinit var viewModel: NotificationsViewModel
    private lateinit var binding: NotificationSettingsBinding
    /**
     * Stays true until the first isLoading emission of true; only that emission hides the content.
     */
    private var initialLoad = true

    /**
     * Set in setupListeners, which runs after observeViewModel, but LiveData delivers values only
     * once the view lifecycle is started, so the permission banner always finds it set.
     */
    private lateinit var notificationListener: NotificationListener


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.f_notification_settings, container, false)
        // Scoped to the activity, so every fragment of that activity gets the same view model
        // instance, and it outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity(), BaseViewModelFactory(requireActivity(), ViewModelTypes.NOTIFICATIONS))
            .get(NotificationsViewModel::class.java)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the system notification setting on every resume, so a change made in the app
        // settings screen opened by openAppSettings shows up on return.
        viewModel.setNotificationsPermissionsEnabled(hasNotificationPermission())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Exposes this fragment to the layout as its handler, and the owner lets LiveData bound in
        // the layout update the views.
        binding.handler = this
        binding.lifecycleOwner = this

        viewModel.fetchRegisteredDevices(requireContext())
        observeViewModel()
        setupListeners()
        // initialize is also what retryLoad and onRefresh call to reload the screen.
        viewModel.initialize()
    }

    fun observeViewModel() {
        viewModel.registeredDevices.observe(viewLifecycleOwner, this::onRegisteredDevicesChanged)
        viewModel.onSuccess.observe(viewLifecycleOwner, this::onSuccessMessage)
        viewModel.onError.observe(viewLifecycleOwner, this::onError)
        viewModel.hasAllNotificationsDataLoaded().observe(viewLifecycleOwner, this::onLoadedChanged)
        viewModel.showBanner.observe(viewLifecycleOwner, this::onBannerVisibilityChanged)
        viewModel.isLoading.observe(viewLifecycleOwner, this::onLoadingChanged)
        viewModel.navigateToSettings.observe(viewLifecycleOwner, this::onGoToPermissionSettings)
        viewModel.finishEvent.observe(viewLifecycleOwner, this::onFinishRequested)
        viewModel.smsNumberFocused.observe(viewLifecycleOwner, this::onSmsFocusChanged)
        viewModel.emailFocused.observe(viewLifecycleOwner, this::onEmailFocusChanged)
        viewModel.shouldShowPermissionDialog.observe(viewLifecycleOwner, this::onShouldShowPermissionChanged);
        viewModel.registration.observe(viewLifecycleOwner, this::onRegisteredChanged);
        viewModel.getNotificationChannelsLiveData().observe(viewLifecycleOwner, this::onChannelsLoaded)
        viewModel.deviceData.observe(viewLifecycleOwner, this::onDataChanged)
    }

    fun setupListeners() {
        notificationListener = NotificationListener { openAppSettings() }
        binding.pullToRefresh.setOnRefreshListener { onRefresh() };
    }

    /**
     * Turning the switch on while shouldShowTerms is true does not change the setting; the terms
     * screen opens with REQUEST_SMS_TAC and onActivityResult sets SMS on only if the terms were
     * accepted. A null shouldShowTerms value counts as false, and turning the switch off never
     * asks for terms.
     */
    fun onSmsSwitchToggled(view: View) {
        val isChecked: Boolean = (view as SwitchCompat).isChecked;

        if (isChecked) {
            val shouldShowTerms: Boolean = viewModel.shouldShowTerms().value == true
            if (shouldShowTerms) {
                startTermsActivityForResult(REQUEST_SMS_TAC);
                return;
            }
        }

        viewModel.setSmsEnabled(isChecked);
    }

    /**
     * Same flow as the SMS switch, with REQUEST_EMAIL_TAC.
     */
    fun onEmailSwitchToggled(view: View) {
        val isChecked: Boolean = (view as SwitchCompat).isChecked()

        if (isChecked) {
            val shouldShowTerms: Boolean = viewModel.shouldShowTerms().value == true
            if (shouldShowTerms) {
                startTermsActivityForResult(REQUEST_EMAIL_TAC);
                return;
            }
        }

        viewModel.setEmailEnabled(isChecked);
    }

    /**
     * After the terms check there are three cases: on with system permission asks the view model
     * to handle the toggle and its sheet, on without permission only shows the permission dialog
     * and leaves push unchanged, and off calls setPushEnabled(false).
     */
    fun onPushSwitchToggled(view: View) {
        val isChecked: Boolean = (view as SwitchCompat).isChecked;

        if (isChecked) {
            val shouldShowTerms: Boolean = viewModel.shouldShowTerms().value == true
            if (shouldShowTerms) {
                startTermsActivityForResult(REQUEST_PUSH_TAC);
                return;
            }
        }

        if (isChecked && hasNotificationPermission()) {
            viewModel.setShowPushEnablePermissionSheet(true)
            viewModel.handlePushToggleWithPermission()
        } else if (isChecked && !hasNotificationPermission()) {
            viewModel.showPermissionDialog(true)
        } else {
            viewModel.setPushEnabled(isChecked);
        }
    }

    /**
     * Read-only terms screen: the buttons and sub header are hidden, and the back arrow is shown
     * because hasBackArrow is the inverse of showButtons.
     */
    fun startTermsActivity() {
        val model: NotificationsTermsModel = buildTermsModel(R.string.terms_screen_title, 0, false, false);
        startActivity(NotificationsTermsActivity.createIntent(getContext(), model));
    }

    /**
     * Terms screen with Next and Deny buttons and a sub header; the result is returned to
     * onActivityResult under the given request code.
     */
    fun startTermsActivityForResult(requestCode: Int) {
        val model: NotificationsTermsModel = buildTermsModel(R.string.terms_screen_title, R.string.terms_screen_sub_header, true, true);
        startActivityForResult(NotificationsTermsActivity.createIntent(getContext(), model), requestCode);
    }

    /**
     * True only when system notifications are allowed and the view model's channel data is
     * non-null and enabled; a null value counts as push off.
     */
    fun isPushEnabled(): Boolean {
        val permissionsEnabled: Boolean = hasNotificationPermission();

        var pushActive = false;
        if (permissionsEnabled) {
            val channelsData = viewModel.notificationChannelsData.value
            if (channelsData != null && channelsData.enabled) {
                pushActive = true;

            }
        }

        return pushActive;

    }

    fun hasNotificationPermission(): Boolean{
        return  FingerprintSupport.areNotificationsEnabled(requireActivity());
    }

    /**
     * Every terms screen uses the same HTML content and button texts; only the title, sub header,
     * buttons and back arrow vary.
     */
    fun buildTermsModel(@StringRes screenTitle: Int, @StringRes screenSubHeader: Int,
                        showButtons: Boolean, showScreenSubHeader: Boolean) : NotificationsTermsModel {
        return NotificationsTermsModel.Builder(screenTitle)
        .contentHtml(R.raw.push_notifications_terms)
        .screenSubHeader(screenSubHeader)
        .positiveButtonText(R.string.next)
        .negativeButtonText(R.string.deny)
        .isTitleScrollable(true)
        .showButtons(showButtons)
        .showScreenSubHeader(showScreenSubHeader)
        .hasBackArrow(!showButtons)
        .build();
    }

    /**
     * Shows a confirmation dialog naming the device by brand and type; the device is deleted only
     * when the positive button calls onDeleteDevice with the same data.
     */
    override fun onRemoveDevice(registeredDevicesData: RegisteredDevicesData?) {

        DialogHelper.showTitledDialog(
            context,
            getString(R.string.push_dereg_dialog_title),
            TextHelper.getFormattedString(
                context,
                R.string.push_dereg_dialog_desc,
                registeredDevicesData?.device?.brand + " " + registeredDevicesData?.device?.type
            ),
            getString(R.string.conf),
            getString(R.string.deny),
            { onDeleteDevice(registeredDevicesData) },
            null
        );
    }

    private fun onDeleteDevice(data: RegisteredDevicesData?) {
        viewModel.deleteDevice(data);
    }

    /**
     * A gained focus adds a layout listener to the field; a lost focus clears the field's focus.
     */
    private fun onSmsFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            addFocusScrollListener(binding.smsNumber)
        } else {
            binding.smsNumber.clearFocus()
        }
    }

    private fun onEmailFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            addFocusScrollListener(binding.email)
        } else {
            binding.email.clearFocus()
        }
    }

    /**
     * Re-reads notification permission after registration, so the view model uses the current
     * system setting.
     */
    private fun onRegisteredChanged(isRegisterd: Boolean) {
        if(isRegisterd)
            viewModel.setNotificationsPermissionsEnabled(hasNotificationPermission())
    }

    /**
     * The banner is keyed by its title string, and remove uses the same title so it finds the
     * banner that showActionBanner added.
     */
    private fun onShouldShowPermissionChanged(shouldShowPermissionDialog: Boolean) {
        if (shouldShowPermissionDialog) {
            NotificationBanners.showActionBanner(binding.pushNotificationPage,
                getString(R.string.header_notifications_disabled),
                getString(R.string.goto_notifications_setting),
                0, notificationListener)
        } else {
            NotificationBanners.remove(binding.pushNotificationPage, getString(R.string.header_notifications_disabled))
        }
    }

    private fun onDataChanged(registeredDevicesData: RegisteredDevicesData) {}
    private fun onChannelsLoaded(notificationChannelsData: List<NotificationChannelsData>) {}

    /**
     * Each emission writes a display name into every entry and builds a new adapter and layout
     * manager. An empty list only sets hasRegisteredDevices to false and does not clear the
     * adapter already set.
     */
    private fun onRegisteredDevicesChanged(registeredDevices: List<RegisteredDevicesData>) {
        if(!registeredDevices.isNullOrEmpty()) {
            for (registeredDevicesData in registeredDevices) {
                registeredDevicesData.name = viewModel.getDeviceName(registeredDevicesData);
            }

            val adapter: DevicesAdapter = DevicesAdapter(registeredDevices.toMutableList(), this);
            val layoutManager: LinearLayoutManager = LinearLayoutManager(context);
            binding.registrationListContainer.setLayoutManager(layoutManager);
            binding.registrationListContainer.setAdapter(adapter);

            viewModel.setHasRegisteredDevices(true);
        } else{
            viewModel.setHasRegisteredDevices(false);
        }
    }

    /**
     * Shows a banner only when the message resolves to a non-null string, then scrolls to the top
     * so the banner can be seen.
     */
    private fun onSuccessMessage(userMessage: UserMessage) {
        userMessage.getSuccessMessage(requireContext())?.let {
            showMessage(it, BANNER_SUCCESS)
            binding.scrollView.smoothScrollTo(0, binding.scrollView.top)
        }
    }

    /**
     * Error banners use BANNER_ERROR, so showMessage passes false for their fourth flag.
     */
    private fun onError(error: IBError) {
        showMessage(error.getErrorMessage(requireContext()), BANNER_ERROR)
        binding.scrollView.smoothScrollTo(0, binding.scrollView.top)
    }

    /**
     * While data is not fully loaded, a retry banner is shown in the page alert container; its
     * action calls initialize again.
     */
    private fun onLoadedChanged(isLoaded: Boolean) {
        if (isLoaded) {
            NotificationBanners.remove(binding.pageAlertContainer, getString(R.string.fail_heading))
        } else {
            NotificationBanners.showActionBanner(
                binding.pageAlertContainer,
                getString(R.string.fail_heading),
                getString(R.string.f_module_navigation_btn_retry),
                BANNER_ERROR,
                {retryLoad()}
            );
        }
    }

    private fun retryLoad() {
        viewModel.initialize();
    }

    /**
     * The banner is only shown here; a false value does not remove it.
     */
    private fun onBannerVisibilityChanged(shouldShow: Boolean) {
        if (shouldShow)
            NotificationBanners.showBanner(
                binding.pushViewAlertContainer,
                getString(R.string.errormessage_push_view_not_available_title),
                getString(R.string.errormessage_push_view_not_available_body),
                BANNER_INFO,
                false,
                false
            )
    }

    /**
     * The first true emission hides the content and clears initialLoad; every later emission, true
     * or false, goes to the else branch. That branch needs hasAllNotificationsDataLoaded to hold a
     * value, because !! throws otherwise. When all data is loaded and push is off, the permission
     * dialog is requested.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        (activity as CollapsibleToolbarActivity).showProgress(isLoading, R.id.notifications_container)

        if (isLoading && initialLoad) {
            binding.content.visibility = View.GONE
            initialLoad = false
        } else {
            if (viewModel.hasAllNotificationsDataLoaded().value!!) {
                viewModel.onNotificationsDataLoaded()
                if (!isPushEnabled())
                    viewModel.showPermissionDialog(true);
            } else {
                viewModel.onNotificationsDataNotLoaded()
            }
        }
    }

    private fun onFinishRequested(finish: Boolean) {
        if (finish) {
            requireActivity().finish()
        }
    }

    private fun onGoToPermissionSettings(navigate: Boolean) {
        if (navigate) {
            openAppSettings()
        }
    }

    /**
     * Stops the pull-to-refresh spinner at once, since progress is shown by the activity through
     * onLoadingChanged.
     */
    private fun onRefresh() {
        binding.pullToRefresh.isRefreshing = false
        viewModel.initialize()
    }

    /**
     * Consumes only the Done action from the SMS number or email field, hiding the keyboard and
     * clearing focus; any other action or view returns false.
     */
    fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            when (view) {
                binding.smsNumber, binding.email -> {
                    hideKeyboard()
                    view?.clearFocus()
                    return true
                }
            }
        }
        return false
    }

    fun hideKeyboard() {
        // The cast requires the fragment's view to exist; with no view the null cast throws.
        val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * A new global layout listener is added on each focus gain.
     */
    fun addFocusScrollListener(editText: EditText) {
        editText.viewTreeObserver.addOnGlobalLayoutListener(FocusScrollListener(
            editText,
            this
        ))
    }

    /**
     * Banners go to the page alert container; error-level banners pass false for the fourth flag,
     * other levels true.
     */
    fun showMessage(msg: String, level: Int) {
        NotificationBanners.show(binding.pageAlertContainer, msg, level, level != BANNER_ERROR, true)
    }

    private fun openAppSettings() {
        val appDetailsIntent: Intent = FingerprintSupport.getAppSettingsIntent(requireActivity().packageName)
        requireActivity().startActivity(appDetailsIntent)
    }

    /**
     * An accepted result first calls onTermsAccepted, whatever the request code. Then the matching
     * channel is set to whether the terms were accepted. For example, REQUEST_EMAIL_TAC with
     * RESULT_TERMS_ACCEPTED calls setEmailEnabled(true), and any other result code calls
     * setEmailEnabled(false).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_TERMS_ACCEPTED) {
            viewModel.onTermsAccepted();
        }

        when (requestCode) {
            REQUEST_PUSH_TAC -> viewModel.setPushEnabled(resultCode == RESULT_TERMS_ACCEPTED)
            REQUEST_EMAIL_TAC -> viewModel.setEmailEnabled(resultCode == RESULT_TERMS_ACCEPTED)
            REQUEST_SMS_TAC -> viewModel.setSmsEnabled(resultCode == RESULT_TERMS_ACCEPTED)
        }
    }

    companion object {
        /**
         * The three request codes are distinct so that onActivityResult can tell which switch
         * opened the terms screen.
         */
        private const val REQUEST_PUSH_TAC = 5555
        private const val REQUEST_EMAIL_TAC = 5556
        private const val REQUEST_SMS_TAC = 5557

        // result code of the terms screen meaning the terms were accepted
        private const val RESULT_TERMS_ACCEPTED = 1111

        /**
         * Levels passed to NotificationBanners; showMessage compares against BANNER_ERROR.
         */
        private const val BANNER_SUCCESS = 1
        private const val BANNER_INFO = 2
        private const val BANNER_ERROR = 3
    }

}
