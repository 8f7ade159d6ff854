/*
 * Maps each Feature to an Intent for its screen and opens features by name, deciding from login
 * state, feature configuration and registered preconditions whether to show the feature, a padlock
 * screen, a fingerprint dialog or the start screen. The constructor fills two shared maps:
 * preconditions keyed by feature string, and one prebuilt Intent per Feature. openFeature is the
 * hub that the other open methods funnel into; it builds a fresh Intent for each call, merges the
 * caller's flags and extras, checks access, starts the activity and picks the transition. Helper
 * methods restart the process after logout, dial the bank's phone number and show the fingerprint
 * login dialog.
 */
package app.feature.navigation;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.util.concurrent.FutureCallback;
import com.albedor.android.mbanking.base.controller.NotImplementedActivity;
import com.albedor.android.mbanking.base.controller.PadlockActivity;
import com.albedor.android.mbanking.base.feature.environment.EnvironmentActivity;
import com.albedor.android.mbanking.base.feature.model.AccountTransferOpeningPrecondition;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.feature.model.FeatureInfo;
import com.albedor.android.mbanking.base.feature.model.FeatureOpeningPrecondition;
import com.albedor.android.mbanking.base.feature.model.PaymentWizardFeatureOpeningPrecondition;
import com.albedor.android.mbanking.base.feature.model.StandingOrdersOverviewFeatureOpeningPrecondition;
import com.albedor.android.mbanking.base.session.login.controller.DeviceActivationActivity;
import com.albedor.android.mbanking.base.session.login.controller.LoginActivity;
import com.albedor.android.mbanking.base.session.login.controller.ScanActivationCodeActivity;
import com.albedor.android.mbanking.base.session.login.controller.fingerprint.FingerprintDialog;
import com.albedor.android.mbanking.base.session.login.model.LogoutResponse;
import com.albedor.android.mbanking.feature.applications.controller.ApplicationsOverviewActivity;
import com.albedor.android.mbanking.feature.assets.overview.view.AssetsActivity;
import com.albedor.android.mbanking.feature.become_a_customer.controller.BecomeACustomer;
import com.albedor.android.mbanking.feature.become_a_customer.controller.BecomeACustomerWebView;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.CardReplacementActivity;
import com.albedor.android.mbanking.feature.cards.card_block.pin_mailer.OrderPinCreditCardActivity;
import com.albedor.android.mbanking.feature.cards.controller.CardsActivity;
import com.albedor.android.mbanking.feature.cards.controller.cardstatus.debitcard.CardsBlockingUnblockingActivity;
import com.albedor.android.mbanking.feature.cards.geoblocking.overview.CardsGeoBlockingActivity;
import com.albedor.android.mbanking.feature.cards.model.CardEditingFeatureOpeningPrecondition;
import com.albedor.android.mbanking.feature.contovista.controller.ContovistaActivity;
import com.albedor.android.mbanking.feature.contovista.controller.ContovistaWebViewActivity;
import com.albedor.android.mbanking.feature.customer_portal.CertWebViewActivity;
import com.albedor.android.mbanking.feature.documents.ui.DocumentsActivity;
import com.albedor.android.mbanking.feature.messages.chat.view.ChatOverviewActivity;
import com.albedor.android.mbanking.feature.messages.mailbox.MailOverviewActivity;
import com.albedor.android.mbanking.feature.messages.mailbox.create_mail.CreateNewMailActivity;
import com.albedor.android.mbanking.feature.messages.view.MessagesOverviewActivity;
import com.albedor.android.mbanking.feature.news.controller.NewsActivity;
import com.albedor.android.mbanking.feature.news.controller.NewsDetailsActivity;
import com.albedor.android.mbanking.feature.payments.ebills.controller.LeonEBillsActivity;
import com.albedor.android.mbanking.feature.payments.ebills.leon.controller.LeonEbillsManageAccountsActivity;
import com.albedor.android.mbanking.feature.payments.overview.PaymentsOverviewActivity;
import com.albedor.android.mbanking.feature.payments.pending.controller.ManagePendingPaymentsActivity;
import com.albedor.android.mbanking.feature.payments.pending.controller.SignLaterPaymentsActivity;
import com.albedor.android.mbanking.feature.payments.scanner.controller.PaymentScannerActivity;
import com.albedor.android.mbanking.feature.payments.standing_orders.controller.StandingOrdersOverviewActivity;
import com.albedor.android.mbanking.feature.payments.visieren.view.VisaPaymentsActivity;
import com.albedor.android.mbanking.feature.payments.wizard.PaymentWizardActivity;
import com.albedor.android.mbanking.feature.payments.wizard.model.PaymentNavigationType;
import com.albedor.android.mbanking.feature.scanner_plus.controller.DalvoDorWizard;
import com.albedor.android.mbanking.feature.services.bankingConsultant.controller.BankingConsultantActivity;
import com.albedor.android.mbanking.feature.services.contact.bank_connection.controller.BankConnectionActivity;
import com.albedor.android.mbanking.feature.services.contact.controller.ContactActivity;
import com.albedor.android.mbanking.feature.services.contact.emergency.controller.EmergencyActivity;
import com.albedor.android.mbanking.feature.services.contact.model.BankContactInformation;
import com.albedor.android.mbanking.feature.services.contact.model.Service;
import com.albedor.android.mbanking.feature.services.controller.ServicesOverviewActivity;
import com.albedor.android.mbanking.feature.services.location.controller.LocationsActivity;
import com.albedor.android.mbanking.feature.services.model.Phone;
import com.albedor.android.mbanking.feature.push_notifications.overview.ui.NotificationsActivity;
import com.albedor.android.mbanking.feature.settings.SettingsActivity;
import com.albedor.android.mbanking.feature.trading.controller.TradingOverviewActivity;
import com.albedor.android.mbanking.feature.trading.currency_calculator.controller.CurrencyCalculatorActivity;
import com.albedor.android.mbanking.feature.trading.exchange_rates.controller.ExchangeRatesActivity;
import com.albedor.android.mbanking.feature.trading.pending.controller.ActiveOrdersActivity;
import com.albedor.android.mbanking.feature.trading.precious_metal_rates.controller.PreciousMetalRatesActivity;
import com.albedor.android.mbanking.feature.trading.security.buy.controller.SecurityBuyWizard;
import com.albedor.android.mbanking.feature.trading.security.search.controller.SearchAndBuyActivity;
import com.albedor.android.mbanking.feature.trading.security.sell.controller.SecuritySellWizard;
import com.albedor.android.mbanking.feature.tutorial.TutorialActivity;

