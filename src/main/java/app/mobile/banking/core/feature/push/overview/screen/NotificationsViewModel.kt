/*
 * Holds the state of the notification channels screen as LiveData that the screen observes and
 * changes through calls. initialize loads the channel list from the ChannelRepository, and
 * onChannels splits it into the SMS, e-mail and push entries. Each switch change edits one entry
 * in place and saves the whole list, and a failed save reloads the list from the server. Switching
 * push on also registers the device; two permission flags, which the screen sets first, decide
 * whether that toggle acts. Registered devices are fetched and deleted separately, and the terms
 * flag is kept in the PreferencesStore.
 */
package app.mobile.banking.core.feature.push.overview.screen

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.banking.client.mobile.feature.notifications.channels.data.repository.ChannelRepository
import app.banking.client.mobile.feature.notifications.channels.viewmodel.MessagesProvider
import app.mobile.banking.core.StringIds
import app.network.request.ResponseCallback
import com.albedor.android.mbanking.base.model.EmptyClass
import com.albedor.android.mbanking.base.model.IBError
import com.albedor.android.mbanking.base.model.UserMessage
import com.albedor.android.mbanking.base.service.model.GeneralPermissions
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.DeregisterDeviceResponse
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.NotificationChannelsData
import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisteredDevicesData
import lib.common.storage.prefs.PreferencesStore

/**
 * State of the notification channels tab: the SMS, e-mail and push channels, the devices
 * registered for push, the banners and the terms to accept before a channel is switched on.
 */
