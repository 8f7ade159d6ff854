/*
 * Runs the welcome screen shown before activation: it binds the views, draws the main image once
 * it has been laid out, fills a feature list and decides whether the start button leads to login,
 * to a demo login, or is hidden for maintenance. In initScreen the maintenance messages are
 * requested first and checkMaintenance runs after. The button's click listener can be installed
 * from several places: directly when maintenance is off, or from the view model observers when no
 * message, a message list or a load failure arrives. A maintenance message or secure-usage mode
 * hides the button and trims the welcomeFeatures list in place to the call and contact entries.
 * Maintenance messages go to a MessageHelper held by the companion object, so every instance of
 * this activity uses the same one.
 */
package com.albedor.android.mbanking.feature.activation

import android.animation.Animator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albedor.android.mbanking.base.feature.model.Feature
import com.albedor.android.mbanking.base.notification.view.NotificationPageView
import com.albedor.android.mbanking.base.service.controller.MockDataUtils
import com.albedor.android.mbanking.base.toolbar.TopSectionView
import com.albedor.android.mbanking.feature.cards.util.ViewModelTypes
import com.albedor.android.mbanking.feature.cards.viewmodel.BaseViewModelFactory
import com.albedor.android.mbanking.feature.maintenance.model.MaintenanceMessageModel
import com.typesafe.config.ConfigException
import app.R
import bank.mobile.android.app.platform.base.BaseActivity
import app.core.ServiceLocator
import bank.mobile.android.app.platform.security.listener.SecureUsageListener
import app.config.DeviceSecurity
import app.config.FeatureConfig
import app.config.DialogHelper
import app.config.FingerprintSupport
import app.config.FirstStartDialog
import bank.mobile.android.app.platform.util.ImageUtils
import bank.mobile.android.app.feature.activation.ActivationUtils
import bank.mobile.android.app.feature.activation.FeatureListAdapter
import bank.mobile.android.app.feature.activation.helper.MaintenanceStateHelper
import bank.mobile.android.app.feature.activation.helper.WelcomeFeatureHelper
import bank.mobile.android.app.feature.maintenance.MessageHelper
import bank.mobile.android.app.feature.maintenance.viewmodel.MaintenanceViewModel
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners
import app.feature.flags.FeatureFlags
import app.feature.navigation.AppNavigator
import org.apache.commons.lang3.StringUtils

class ActivationWelcomeActivity : BaseActivity() {

    private lateinit var startActivation: Button
    private lateinit var logoContent: TopSectionView
    private lateinit var maintenancePageNotification: NotificationPageView
    private lateinit var progressBar: View

    private lateinit var bitmapIcon : Bitmap
    private lateinit var welcomeFeaturesList: RecyclerView
    private lateinit var viewModel: MaintenanceViewModel

    /**
     * Guards the global layout callback in initScreen so the height check, the listener removal
     * and the drawing run as one step.
     */
    private val lock = Any()
    /**
     * Built when the activity object is constructed; this mutable copy is the list handed to the
     * adapter and trimmed in place by updateFeatureList.
     */
    private val welcomeFeatures = WelcomeFeatureHelper(this).welcomeFeatureList.toMutableList()
    /**
     * Kept in a field so the listener can remove itself from the view tree observer after the
     * first layout in which the image has a nonzero height.
     */
    private var globalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Assigned in initScreen before checkMaintenance runs; showMaintenanceNotification reads it,
     * so reaching that method earlier would throw for an uninitialized lateinit property.
     */
    private lateinit var secureUsageListener : SecureUsageListener
    private lateinit var mainImage : ImageView

    /**
     * The config is read on every access. All three conditions are needed, so the demo path stays
     * on only until the first start has been saved in preferences.
     */
    private val isDemoModeEnabled: Boolean
        get() {
            val demoModeEnabled = ServiceLocator.getInstance().getConfig().getBoolean("enableDemoMode")
            val popupShown = ServiceLocator.getInstance().getConfig().getBoolean("shouldShowDemoModePopup")
            return MockDataUtils.isFirstStartSavedInPreferences() && popupShown && demoModeEnabled
        }