import core.request.LogoutFuture;
import app.resources.AppResources;
import app.core.ServiceLocator;
import app.config.DialogHelper;
import app.config.TouchIdUtils;
import app.config.DeviceSecurity;
import app.security.fingerprint.FingerprintDialogListener;
import app.logging.Logger;
import app.payments.standingorders.StandingOrderPrecondition;
import app.payments.visa.VisaPaymentsPrecondition;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for feature navigation; createIntentFor and most public methods can be overridden,
 * but the two maps are filled during construction, so an override of createIntentMap or
 * createIntentFor runs before a subclass's own fields are assigned and must not rely on them.
 */
public abstract class FeatureNavigator {
    /**
     * Log tag used by the error logs in callBank and startIfAllowed.
     */
    public static final String TAG = "b";
    /**
     * Keyed by the plain feature string that openFeature receives, so a precondition applies only
     * when the caller's string equals the key exactly.
     */
    public Map<String, FeatureOpeningPrecondition> preconditions = new HashMap<>();
    /**
     * Built once as a field initializer, before the constructor body runs; the getters below
     * return these same Intent objects, so flags and extras added to one stay on it for later
     * callers.
     */
    public final Map<String, Intent> intents = createIntentMap();

    /**
     * Only registers preconditions; the intent map is already built by the field initializer at
     * this point.
     */
    public FeatureNavigator() {
        registerPreconditions();
    }

