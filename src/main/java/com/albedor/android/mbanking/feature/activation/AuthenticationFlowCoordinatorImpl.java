/*
 * Holds the state of one activation or login attempt (contract number, password, activation code
 * and two flags) and decides from it which screen the AuthenticationNavigator shows next.
 * Credentials gathered over several screens pile up through activateOrLogin. That method either
 * passes them to the session manager for login or activation, or asks for whatever is still
 * missing. proceedAfterLogin and clearCredentials wipe them again. A fingerprint login prompt is
 * offered first while fingerprint is usable and not skipped, and dismissing it sets
 * fingerprintSkipped so later routing goes past it. checkFingerprintSetup drives
 * runFingerprintSteps, a step machine whose position lives in fingerprintStep so dialog callbacks
 * can resume it; resetStepAndExit clears it and ends the flow.
 */
package com.albedor.android.mbanking.feature.activation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.albedor.android.mbanking.base.controller.SplashScreenActivity;
import com.albedor.android.mbanking.base.controller.TermsOfUseActivity;
import com.albedor.android.mbanking.base.session.login.controller.LoginActivity;
import com.albedor.android.mbanking.base.session.login.controller.fingerprint.FingerprintDialog;
import com.albedor.android.mbanking.base.session.login.model.ActivationData;

import app.mobile.banking.core.StringIds;
import app.logging.Logger;
import app.network.request.FingerprintKeyStore;
import app.core.ServiceLocator;
import app.mobile.banking.core.framework.session.login.activation.ActivationActivity;
import app.security.fingerprint.FingerprintDialogListener;
import app.config.FingerprintSupport;
import app.config.TouchIdUtils;
import bank.mobile.android.app.feature.activation.ActivationUtils;
import bank.mobile.android.app.feature.activation.ActivityLauncher;
import bank.mobile.android.app.feature.activation.AuthenticationFlow;
import bank.mobile.android.app.feature.activation.AuthenticationNavigator;
import app.feature.flags.FeatureFlags;
import bank.mobile.android.app.feature.terms.data.TermsOfUseManager;
import org.apache.commons.lang3.StringUtils;

/**
 * Coordinates the activation and login flow and the navigation between its screens.
 */
public class AuthenticationFlowCoordinatorImpl implements AuthenticationFlow {
    public static final String TAG = AuthenticationFlowCoordinatorImpl.class.getName();

    public AuthenticationNavigator navigator;
    /**
     * Credentials entered so far: null until storeCredentials sets them, and set back to null by
     * clearCredentials.
     */
    public String contractNumber;
    public String password;
    public String activationCode;

    /**
     * Set when the user comes back to the activation welcome screen. While true, a password
     * without an activation code leads to the login screen rather than the activation code input;
     * clearCredentials resets it.
     */
    public boolean welcomeShown;
    /**
     * Set when the fingerprint login dialog is closed or falls back, so continueFlow and
     * routeToNextScreen stop offering it; only a completed login in proceedAfterLogin sets it back
     * to false.
     */
    public boolean fingerprintSkipped;
    /**
     * TouchId
     */
    public FingerprintStep fingerprintStep;