    /**
     * Reading this Unit-typed property has a side effect: the error banner is shown only when
     * MaintenanceStateHelper says it is due, and it is marked as shown before display, so a second
     * read does not show it again unless the helper reports it due again.
     */
    private val errorNotification: Unit
        get() {
            if(MaintenanceStateHelper.shouldShowNotification(this)) {
                MaintenanceStateHelper.setNotificationShown(this)

                NotificationBanners.showMessage(
                    maintenancePageNotification,
                    getString(R.string.error_notification_title),
                    getString(R.string.error_notification_text)
                )
            }
        }

    /**
     * Opens login when either ActivationUtils or the session feature flag asks for it, then resets
     * the login state; nothing happens when both are false.
     */
    private fun checkSessionAndLogin () {
        if (ActivationUtils.shouldLogin(this) ||
            FeatureFlags.isSessionLoginRequired()) {
            ServiceLocator.getInstance().getNavigator().showLogin(this)
            ActivationUtils.resetLoginState()

        }
    }

    /**
     * Each time the screen resumes, after the base class step, the navigator is asked to show the
     * main screen.
     */
    override fun resumeScreen() {
        super.resumeScreen()
        ServiceLocator.getInstance().getNavigator().showMainScreen(this)
    }

    /**
     * Called at the very start of initScreen, before super.initScreen and before any view is
     * looked up.
     */
    private fun checkLoginNeeded() {
        if (FeatureFlags.isLoginNeeded()) {
            ServiceLocator.getInstance().getNavigator().showLogin(this)
        }
    }

    /**
     * When activation is not under maintenance, only the click listener is installed;
     * loadMaintenanceMessages, which runs just before this in initScreen, may already have
     * installed one, and setting it again replaces the earlier listener.
     */
    private fun checkMaintenance() {
        // activation is in maintenance mode show warning notification and hide Startup button
        if (FeatureConfig().isActivationInMaintenance()) {
            showMaintenanceNotification()
        } else {
            setStartActivationClickListener()
        }
    }

    /**
     * In secure-usage mode the button is hidden, a banner whose action runs secureUsageListener is
     * shown, and the feature list is trimmed; otherwise the errorNotification getter is read only
     * for its side effect.
     */
    private fun showMaintenanceNotification() {
        // hide Startup button
        if (FeatureConfig.isSecureAppUsage()) {
            hideStartButton()
            NotificationBanners.showMessageWithAction(maintenancePageNotification, getString(R.string.secure_usage_title), getString(R.string.secure_usage_text),
                getString(R.string.secure_usage_action), secureUsageListener)
            updateFeatureList()
        } else {
            errorNotification
        }
    }

    /**
     * Picks the button label: the no-device-security text when DeviceSecurity reports the device
     * as unsecured, the normal activation text otherwise.
     */
    private val activationButtonText: Int
        get() = if (!DeviceSecurity.isDeviceSecured(this)) R.string.welcome_screen_activate_no_device_security else R.string.welcome_screen_activate

    /**
     * The demo login runs only inside the callback passed to the dialog, after the first start has
     * been saved to preferences.
     */
    private fun showDemoLoginDialog() {
        FirstStartDialog.showFirstStartDialog(
            this
        ) { _, _ ->
            MockDataUtils.saveFirstStartInPreferences()
            MockDataUtils.performDemoLogin(this, ServiceLocator.getInstance().getSessionManager())
        }
    }