    /**
     * Several features share one precondition instance, so any state kept inside a precondition is
     * shared across them. The two card features are keyed by featureName while the rest use
     * name(), which matters because openFeature looks keys up by the exact string it is given.
     */
    public final void registerPreconditions() {
        PaymentWizardFeatureOpeningPrecondition paymentWizardFeatureOpeningPrecondition = new PaymentWizardFeatureOpeningPrecondition();
        StandingOrderPrecondition standingOrderPrecondition = new StandingOrderPrecondition();
        StandingOrdersOverviewFeatureOpeningPrecondition standingOrdersOverviewFeatureOpeningPrecondition = new StandingOrdersOverviewFeatureOpeningPrecondition();
        VisaPaymentsPrecondition visaPaymentsPrecondition = new VisaPaymentsPrecondition();
        AccountTransferOpeningPrecondition accountTransferOpeningPrecondition = new AccountTransferOpeningPrecondition();
        this.preconditions.put(Feature.payment.name(), paymentWizardFeatureOpeningPrecondition);
        this.preconditions.put(Feature.accountTransfer.name(), accountTransferOpeningPrecondition);
        this.preconditions.put(Feature.domesticBankTransfer.name(), paymentWizardFeatureOpeningPrecondition);
        this.preconditions.put(Feature.orangePayInSlip.name(), paymentWizardFeatureOpeningPrecondition);
        this.preconditions.put(Feature.redPayInSlip.name(), paymentWizardFeatureOpeningPrecondition);
        this.preconditions.put(Feature.scanPaymentSlip.name(), paymentWizardFeatureOpeningPrecondition);
        this.preconditions.put(Feature.standingOrder.name(), standingOrderPrecondition);
        this.preconditions.put(Feature.standingOrders.name(), standingOrdersOverviewFeatureOpeningPrecondition);
        this.preconditions.put(Feature.visieren.name(), visaPaymentsPrecondition);
        CardEditingFeatureOpeningPrecondition cardEditingFeatureOpeningPrecondition = new CardEditingFeatureOpeningPrecondition();
        this.preconditions.put(Feature.cardBlocking.featureName, cardEditingFeatureOpeningPrecondition);
        this.preconditions.put(Feature.cardGeoBlocking.featureName, cardEditingFeatureOpeningPrecondition);
    }

    /**
     * Chooses the first screen for a logged-out user: the easy-activation scan screen when
     * isEasyActivationEnabled holds, otherwise the login screen.
     */
    public Intent getStartIntent(Activity activity) {
        return isEasyActivationEnabled(activity) ? getEasyActivationIntent() : getLoginIntent();
    }

    /**
     * Returns the shared map instance rather than a copy; addFlags ORs bits in, so repeated calls
     * leave the flags unchanged but every caller gets the same object.
     */
    public final Intent getEasyActivationIntent() {
        Intent intent = this.intents.get(Feature.easyActivation.name());
        intent.addFlags(603979776);
        return intent;
    }

    /**
     * Iterates every Feature constant and keys each Intent by featureName. createIntentFor never
     * returns null, so the map holds an Intent for every constant, and a get returns null only for
     * a string that matches no featureName.
     */
    public Map<String, Intent> createIntentMap() {
        Map<String, Intent> intentMap = new HashMap<>();
        for (Feature feature : Feature.values()) {
            Intent createIntentFor = createIntentFor(feature);
            intentMap.put(feature.featureName, createIntentFor);
        }
        return intentMap;
    }