    public AuthenticationFlowCoordinatorImpl(AuthenticationNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void startActivation(AppCompatActivity caller) {
        navigator.startActivation(caller);
    }

    @Override
    public void continueFlow(AppCompatActivity caller) {
        // The fingerprint login comes first. Otherwise the activation code input is shown when
        // ActivationUtils says one is needed, and in every other case the activation screen.
        if (shouldShowFingerprint()) {
            showFingerprintDialog(caller);
        } else if (ActivationUtils.needsActivationCode(caller)) {
            navigator.showActivationCodeInput(caller);
        } else {
            navigator.showActivation(caller);
        }
    }

    @Override
    public void openStartScreen(AppCompatActivity caller) {
        navigator.openStartScreen(caller, null);
    }

    /**
     * Clears the stored credentials after login and navigates to the next screen.
     */
    @Override
    public void proceedAfterLogin(AppCompatActivity caller) {
        // With no logged-in session nothing happens. Credentials are dropped only after a
        // successful login, and fingerprintSkipped is reset so the fingerprint prompt can be
        // offered on a later start.
        if (ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {
            clearCredentials();
            fingerprintSkipped = false;

            if (TermsOfUseManager.getInstance().isAccepted()) {
                navigator.showMainScreen(caller);
            } else {
                navigator.showTermsOfUse(caller, false);
            }
        }
    }

    @Override
    public void handleActivityReturn(AppCompatActivity caller) {
        // welcomeShown is set after clearCredentials, which would otherwise put it back to false,
        // so a password entered next goes to login instead of the activation code input.
        if (caller instanceof ActivationWelcomeActivity) {
            clearCredentials();
            navigator.showActivation(caller);
            welcomeShown = true;
        } else if (caller instanceof LoginActivity) {
            navigator.showLogin(caller);
        }
    }

    @Override
    public void routeToNextScreen(AppCompatActivity currActivity, Bundle parameters) {
        if (isUserLoggedIn()) {
            // A logged-in user is passed on with finishCurrentFlow true, which finishOrNavigate
            // hands to showTermsOfUse when the terms are still open.
            boolean forceShowTouchId = true;
            finishOrNavigate(currActivity, forceShowTouchId);
        } else {
            // Same test as shouldShowFingerprint; after it, contract selection takes priority over
            // the start screen, which receives the given parameters.
            if (TouchIdUtils.isTouchIdUsable() && !fingerprintSkipped) {
                showFingerprintDialog(currActivity);

            } else if (ActivationUtils.isContractSelectionNeeded()) {
                navigator.showContractSelection(currActivity);
            } else {
                navigator.openStartScreen(currActivity, parameters);
            }
        }
    }

    /**
     * Launches the activation welcome screen unless the given activity is one of the flow screens.
     *
     * @param currActivity current Activity
     */
    @Override
    public void showWelcomeIfNeeded(final Activity currActivity) {
        // A finishing activity starts nothing, so a screen that is closing cannot bring up the
        // welcome screen.
        if (currActivity.isFinishing()) {
            return;
        }

        if (!isFlowScreen(currActivity)) {
            Intent activationWelcomeScreenIntent = new Intent(currActivity, ActivationWelcomeActivity.class);
            // NEW_TASK with CLEAR_TASK clears the activities of the current task, so the welcome
            // screen starts as the root and back cannot return to the caller.
            activationWelcomeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currActivity.startActivity(activationWelcomeScreenIntent);
        }
    }

    @Override
    public void activateOrLogin(AppCompatActivity currActivity, String pContractNumber, String pPassword, String pActivationCode) {
        // Only values that pass StringUtils.isNotBlank replace the stored ones, so fields from earlier calls are
        // kept and combined with these.
        storeCredentials(pContractNumber, pPassword, pActivationCode);

        // Without a contract number no activation data can be looked up, so continueFlow picks the
        // screen.
        if (StringUtils.isBlank(contractNumber)) {
            continueFlow(currActivity);
            return;
        }

        // Non-null activation data means the contract is known on this device, so only a login
        // with the password is needed and no activation code is used.
        ActivationData activationData = ActivationUtils.getActivationData(currActivity, contractNumber);

        if (activationData != null) {
            if (StringUtils.isNotBlank(password)) {
                ServiceLocator.getInstance().getSessionManager().login(activationData, contractNumber, password, currActivity);
            } else {
                navigator.showPasswordInput(currActivity);
            }
        } else if (StringUtils.isNotBlank(password) && StringUtils.isNotBlank(activationCode)) {
            ServiceLocator.getInstance().getSessionManager().activate(contractNumber, password, activationCode, currActivity);
        } else if (StringUtils.isNotBlank(password)) {
            //have password, but no activation code
            if (ActivationUtils.isActivationCodeEnabled() && !welcomeShown) {
                navigator.showActivationCodeInput(currActivity);
            } else {
                navigator.showLogin(currActivity);
            }
        } else if (StringUtils.isNotBlank(activationCode)) {
            //we have activation code, no password
            navigator.showPasswordInput(currActivity);
        } else {
            continueFlow(currActivity);
        }
    }

    @Override
    public boolean shouldShowFingerprint() {
        return TouchIdUtils.isTouchIdUsable() && !fingerprintSkipped;
    }

    @Override
    public void showFingerprintPrompt(AppCompatActivity currActivity) {
        showFingerprintDialog(currActivity);
    }

    @Override
    public void clearCredentials() {
        // fingerprintSkipped and fingerprintStep are left as they are; only the three credentials
        // and welcomeShown are reset.
        contractNumber = null;
        password = null;
        activationCode = null;

        welcomeShown = false;
    }

    @Override
    public void checkFingerprintSetup(ActivationActivity currActivity) {
        // Start the fingerprint steps only when fingerprint can be used and the usage was not asked yet
        boolean finished;
        if (TouchIdUtils.isTouchIdEnabledInPrefs() && FingerprintSupport.isFingerprintAvailable(currActivity)
                && !ServiceLocator.getInstance().getFingerprintKeyStore().isUsageAnswered()) {
            fingerprintStep = FingerprintStep.CHECK_USAGE_ASKED;
            finished = runFingerprintSteps(currActivity);
        } else {
            finished = true;
        }
        // finished is true when no fingerprint setup starts or when runFingerprintSteps ends at
        // once; false means a dialog is open and its callback will either resume the steps or call
        // resetStepAndExit.
        if (finished) {
            resetStepAndExit(currActivity);
        }
    }

    /**
     * @return true if the user is currently logged in, false otherwise
     */
    public boolean isUserLoggedIn() {
        // Any exception from the session manager counts as not logged in, so routeToNextScreen
        // takes its not-logged-in branch.
        try {
            return ServiceLocator.getInstance().getSessionManager().isLoggedIn();
        } catch (Exception e) {
            Log.e(TAG, "An error occurred while checking if user is logged in.");
            return false;
        }
    }

    /**
     * Finishes the current flow screen or hands over to the navigator.
     *
     * @param finishCurrentFlow passed on to the navigator.
     * @param currFlowActivity       current flow screen which is been shown.
     */
    public final void finishOrNavigate(AppCompatActivity currFlowActivity, boolean finishCurrentFlow) {
        // && binds before ||, so the first branch runs when the screen is neither splash nor
        // welcome, or when the terms are accepted. Only a splash or welcome screen with open terms
        // goes to showTermsOfUse. In the first branch only an ActivationActivity is finished, with
        // RESULT_OK; any other screen is left as it is.
        if (!(currFlowActivity instanceof SplashScreenActivity) && !(currFlowActivity instanceof ActivationWelcomeActivity) ||
            TermsOfUseManager.getInstance().isAccepted()) {
            if (currFlowActivity instanceof ActivationActivity) {
                currFlowActivity.setResult(Activity.RESULT_OK);
                currFlowActivity.finish();
            }
        } else {
            navigator.showTermsOfUse(currFlowActivity, finishCurrentFlow);
        }
    }

    /**
     * Runs all the fingerprint confirmations steps.
     */
    public boolean runFingerprintSteps(final ActivationActivity currActivity) {
        final FingerprintKeyStore fingerprintKeyStore = ServiceLocator.getInstance().getFingerprintKeyStore();

        if (fingerprintStep == null) {//should not happen
            Logger.logException(ServiceLocator.getInstance().getApplicationContext(),
                    new RuntimeException("fingerprintAuthenticationSetup, currStep not initialised."), "");
        }

        // Cases have no break, so each passed step sets fingerprintStep and falls into the next
        // case. One call advances as far as it can and stops at the first step that needs a
        // dialog, returning false; true means the steps are over.
        switch (fingerprintStep) {
            case CHECK_USAGE_ASKED:
                // The dialog callback records the answer, moves to CHECK_USAGE_ACCEPTED and calls
                // this method again, so false is returned here and checkFingerprintSetup does not
                // end the flow.
                if (!fingerprintKeyStore.isUsageAnswered()) {
                    TouchIdUtils.showFingerprintPrompt(currActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DialogInterface.BUTTON_POSITIVE == which) {
                                fingerprintKeyStore.setUsageAccepted(true);
                                // Accepting launches fingerprint setup for the stored contract
                                // number.
                                ActivityLauncher.start(currActivity, ActivationUtils.createFingerprintSetupIntent(contractNumber));
                            } else if (DialogInterface.BUTTON_NEGATIVE == which) {
                                fingerprintKeyStore.setUsageAccepted(false);
                                resetStepAndExit(currActivity);
                            }
                            fingerprintStep = FingerprintStep.CHECK_USAGE_ACCEPTED;
                            runFingerprintSteps(currActivity);
                        }
                    });

                    return false;
                } else {
                    fingerprintStep = FingerprintStep.CHECK_USAGE_ACCEPTED;
                }
            case CHECK_USAGE_ACCEPTED:
                // Declined usage ends the steps with true, so the caller ends the flow.
                if (!fingerprintKeyStore.isUsageAccepted()) {
                    return true;
                }

                fingerprintStep = FingerprintStep.CHECK_LOCKSCREEN_AND_FINGERPRINTS;
            case CHECK_LOCKSCREEN_AND_FINGERPRINTS:
                boolean lockScreenSetUp = fingerprintKeyStore.isLockScreenSecured();
                boolean isAtLeastOneFingerprintEnrolled = fingerprintKeyStore.hasEnrolledFingerprints();

                // A secured lock screen and at least one enrolled fingerprint are both required;
                // otherwise a settings dialog shows which one is missing and the steps stop here.
                if (!(lockScreenSetUp && isAtLeastOneFingerprintEnrolled)) {
                    TouchIdUtils.showFingerprintSettingsDialog(currActivity, fingerprintKeyStore.isLockScreenSecured(), fingerprintKeyStore.hasEnrolledFingerprints());
                    return false;
                }

                fingerprintStep = FingerprintStep.SHOW_TERMS_OF_USE;
            case SHOW_TERMS_OF_USE:
                // Use moves to AUTHENTICATE through a fresh call; Skip disables fingerprint in the
                // key store and ends the flow.
                TouchIdUtils.showFingerprintDialog(currActivity, new TouchIdUtils.FingerprintDialogListener() {

                    @Override
                    public void onUseFingerprint(DialogFragment fragment) {
                        if (fragment != null) {
                            fragment.dismiss();
                        }
                        fingerprintStep = FingerprintStep.AUTHENTICATE;
                        runFingerprintSteps(currActivity);
                    }

                    @Override
                    public void onSkipFingerprint(DialogFragment fragment) {
                        if (fragment != null) {
                            fragment.dismiss();
                        }

                        ServiceLocator.getInstance().getFingerprintKeyStore().disableFingerprint();
                        resetStepAndExit(currActivity);
                    }
                });
                return false;
            case AUTHENTICATE:
                // The dialog authenticates with the password stored by activateOrLogin.
                final FingerprintDialog dialog = FingerprintDialog.newAuthenticate(password, null);
                dialog.setListener(new FingerprintDialogListener() {
                    @Override
                    public void onSuccess() {
                        finishOrNavigate(currActivity, false);
                    }

                    @Override
                    public void onCancel(FingerprintDialog fingerprintDialog) {
                        resetStepAndExit(currActivity);
                    }

                    @Override
                    public void onFallback(FingerprintDialog fingerprintDialog) {
                        dialog.fallBackToLoginActivity();
                    }

                    @Override
                    public void onStageClosed(FingerprintDialog fingerprintDialog, FingerprintDialog.Stage currStage, Activity stageActivity) {
                        // Closing at the AUTHENTICATE stage ends the flow as success does; closing
                        // at any other stage logs the session out.
                        if (currStage == FingerprintDialog.Stage.AUTHENTICATE) {
                            finishOrNavigate(currActivity, false);
                        } else {
                            ServiceLocator.getInstance().getSessionManager().logout(stageActivity);
                        }
                        fingerprintDialog.dismiss();
                    }
                });
                currActivity.getSupportFragmentManager().beginTransaction().add(dialog, FingerprintDialog.classTag).commit();
                return false;
            default:
                return true;
        }
    }

    /**
     * Reset temp values and finish Activation.
     *
     * @param activity where we are finishing
     */
    public final void resetStepAndExit(ActivationActivity activity) {
        // Clearing the step marks that no setup is running before finishFlow ends the activity's
        // flow.
        fingerprintStep = null;
        activity.finishFlow();
    }

    public final void onFingerprintDismissed(AppCompatActivity currActivity, FingerprintDialog fingerprintDialog) {
        // Marking the prompt as skipped stops it being offered again. A splash screen resets
        // feature flags and opens the start screen. A welcome screen calls continueFlow, which now
        // picks the activation code input or activation screen. Other screens only lose the
        // dialog.
        fingerprintSkipped = true;
        fingerprintDialog.dismiss();

        if (currActivity instanceof SplashScreenActivity) {
            FeatureFlags.reset();
            navigator.openStartScreen(currActivity, null);
        } else if (currActivity instanceof ActivationWelcomeActivity) {
            continueFlow(currActivity);
        }
    }

    public final boolean isFlowScreen(final Activity currActivity) {
        // Screens that belong to the flow itself; showWelcomeIfNeeded starts nothing from these.
        return currActivity instanceof TermsOfUseActivity
                || currActivity instanceof ActivationWelcomeActivity
                || currActivity instanceof ActivationActivity;
    }

    public final void showFingerprintDialog(final AppCompatActivity activity) {
        // Cancel does nothing. A closed stage and a fallback are both treated as dismissal;
        // fallback also shows a toast.
        navigator.showFingerprintLogin(activity, new FingerprintDialogListener() {
            @Override
            public void onSuccess() {
                finishOrNavigate(activity, false);
            }

            @Override
            public void onCancel(FingerprintDialog fingerprintDialog) {
            }

            @Override
            public void onStageClosed(FingerprintDialog fingerprintDialog, FingerprintDialog.Stage currStage, Activity currActivity) {
                onFingerprintDismissed(activity, fingerprintDialog);
            }

            @Override
            public void onFallback(FingerprintDialog fingerprintDialog) {
                onFingerprintDismissed(activity, fingerprintDialog);
                Toast.makeText(activity, StringIds.fingerprint_fallback_message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void storeCredentials(String pContractNumber, String pPassword, String pActivationCode) {
        // A blank or null argument keeps the earlier value, so this never clears a field;
        // clearCredentials does that.
        if (StringUtils.isNotBlank(pContractNumber)) {
            contractNumber = pContractNumber;
        }

        if (StringUtils.isNotBlank(pPassword)) {
            password = pPassword;
        }

        if (StringUtils.isNotBlank(pActivationCode)) {
            activationCode = pActivationCode;
        }
    }

    /**
     * Different steps in the fingerprint confirmation process.
     */
    public enum FingerprintStep {
        /**
         * Order matches the fall-through order of the switch in runFingerprintSteps.
         */
        CHECK_USAGE_ASKED,
        CHECK_USAGE_ACCEPTED,
        CHECK_LOCKSCREEN_AND_FINGERPRINTS,
        SHOW_TERMS_OF_USE,
        AUTHENTICATE
    }
}