    private fun hideStartButton() {
        // Slides the button down by 1000 pixels from its current position over 100 ms, and sets it
        // to GONE only in onAnimationEnd.
        startActivation.animate().translationYBy(1000f).setDuration(100).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                startActivation.visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        }).start()
    }

    private fun updateFeatureList() {
        // Despite its name, this copy ends up holding the entries that are kept: only the callBank
        // and contact features survive. For example, [callBank, dalvoDor, contact] becomes
        // [callBank, contact].
        var featuresToRemove = welcomeFeatures.toMutableList()
        for (featureInfo in welcomeFeatures) {
            if (featureInfo.title != Feature.callBank.name
                && featureInfo.title != Feature.contact.name
            ) {
                featuresToRemove.remove(featureInfo)
            }
        }
        welcomeFeatures.clear()
        welcomeFeatures.addAll(featuresToRemove)
        // welcomeFeatures was changed in place rather than reassigned, so the adapter built in
        // setupFeatureList only needs to be notified; the null-safe call does nothing if no
        // adapter is set.
        welcomeFeaturesList.adapter?.notifyDataSetChanged()
    }

    private fun setStartActivationClickListener() {
        // Fingerprint support is checked first; without it only a warning is shown, and neither
        // the demo login nor the normal login starts.
        startActivation.setOnClickListener {
            if (!FingerprintSupport.isSupported(this@ActivationWelcomeActivity)) {
                FingerprintSupport.showWarning(
                    this@ActivationWelcomeActivity,
                    false
                )
                return@setOnClickListener
            }

            // If the demo mode is enabled -> handle/check the one-shot demo mode login
            // If the demo mode is off or no demo login is due -> proceed with the normal login
            if (isDemoModeEnabled) {
                MockDataUtils.enableOneShotDemoLogin()

                // If a demo login should be performed, show the pop-up to confirm the login
                if (MockDataUtils.shouldPerformDemoLogin(this)) {
                    showDemoLoginDialog()
                } else {
                    ServiceLocator.getInstance().getNavigator().showLogin(this)
                }
            } else {
                ServiceLocator.getInstance().getNavigator().showLogin(this)
            }
        }
    }

    private fun configureLogo() {
        logoContent.setLogoVisibility(WelcomeFeatureHelper.getLogoVisibility())
        logoContent.setLogoAlignment(WelcomeFeatureHelper.getLogoAlignment())
    }

    private fun observeViewModel() {
        // A non-null message blocks activation: the button is hidden, the message is shown and the
        // feature list is trimmed. A null value means no blocking message, so the button gets its
        // click listener.
        viewModel.maintenanceMessage().observe(this, Observer { maintenanceMessageModel: MaintenanceMessageModel? ->
            if (maintenanceMessageModel != null) {
                // hide Startup button
                hideStartButton()
                NotificationBanners.showMaintenanceMessage(maintenancePageNotification, maintenanceMessageModel)
                updateFeatureList()
            } else {
                setStartActivationClickListener()
            }
        })

        // Each delivered list installs the click listener and is passed to the shared
        // messageHelper, which loadMaintenanceMessages cleared before starting the load.
        viewModel.maintenanceMessages().observe(this, Observer { maintenanceMessages: List<MaintenanceMessageModel> ->
            setStartActivationClickListener()
            messageHelper.save(maintenanceMessages) })

        // A load failure does not block activation: the listener is installed whatever the Boolean
        // value is, including null.
        viewModel.loadingFailed().observe(this, Observer { isFailedLoading: Boolean? -> setStartActivationClickListener() })

        // The value must be non-null, since !! throws on null; true shows the progress bar and
        // false removes it from the layout with GONE.
        viewModel.loading().observe(this, Observer { isLoading: Boolean? ->
            if (isLoading!!) progressBar.visibility = View.VISIBLE else progressBar.visibility = View.GONE
        })
    }

    @Synchronized
    override fun initScreen(savedInstanceState: Bundle?) {
        checkLoginNeeded()
        super.initScreen(savedInstanceState)
        mainImage = findViewById(R.id.main_image)
        startActivation = findViewById(R.id.start_activation)
        logoContent = findViewById(R.id.logoContent)
        maintenancePageNotification = findViewById(R.id.maintenance_page_notification)
        progressBar = findViewById(R.id.progress_bar)
        welcomeFeaturesList = findViewById(R.id.welcome_features_list)

        prepareImage(mainImage)
        // prepareImage must leave a BitmapDrawable on mainImage, or this cast throws. The bitmap
        // is captured here and drawn later by the layout listener.
        bitmapIcon = (mainImage.drawable as BitmapDrawable).bitmap
        if (isDebugMode() && ServiceLocator.getInstance().getDebugSettings().getDebugDTORequest() != null) {
            // Runs only in debug mode with a debug request set; a ConfigException is printed and
            // swallowed, so setup continues.
            try {
                loadDebugConfiguration()
            } catch (ex: ConfigException) {
                ex.printStackTrace()
            }
        }
        configureLogo()
        setupFeatureList()

        startActivation.setText(activationButtonText)
        DialogHelper.applyButtonAllCaps(startActivation)

        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            synchronized(lock) {
                // Early layout passes can report a height of 0, so the listener stays registered
                // until the image has a real height, then removes itself so that the bitmap is
                // drawn once.
                if (mainImage.height > 0) {
                    mainImage.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                    ImageUtils.drawImage(bitmapIcon, mainImage)
                }
            }
        }
        mainImage.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // Used as the secure-usage banner's action, which starts the home intent from
        // FingerprintSupport.
        secureUsageListener = SecureUsageListener { startActivity(FingerprintSupport.getHomeIntent()) }

        if (intent.flags == Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) {
            // Maintenance messages are requested before checkMaintenance, and both run after
            // secureUsageListener has been assigned.
            loadMaintenanceMessages()
            checkMaintenance()
        } else {
            loadMaintenanceMessages()
            checkMaintenance()
        }
    }

    private fun setupFeatureList() {
        // Blank titles are ignored. The dalvoDor test is a substring match on featureName, while
        // updateFeatureList compares whole titles with name; any other title is opened by name
        // through the navigator.
        val adapter = FeatureListAdapter(this, welcomeFeatures) { featureTitle ->
            if (StringUtils.isNotBlank(featureTitle)) {
                // The dalvoDor feature also needs fingerprint support; without it only the
                // warning is shown.
                if (featureTitle.contains(Feature.dalvoDor.featureName)
                    && !FingerprintSupport.isSupported(this)) {
                    FingerprintSupport.showWarning(this, false)
                } else {
                    ServiceLocator.getInstance().getNavigator().openFeatureByName(this, featureTitle)
                }
            }
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        welcomeFeaturesList.layoutManager = layoutManager
        welcomeFeaturesList.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // With the login request, a logged-in user goes on to the main screen (or the terms) once
            // this screen resumes (resumeScreen), so only once. Otherwise result 201 restarts
            // activation, and any other result does nothing.
            AppNavigator.LOGIN_REQUEST_CODE -> {
                if (!ServiceLocator.getInstance().getSessionManager().isLoggedIn() && resultCode == 201) {
                    ServiceLocator.getInstance().getNavigator().restartActivation(this)
                }
            }
        }
        // The base class receives every result, after the restart decision above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back presses are ignored while a login is in progress, so the screen cannot be left
        // mid-login.
        if (!ServiceLocator.getInstance().getSessionManager().isLoginInProgress()) {
            super.onBackPressed()
        }
    }

    /**
     * The navigator is reset on every start, but everything else, including super.startScreen,
     * runs only when fingerprint support is present.
     */
    override fun startScreen() {
        ServiceLocator.getInstance().getNavigator().reset()

        if (FingerprintSupport.isSupported(this)) {
            super.startScreen()
            if (ServiceLocator.getInstance().isLoginPending() && ServiceLocator.getInstance().getNavigator().canResumeLogin()) {
                ServiceLocator.getInstance().getNavigator().showLogin(this)
            }

            // The pending flag is cleared after the check above whether or not login was shown, so
            // a pending login is resumed at most once here; checkSessionAndLogin may still open
            // login afterwards.
            ServiceLocator.getInstance().setLoginPending(false)
            checkSessionAndLogin()
        }
    }

    override val layoutResId: Int
        get() = R.layout.activation_welcome_screen

    private fun loadMaintenanceMessages() {
        // if the maintenance mode is active and maintenance providers are enabled
        // -> load the maintenance messages
        // otherwise -> enable the start activation button
        if (FeatureConfig.isMaintenanceMode() &&
            FeatureConfig()
                .enabledMaintenanceProviders
                .isNotEmpty()) {

            // The shared message cache is cleared before each load.
            messageHelper.clear()

            // getting viewmodel
            val viewModelFactory = BaseViewModelFactory(this, ViewModelTypes.MAINTENANCE)
            // ViewModelProvider returns the same view model for this activity across configuration
            // changes; viewModel is lateinit and assigned only here, and observeViewModel, which
            // reads it, runs after this assignment.
            viewModel = ViewModelProvider(this, viewModelFactory).get(
                    MaintenanceViewModel::class.java)

            // Observers are attached before the load is started.
            observeViewModel()

            // loading maintenance messages
            viewModel.loadMaintenanceMessages(FeatureConfig())

        } else {
            // Without maintenance mode, or with no enabled provider, there is nothing to wait for,
            // so the button gets its click listener right away.
            setStartActivationClickListener()
        }
    }

    companion object {
        /**
         * Lives in the companion object, so a single instance is shared by every instance of this
         * activity for the life of the process.
         */
        private val messageHelper = MessageHelper()
    }
}