    /**
     * Each case sets only the component, using the ServiceLocator instance as the Context; the
     * Intent carries no flags or extras unless a case adds them. Features with no case, such as
     * callBank, fall to default and get an Intent with no target class.
     */
    public Intent createIntentFor(Feature feature) {
        Intent intent = new Intent();
        switch (feature) {
            case login:
                intent.setClass(ServiceLocator.getInstance(), LoginActivity.class);
                break;
            case activation:
                intent.setClass(ServiceLocator.getInstance(), DeviceActivationActivity.class);
                break;
            case easyActivation:
                intent.setClass(ServiceLocator.getInstance(), ScanActivationCodeActivity.class);
                break;
            case tutorial:
                intent.setClass(ServiceLocator.getInstance(), TutorialActivity.class);
                break;
            case padlock:
                intent.setClass(ServiceLocator.getInstance(), PadlockActivity.class);
                break;
            case assets:
                intent.setClass(ServiceLocator.getInstance(), AssetsActivity.class);
                break;
            case payments:
                intent.setClass(ServiceLocator.getInstance(), PaymentsOverviewActivity.class);
                break;
            case scanPaymentSlip:
                intent.setClass(ServiceLocator.getInstance(), PaymentScannerActivity.class);
                break;
            // These five features map to one activity class, so they cannot be told apart by class
            // alone; the account transfer names its entry point.
            case payment:
            case domesticBankTransfer:
            case orangePayInSlip:
            case redPayInSlip:
                intent.setClass(ServiceLocator.getInstance(), PaymentWizardActivity.class);
                break;
            case accountTransfer:
                intent.setClass(ServiceLocator.getInstance(), PaymentWizardActivity.class);
                // The only case that attaches an extra: the navigation type under key
                // xtr_pmnt_nvgtn, so this feature opens the same wizard class as the payment cases
                // but with a different entry point.
                intent.putExtra("xtr_pmnt_nvgtn", PaymentNavigationType.PAYMENT_ENTRY_OVERVIEW_ACCOUNT_TRANSFER);
                break;
            case visieren:
                intent.setClass(ServiceLocator.getInstance(), VisaPaymentsActivity.class);
                break;
            case pendingPayments:
                intent.setClass(ServiceLocator.getInstance(), ManagePendingPaymentsActivity.class);
                break;
            case signLaterPayments:
                intent.setClass(ServiceLocator.getInstance(), SignLaterPaymentsActivity.class);
                break;
            case eBills:
                intent.setClass(ServiceLocator.getInstance(), LeonEBillsActivity.class);
                break;
            case eBillsManageAccounts:
                intent.setClass(ServiceLocator.getInstance(), LeonEbillsManageAccountsActivity.class);
                break;
            case standingOrders:
                intent.setClass(ServiceLocator.getInstance(), StandingOrdersOverviewActivity.class);
                break;
            case messages:
                intent.setClass(ServiceLocator.getInstance(), MessagesOverviewActivity.class);
                break;
            case mailbox:
                intent.setClass(ServiceLocator.getInstance(), MailOverviewActivity.class);
                break;
            case secureChat:
                intent.setClass(ServiceLocator.getInstance(), ChatOverviewActivity.class);
                break;
            case composeMail:
                intent.setClass(ServiceLocator.getInstance(), CreateNewMailActivity.class);
                break;
            case cards:
                intent.setClass(ServiceLocator.getInstance(), CardsActivity.class);
                break;
            case cardBlocking:
                intent.setClass(ServiceLocator.getInstance(), CardsBlockingUnblockingActivity.class);
                break;
            case cardGeoBlocking:
                intent.setClass(ServiceLocator.getInstance(), CardsGeoBlockingActivity.class);
                break;
            case cardReplacement:
                intent.setClass(ServiceLocator.getInstance(), CardReplacementActivity.class);
                break;
            case cardPinMailer:
                intent.setClass(ServiceLocator.getInstance(), OrderPinCreditCardActivity.class);
                break;
            case securitySearch:
                intent.setClass(ServiceLocator.getInstance(), SearchAndBuyActivity.class);
                break;
            case activeOrders:
                intent.setClass(ServiceLocator.getInstance(), ActiveOrdersActivity.class);
                break;
            case marketInfoApp:
                // marketInfoApp and ourWebsite both resolve to NotImplementedActivity.
                intent.setClass(ServiceLocator.getInstance(), NotImplementedActivity.class);
                break;
            case trading:
                intent.setClass(ServiceLocator.getInstance(), TradingOverviewActivity.class);
                break;
            case securitySell:
                intent.setClass(ServiceLocator.getInstance(), SecuritySellWizard.class);
                break;
            case dalvoDor:
                intent.setClass(ServiceLocator.getInstance(), DalvoDorWizard.class);
                break;
            case securityBuy:
                intent.setClass(ServiceLocator.getInstance(), SecurityBuyWizard.class);
                break;
            case contovista:
                intent.setClass(ServiceLocator.getInstance(), ContovistaActivity.class);
                break;
            case contovistaPage:
                intent.setClass(ServiceLocator.getInstance(), ContovistaWebViewActivity.class);
                break;
            case certPinningFeature:
                intent.setClass(ServiceLocator.getInstance(), CertWebViewActivity.class);
                break;
            case news:
                intent.setClass(ServiceLocator.getInstance(), NewsActivity.class);
                break;
            case newsDetails:
                intent.setClass(ServiceLocator.getInstance(), NewsDetailsActivity.class);
                break;
            case services:
                intent.setClass(ServiceLocator.getInstance(), ServicesOverviewActivity.class);
                break;
            case currencyConverter:
                intent.setClass(ServiceLocator.getInstance(), CurrencyCalculatorActivity.class);
                break;
            case exchangeRates:
                intent.setClass(ServiceLocator.getInstance(), ExchangeRatesActivity.class);
                break;
            case preciousMetalRates:
                intent.setClass(ServiceLocator.getInstance(), PreciousMetalRatesActivity.class);
                break;
            case becomeCustomer:
                intent.setClass(ServiceLocator.getInstance(), BecomeACustomer.class);
                break;
            case becomeCustomerWebView:
                intent.setClass(ServiceLocator.getInstance(), BecomeACustomerWebView.class);
                break;
            case emergencyContact:
                intent.setClass(ServiceLocator.getInstance(), EmergencyActivity.class);
                break;
            case bankConnection:
                intent.setClass(ServiceLocator.getInstance(), BankConnectionActivity.class);
                break;
            case location:
                intent.setClass(ServiceLocator.getInstance(), LocationsActivity.class);
                break;
            case ourWebsite:
                intent.setClass(ServiceLocator.getInstance(), NotImplementedActivity.class);
                break;
            case contact:
                intent.setClass(ServiceLocator.getInstance(), ContactActivity.class);
                break;
            case bankingConsultant:
                intent.setClass(ServiceLocator.getInstance(), BankingConsultantActivity.class);
                break;
            case environmentSwitch:
                intent.setClass(ServiceLocator.getInstance(), EnvironmentActivity.class);
                break;
            case settings:
                intent.setClass(ServiceLocator.getInstance(), SettingsActivity.class);
                break;
            case applications:
                intent.setClass(ServiceLocator.getInstance(), ApplicationsOverviewActivity.class);
                break;
            case documents:
                intent.setClass(ServiceLocator.getInstance(), DocumentsActivity.class);
                break;
            case notificationsSettings:
                intent.setClass(ServiceLocator.getInstance(), NotificationsActivity.class);
                break;
            // Reached by constants without a case; the returned Intent has no component, so
            // starting it would need some other way to resolve an activity.
            default:
                break;
        }
        return intent;
    }