class NotificationsViewModel(
    private val generalPermissions: GeneralPermissions,
    private val preferencesStore: PreferencesStore,
    private val channelRepository: ChannelRepository,
    private val messagesProvider: MessagesProvider
) : ViewModel() {

    val registeredDevices = MutableLiveData<List<RegisteredDevicesData>>()
    val onSuccess = MutableLiveData<UserMessage>()
    val onError = MutableLiveData<IBError>()
    val showBanner = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val navigateToSettings = MutableLiveData<Boolean>()
    val finishEvent = MutableLiveData<Boolean>()
    val smsNumberFocused = MutableLiveData<Boolean>()
    val emailFocused = MutableLiveData<Boolean>()
    val shouldShowPermissionDialog = MutableLiveData<Boolean>()
    val registration = MutableLiveData<Boolean>()
    val deviceData = MutableLiveData<RegisteredDevicesData>()

    /** The push channel. */
    val notificationChannelsData = MutableLiveData<NotificationChannelsData>()
    val smsChannel = MutableLiveData<NotificationChannelsData>()
    val emailChannel = MutableLiveData<NotificationChannelsData>()
    val hasRegisteredDevices = MutableLiveData<Boolean>()

    /**
     * The whole list as last loaded or saved. smsChannel, emailChannel and
     * notificationChannelsData hold elements of this same list, so a switch written through them
     * changes what setEnabled saves.
     */
    private val channels = MutableLiveData<List<NotificationChannelsData>>()
    /**
     * True after a successful load and false after a failed one. It stays unset when the
     * permission check in initialize returns early.
     */
    private val allDataLoaded = MutableLiveData<Boolean>()
    private val shouldShow = MutableLiveData<Boolean>()
    /**
     * True until onTermsAccepted stores the flag, because a missing key reads as false.
     */
    private val termsToShow = MutableLiveData<Boolean>(!preferencesStore.getBoolean(TERMS_ACCEPTED, false))
    /**
     * Set by the screen and read by handlePushToggleWithPermission and showPermissionDialog.
     */
    private var notificationsPermissionsEnabled = false
    private var showPushEnablePermissionSheet = false

    fun getShouldShow(): LiveData<Boolean> = shouldShow

    fun hasAllNotificationsDataLoaded(): LiveData<Boolean> = allDataLoaded

    fun getNotificationChannelsLiveData(): LiveData<List<NotificationChannelsData>> = channels

    fun shouldShowTerms(): LiveData<Boolean> = termsToShow

    /**
     * Loads the channels; without the permission to set them the banner tells the screen is not
     * available.
     */
    fun initialize() {
        // Without the permission nothing is requested and isLoading is not touched, so the screen
        // only shows the banner.
        if (!generalPermissions.isNotificationChannelSettingAllowed) {
            showBanner.value = true
            return
        }
        isLoading.value = true
        channelRepository.getNotificationChannels(object : ResponseCallback<List<NotificationChannelsData>> {
            override fun onSuccess(result: List<NotificationChannelsData>?) {
                // A null answer is handled as an empty list, which leaves all three channel fields
                // null and shouldShow true.
                onChannels(result.orEmpty())
                allDataLoaded.value = true
                isLoading.value = false
            }

            override fun onFailure(t: Throwable) {
                allDataLoaded.value = false
                isLoading.value = false
            }
        })
    }

    fun fetchRegisteredDevices(context: Context) {
        channelRepository.getRegisteredDevices(object : ResponseCallback<List<RegisteredDevicesData>> {
            override fun onSuccess(result: List<RegisteredDevicesData>?) {
                // A null answer shows as an empty list rather than as an error.
                registeredDevices.value = result.orEmpty()
            }

            override fun onFailure(t: Throwable) {
                onError.value = IBError(StringIds.generic_error)
            }
        })
    }

    private fun onChannels(list: List<NotificationChannelsData>) {
        channels.value = list
        // firstOrNull keeps the first entry of each type, and a type missing from the answer sets
        // its field to null. none is true for an empty list as well: SMS off with push on gives
        // false, and no channels at all gives true.
        smsChannel.value = list.firstOrNull { it.type == TYPE_SMS }
        emailChannel.value = list.firstOrNull { it.type == TYPE_EMAIL }
        notificationChannelsData.value = list.firstOrNull { it.type == TYPE_PUSH }
        shouldShow.value = list.none { it.enabled }
    }

    fun setSmsEnabled(enabled: Boolean) = setEnabled(smsChannel.value, enabled)

    fun setEmailEnabled(enabled: Boolean) = setEnabled(emailChannel.value, enabled)

    /**
     * Push switched on registers the device for push notifications as well.
     */
    fun setPushEnabled(enabled: Boolean) = setEnabled(notificationChannelsData.value, enabled) { if (enabled) registerDevice() }

    /**
     * Saves all channels with the given one switched; the switches go back to the saved state
     * when saving fails.
     */
    private fun setEnabled(channel: NotificationChannelsData?, enabled: Boolean, then: () -> Unit = {}) {
        // Nothing is changed or saved before the channels have loaded. A null channel, when its
        // type is absent, saves the list unchanged.
        val list = channels.value ?: return
        // The switch is written into the shared list element before the request, so the save
        // carries it.
        channel?.enabled = enabled
        isLoading.value = true
        channelRepository.saveNotificationChannels(list, object : ResponseCallback<EmptyClass> {
            override fun onSuccess(result: EmptyClass?) {
                isLoading.value = false
                // Emitting the saved list again lets observers and shouldShow pick up the changed
                // switch.
                onChannels(list)
                onSuccess.value = UserMessage(messagesProvider.getSavedMessage())
                // then runs only after a successful save, so push registration never starts when
                // saving the push switch failed.
                then()
            }

            override fun onFailure(t: Throwable) {
                isLoading.value = false
                onError.value = IBError(StringIds.generic_error)
                // Reloading replaces the locally changed elements with the server's state, which
                // puts the switch back.
                initialize()
            }
        })
    }

    private fun registerDevice() {
        channelRepository.registerDevice(object : ResponseCallback<EmptyClass> {
            override fun onSuccess(result: EmptyClass?) {
                registration.value = true
            }

            override fun onFailure(t: Throwable) {
                onError.value = IBError(StringIds.generic_error)
            }
        })
    }

    fun setNotificationsPermissionsEnabled(enabled: Boolean) {
        notificationsPermissionsEnabled = enabled
        // A granted permission hides the dialog; revoking it leaves the dialog state as it is.
        if (enabled) {
            shouldShowPermissionDialog.value = false
        }
    }

    fun setShowPushEnablePermissionSheet(show: Boolean) {
        showPushEnablePermissionSheet = show
    }

    /**
     * Push is switched on when the system allows notifications; else the user is sent to the
     * system settings.
     */
    fun handlePushToggleWithPermission() {
        // When neither flag is set, the tap does nothing.
        if (notificationsPermissionsEnabled) {
            setPushEnabled(true)
        } else if (showPushEnablePermissionSheet) {
            navigateToSettings.value = true
        }
    }

    fun showPermissionDialog(show: Boolean) {
        // The dialog is requested only while notifications are not allowed.
        shouldShowPermissionDialog.value = show && !notificationsPermissionsEnabled
    }

    fun deleteDevice(data: RegisteredDevicesData?) {
        // A null entry, or one without a device, returns before any request.
        val device = data?.device ?: return
        isLoading.value = true
        channelRepository.deregisterDevice(device, object : ResponseCallback<DeregisterDeviceResponse> {
            override fun onSuccess(result: DeregisterDeviceResponse?) {
                isLoading.value = false
                // Removal compares by identity (!==), so only the exact object passed in leaves
                // the list. deviceData then reports which one was removed.
                registeredDevices.value = registeredDevices.value.orEmpty().filter { it !== data }
                deviceData.value = data
            }

            override fun onFailure(t: Throwable) {
                isLoading.value = false
                onError.value = IBError(StringIds.generic_error)
            }
        })
    }

    fun getDeviceName(data: RegisteredDevicesData): String {
        val device = data.device
        // The last argument is true when the device's type equals the model that messagesProvider
        // reports for this phone.
        return messagesProvider.getDeviceName(device?.alias, device?.brand, device?.type,
            device?.type == messagesProvider.thisDeviceModel())
    }

    fun setHasRegisteredDevices(has: Boolean) {
        hasRegisteredDevices.value = has
    }

    fun onNotificationsDataLoaded() {
        showBanner.value = false
    }

    fun onNotificationsDataNotLoaded() {
        // Matches the empty-channels case of onChannels: a failed load also counts as nothing
        // being enabled.
        shouldShow.value = true
    }

    fun onTermsAccepted() {
        preferencesStore.putBoolean(TERMS_ACCEPTED, true)
        termsToShow.value = false
    }

    fun dispose() {
        // Clearing emits null to the observers of registeredDevices.
        registeredDevices.value = null
    }

    companion object {
        private const val TERMS_ACCEPTED = "push_notifications_terms_accepted"
        const val TYPE_SMS = "SMS"
        const val TYPE_EMAIL = "EMAIL"
        const val TYPE_PUSH = "PUSH"
    }
}