    /**
     * Same sharing as getEasyActivationIntent: the stored login Intent is returned and mutated in
     * place.
     */
    public final Intent getLoginIntent() {
        Intent intent = this.intents.get(Feature.login.name());
        intent.addFlags(603979776);
        return intent;
    }

    /**
     * Wraps the Intent to run after unlocking as an extra, together with the padlock title,
     * feature name and login message fields. The padlock Intent itself is the shared map instance,
     * so each call overwrites the previous call's values under the same five keys.
     */
    public final Intent createPadlockIntent(Intent intentAfterPadlock, String title, String feature, String loginMessage, String loginMessageUrl) {
        Intent padlockIntent = this.intents.get(Feature.padlock.name());
        padlockIntent.addFlags(67108864);
        padlockIntent.putExtra("mbanking.locked_intent", intentAfterPadlock);
        padlockIntent.putExtra("mbanking.padlock_title", title);
        padlockIntent.putExtra("mbanking.padlock_feature", feature);
        padlockIntent.putExtra("mbanking.login_message", loginMessage);
        padlockIntent.putExtra("mbanking.login_message_url", loginMessageUrl);
        return padlockIntent;
    }

    /**
     * Loads contact information asynchronously and returns at once; any dialog appears later from
     * the callback.
     */
    public void callBank(final AppCompatActivity appCompatActivity) {
        ServiceLocator.getInstance().getResourceManager().getContactResources().loadBankContactInformation(appCompatActivity).addCallback(new FutureCallback<BankContactInformation>() {
            @Override
            public void onSuccess(BankContactInformation bankContactInformation) {
                Phone phone;
                // Uses only the first service's phone. A null result, null or empty service list,
                // or a first service with no phone ends quietly with no dialog and no log, e.g.
                // services [A (phone null), B (phone set)] shows nothing.
                if (!(bankContactInformation == null || bankContactInformation.getServices() == null || bankContactInformation.getServices().isEmpty() || (phone = ((Service) bankContactInformation.getServices().get(0)).getPhone()) == null)) {
                    DialogHelper.showCallDialog(appCompatActivity, phone.getNumber());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                String tag = FeatureNavigator.TAG;
                // A failed load is only logged; the user sees nothing.
                Log.e(tag, "Error while accessing getContacts Service:" + throwable.toString());
            }
        });
    }

    /**
     * Starts the activity and then overrides the transition with the neutral animation for both
     * enter and exit; the override has to follow the start call to apply to it.
     */
    public void startWithTransition(Activity activity, Intent intent) {
        activity.startActivity(intent);
        int animation = AppResources.transitionNeutral;
        activity.overridePendingTransition(animation, animation);
    }

    /**
     * Same as startWithTransition, but the result comes back to the calling activity under
     * requestCode.
     */
    public void startForResultWithTransition(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        int animation = AppResources.transitionNeutral;
        activity.overridePendingTransition(animation, animation);
    }

    /**
     * Convenience overload: passes the enum's featureName as the string key.
     */
    public void openFeatureObject(AppCompatActivity appCompatActivity, Feature feature, Intent intent) {
        openFeatureWithIntent(appCompatActivity, feature.featureName, intent);
    }

    /**
     * No extra Intent, so openFeature uses only the feature's own Intent with no merged flags or
     * extras.
     */
    public void openFeatureByName(AppCompatActivity appCompatActivity, String feature) {
        openFeatureWithIntent(appCompatActivity, feature, null);
    }

    /**
     * Opens without finishing the current activity.
     */
    public void openFeatureWithIntent(AppCompatActivity appCompatActivity, String feature, Intent intent) {
        openFeatureAndFinish(appCompatActivity, feature, intent, false);
    }

    public void openFeatureAndFinish(AppCompatActivity appCompatActivity, String feature, Intent intent, boolean finishCurrentActivity) {
        // A requestCode of -1 makes openFeature use startActivity rather than
        // startActivityForResult.
        openFeature(appCompatActivity, feature, intent, finishCurrentActivity, -1);
    }

    public void openFeature(final AppCompatActivity appCompatActivity, final String feature, Intent intent, boolean finishCurrentActivity, int requestCode) {
        Intent featureIntent = intent;
        // With no feature name, the given Intent is started as is, with the neutral transition and
        // no login or precondition checks; intent must then be non-null.
        if (feature == null) {
            startWithTransition(appCompatActivity, intent);
            return;
        }
        // callBank has no screen of its own, so it is handled before any Intent lookup.
        if (feature.equals(Feature.callBank.name())) {
            callBank(appCompatActivity);
            return;
        }
        if (ServiceLocator.getInstance().getFeaturesConfiguration().isAppLink(feature)) {
            // A link to another app: its configured url (the app's store page) opens outside this app.
            appCompatActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServiceLocator.getInstance().getConfig().getString(feature + ".url"))));
            return;
        }
        // A feature with no FeatureInfo is treated as public and home, so it opens without login
        // and never reaches the padlock branch, which reads featureInfo.
        FeatureInfo featureInfo = ServiceLocator.getInstance().getFeaturesConfiguration().getFeatureInfo(feature);
        boolean publicFeature;
        boolean homeFeature;
        if (featureInfo != null) {
            publicFeature = featureInfo.isPublicFeature();
            homeFeature = featureInfo.isHomeFeature();
        } else {
            publicFeature = true;
            homeFeature = true;
        }
        // For login the caller's Intent is kept unchanged and both flags are forced false, so a
        // logged-out user goes to the fingerprint or start-screen branch below, never to the
        // padlock.
        if (feature.equals(Feature.login.name())) {
            publicFeature = false;
            homeFeature = false;
        } else {
            // A freshly built map is used, so the flags and extras merged below go onto a new
            // Intent and never change the shared instances in intents.
            featureIntent = createIntentMap().get(feature);
            // Null here means the string matches no featureName; the problem is logged as an
            // exception and nothing opens.
            if (featureIntent == null) {
                Logger.logException(appCompatActivity, new RuntimeException("Intent for feature " + feature + " is not defined"), "");
                return;
            }
            // Only the caller's flags and extras are carried over; its component and action are
            // ignored in favour of the feature's own class.
            if (intent != null) {
                featureIntent.addFlags(intent.getFlags());
                Bundle extras = intent.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    featureIntent.putExtras(extras);
                }
            }
            if (homeFeature) {
                featureIntent.addFlags(603979776);
            }
        }
        // Read once and reused for the transition choice at the end.
        boolean isLoggedIn = ServiceLocator.getInstance().getSessionManager().isLoggedIn();
        if (!isLoggedIn && !publicFeature) {
            // Logged-out users opening a home feature get the padlock screen, which carries the
            // real Intent to open after login. featureInfo is non-null here because a null info
            // made the feature public.
            if (homeFeature) {
                String title = featureInfo.getTitle();
                Resources resources = appCompatActivity.getResources();
                // The configured title is a string resource name; getIdentifier turns it into an
                // id at runtime, and getString fails if no such resource exists in this package.
                featureIntent = createPadlockIntent(featureIntent, resources.getString(resources.getIdentifier(title, "string", appCompatActivity.getPackageName())), feature, featureInfo.getLoginMessage(), featureInfo.getLoginMessageUrl());
            } else if (TouchIdUtils.isTouchIdEnabledInPrefs() && ServiceLocator.getInstance().getFingerprintKeyStore().isSupported(true)) {
                final Intent intentAfterLogin = featureIntent;
                showFingerprintDialog(appCompatActivity, feature, featureIntent, new FingerprintDialogListener() {
                    @Override
                    public void onFallback(FingerprintDialog fingerprintDialog) {
                        fingerprintDialog.fallBackToLoginActivity();
                    }

                    @Override
                    public void onStageClosed(FingerprintDialog fingerprintDialog, FingerprintDialog.Stage stage, Activity activity) {
                        // Closing at the AUTHENTICATE stage finishes the activity the dialog was
                        // shown in; closing at any other stage logs the session out instead.
                        if (stage == FingerprintDialog.Stage.AUTHENTICATE) {
                            activity.finish();
                        } else {
                            ServiceLocator.getInstance().getSessionManager().logout(activity);
                        }
                        fingerprintDialog.dismiss();
                    }

                    @Override
                    public void onSuccess() {
                        // The retry goes through openFeature with the original requestCode and
                        // finishCurrentActivity passed on.
                        FeatureNavigator.this.openFeature(appCompatActivity, feature, intentAfterLogin, finishCurrentActivity, requestCode);
                    }

                    @Override
                    public void onCancel(FingerprintDialog fingerprintDialog) {
                    }
                });
                // Navigation does not continue here; the feature opens only through the dialog's
                // onSuccess callback.
                return;
            } else {
                // Replaces the feature's Intent with the easy-activation or login Intent from
                // getStartIntent, and that is what gets started below.
                featureIntent = getStartIntent(appCompatActivity);
            }
        } else if (this.preconditions.containsKey(feature)) {
            FeatureOpeningPrecondition featureOpeningPrecondition = this.preconditions.get(feature);
            // An exact class comparison: when the caller is VisaPaymentsActivity itself, the
            // visieren precondition is used in place of the feature's own; a subclass of that
            // activity does not match.
            if (appCompatActivity.getClass() == VisaPaymentsActivity.class) {
                featureOpeningPrecondition = this.preconditions.get(Feature.visieren.featureName);
            }
            // An unmet precondition shows its own error, is told whether the current activity
            // should finish, and stops navigation before any start.
            if (!featureOpeningPrecondition.isPreconditionSatisfied()) {
                featureOpeningPrecondition.displayPreconditionError(appCompatActivity, finishCurrentActivity);
                return;
            }
        }
        // Any requestCode of 0 or more returns a result to the caller; the -1 default from
        // openFeatureAndFinish starts without one.
        if (requestCode >= 0) {
            appCompatActivity.startActivityForResult(featureIntent, requestCode);
        } else {
            appCompatActivity.startActivity(featureIntent);
        }
        // Because && binds tighter than ||, the login-style animation is used either for a
        // logged-out user heading to a private non-home feature (the start screen or login) or for
        // activation; all other cases get the forward animation.
        if (!isLoggedIn && !homeFeature && !publicFeature || feature.equals(Feature.activation.name())) {
            appCompatActivity.overridePendingTransition(AppResources.transitionLoginEnter, AppResources.transitionNeutral);
        } else {
            appCompatActivity.overridePendingTransition(AppResources.transitionForwardEnter, AppResources.transitionForwardExit);
        }
        // The current activity is finished only after the new one has been started and its
        // transition set.
        if (finishCurrentActivity) {
            appCompatActivity.finish();
        }
    }

    /**
     * The looked-up Intent is used only to log when the name matches no feature; in every case the
     * start Intent from getStartIntent is then launched.
     */
    public void startFeatureAfterLogin(Activity activity, String featureAfterLogin) {
        Intent intent = createIntentMap().get(featureAfterLogin);
        if (intent == null) {
            Logger.logException(activity, new RuntimeException("Feature with name " + featureAfterLogin + " not found."), "");
        }
        activity.startActivity(getStartIntent(activity));
    }

    /**
     * A null Intent is only logged; a non-public Intent for a logged-out user is dropped without
     * any log.
     */
    public void startIfAllowed(Activity activity, Intent intent, boolean isPublic) {
        if (intent == null) {
            Log.e(TAG, "No Intent found!");
        } else if (isPublic || ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {
            activity.startActivity(intent);
        }
    }

    /**
     * Logs out first and restarts only after logout has finished, whether it succeeded or failed,
     * so the restart never overlaps a pending logout.
     */
    public void restartApplication(final Activity activity, final boolean delayed) {
        StringBuilder sb = new StringBuilder();
        sb.append("restartApplication() called with: context = [");
        sb.append(activity);
        sb.append("], delayed = [");
        sb.append(delayed);
        sb.append("]");
        LogoutFuture<LogoutResponse> logout = ServiceLocator.getInstance().getSessionManager().logout(activity);
        // A null future means there is nothing to wait for, so the restart happens at once.
        if (logout == null) {
            restartProcess(activity, delayed);
        } else {
            logout.addCallback(new FutureCallback<LogoutResponse>() {
                @Override
                public void onSuccess(LogoutResponse logoutResponse) {
                    FeatureNavigator.this.restartProcess(activity, delayed);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    FeatureNavigator.this.restartProcess(activity, delayed);
                }
            });
        }
    }

    /**
     * Builds the package's own launch Intent and either starts it now or schedules it, then
     * finishes the activity and ends the process with exit(0), so no code after this call runs.
     */
    public final void restartProcess(Activity activity, boolean delayed) {
        // getLaunchIntentForPackage can return null when the package has no launcher activity; the
        // addFlags call below would then throw.
        Intent launchIntentForPackage = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        launchIntentForPackage.addFlags(335577088);
        launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
        if (delayed) {
            // For a delayed restart the launch Intent is wrapped in a PendingIntent and handed to
            // AlarmManager for one second from now, so the new start comes from the alarm after
            // this process has exited.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity.getBaseContext(), 0, launchIntentForPackage, 67108864);
            ((AlarmManager) activity.getSystemService("alarm")).set(1, System.currentTimeMillis() + 1000, pendingIntent);
        } else {
            activity.startActivity(launchIntentForPackage);
        }
        activity.finish();
        Runtime.getRuntime().exit(0);
    }

    /**
     * Easy activation needs both the configuration's enabled flag under the feature's toString()
     * key and a secured device.
     */
    public final boolean isEasyActivationEnabled(Activity activity) {
        String featureName = Feature.easyActivation.toString();
        boolean enabled = ServiceLocator.getInstance().getConfig().getConfig(featureName).getBoolean("enabled");
        // Both checks always run.
        boolean deviceSecured = DeviceSecurity.isDeviceSecured(activity);
        return enabled && deviceSecured;
    }

    /**
     * The listener is attached before the dialog fragment is added, so it is in place before any
     * callback; the commit is asynchronous and the dialog shows once the fragment manager runs the
     * transaction.
     */
    public void showFingerprintDialog(AppCompatActivity appCompatActivity, String featureAfterLogin, Intent intentAfterLogin, FingerprintDialogListener fingerprintDialogListener) {
        FingerprintDialog newLogin = FingerprintDialog.newLogin(featureAfterLogin, intentAfterLogin);
        newLogin.setListener(fingerprintDialogListener);
        appCompatActivity.getSupportFragmentManager().beginTransaction().add(newLogin, FingerprintDialog.classTag).commit();
    }

}
