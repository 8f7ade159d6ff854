/*
 * Runs a fingerprint scan tied to a cipher from the app's fingerprint key store, in one of two
 * stages. In AUTHENTICATE it encrypts and stores the given content. In LOGIN it decrypts the
 * stored content and logs in with it and the saved contract number, then shows the outcome from
 * local broadcasts. Arguments are read in onCreate, texts and views are set up in onViewCreated
 * with a 30-second timeout, and onResume/onPause start and stop both the scan and the broadcast
 * receiver. Scan callbacks, timeouts and login results all update the same status text, icon and
 * tint, and report to the listener as success, cancel or fallback.
 */
package com.albedor.android.mbanking.base.session.login.controller.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.albedor.android.girders.core.io.file.object.ObjectStorageException;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.session.login.controller.LoginManager;
import com.albedor.android.mbanking.base.session.login.model.ActivationData;

import bank.mobile.android.app.ColorResources;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.bank.mobile.base.StyleIds;
import app.core.ServiceLocator;
import app.logging.Logger;
import app.network.request.FingerprintKeyStore;
import app.security.fingerprint.FingerprintDialogListener;
import app.config.FingerprintSupport;
import app.config.TextHelper;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;

/**
 * Build instances through newAuthenticate or newLogin, because onCreate reads every setting from
 * the arguments bundle and assumes it exists.
 */
public class FingerprintDialog extends AppCompatDialogFragment {
    /**
     * Chooses the cipher mode and the work done after a successful scan: LOGIN decrypts stored
     * content, AUTHENTICATE encrypts new content.
     */
    public enum Stage {
        AUTHENTICATE,
        LOGIN
    }

    public static final String logTag = FingerprintDialog.class.getSimpleName();
    public static final String classTag = FingerprintDialog.class.getSimpleName();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; hint
     * resets are posted here.
     */
    public final Handler uiHandler = new Handler();
    public Button button;
    public TextView statusText;
    public ImageView iconView;
    public String dialogTitle;
    public String message;
    public ProgressBar progressBar;
    public Drawable iconTint;
    public String contentToEncrypt;
    public FingerprintManager fingerprintManager;
    /**
     * Non-null only while a scan may be running; cancelAuth cancels it and sets it back to null.
     */
    public CancellationSignal cancellationSignal;
    public FingerprintDialogListener listener;
    public String lockedFeature;
    public String contractNumber;
    public Intent intentAfterLogin;
    public Stage stage;
    public FingerprintKeyStore fingerprintKeyStore;
    /**
     * Fires timeoutRunnable 30 seconds after the view is created unless a completed stage or a
     * lockout removes it first.
     */
    public final Handler timeoutHandler = new Handler();
    /**
     * Stays true once set, so every later onResume shows the fallback hint instead of starting a
     * new scan.
     */
    public boolean timedOut = false;
    /**
     * Receives the login outcome as local broadcasts; it is registered only between onResume and
     * onPause, so a result sent while paused is not seen.
     */
    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("mbanking.loginSuccess")) {
                showSuccessState();
            } else if (intent.getAction().equals("mbanking.loginFailure")) {
                showLoginError();
            }
        }
    };
    /**
     * Restores the default message, icon and tint after a temporary error or help hint; it does
     * nothing when the fragment is not resumed, so a delayed post that runs after a pause leaves
     * the views alone.
     */
    public final Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isResumed()) {
                return;
            }
            statusText.setText(message);
            iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_fingerprint));
            iconTint.setTint(ContextCompat.getColor(requireContext(), ColorResources.fingerprint_default));
        }
    };

    public final Runnable timeoutRunnable = this::onTimeout;

    /**
     * The flag is set even when the dialog is paused, so the hint is shown on the next onResume
     * instead.
     */
    private void onTimeout() {
        timedOut = true;
        if (isResumed()) {
            showFallbackHint();
        }
    }

    /**
     * The listener decides what the button does, given the current stage and the host activity.
     */
    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onStageClosed(this, stage, requireActivity());
        }
    }

    /**
     * Creates a new FingerprintDialog instance that starts authentication.
     *
     * @param contentToEncrypt The content to encrypt through the authentication.
     * @param lockedFeature    The feature for which we need fingerprint authentication
     * @return A newly instantiated authentication dialog.
     */
    public static FingerprintDialog newAuthenticate(String contentToEncrypt, String lockedFeature) {
        // These keys must match the ones onCreate reads; contentToEncrypt is what completeStage
        // stores after a successful scan.
        Bundle args = new Bundle();
        args.putString("contentToEncrypt", contentToEncrypt);
        args.putString("lockedFeature", lockedFeature);
        args.putSerializable("stage", Stage.AUTHENTICATE);

        FingerprintDialog fragment = new FingerprintDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates a new FingerprintDialog instance that starts authentication.
     *
     * @param lockedFeature     The feature for which we need fingerprint authentication
     * @param intentAfterLogin  The intent to be started after login success.
     * @return A newly instantiated authentication dialog.
     */
    public static FingerprintDialog newLogin(String lockedFeature, Intent intentAfterLogin) {
        // No contentToEncrypt is stored here, so that field is null in the LOGIN stage.
        Bundle args = new Bundle();
        args.putString("lockedFeature", lockedFeature);
        args.putParcelable("intentAfterLogin", intentAfterLogin);
        args.putSerializable("stage", Stage.LOGIN);

        FingerprintDialog fragment = new FingerprintDialog();
        fragment.setArguments(args);

        return fragment;
    }

    public final void registerLoginReceiver() {
        // One filter covers both outcomes, so a single registration delivers success and failure
        // to loginReceiver.
        IntentFilter filter = new IntentFilter("mbanking.loginSuccess");
        filter.addAction("mbanking.loginFailure");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                loginReceiver,
                filter
        );
    }

    /**
     * Removing first keeps at most one reset pending: a failure at 0 ms schedules a reset for 1500
     * ms, and a help hint at 1000 ms replaces it with one at 2500 ms. A delay of 0 restores the
     * default hint on the next loop pass.
     */
    public final void scheduleHintReset(int delayMs) {
        uiHandler.removeCallbacks(resetHintRunnable);
        uiHandler.postDelayed(resetHintRunnable, delayMs);
    }

    /**
     * Sets the FingerprintDialog listener to receive authentication events.
     *
     * @param listener The listener to be notified about the authentication outcome.
     */
    public void setListener(final FingerprintDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the icon and button for the spinner while the login request runs.
     */
    public final void showProgress() {
        iconView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
    }

    /**
     * Each call makes a new CancellationSignal, so cancelAuth can stop exactly this scan.
     */
    public final void startFingerprintAuth() {
        scheduleHintReset(0);
        cancellationSignal = new CancellationSignal();
        Cipher cipher;
        // Before migration a new cipher is made in the mode the stage needs (LOGIN decrypts,
        // AUTHENTICATE encrypts); after migration the stored cipher is reused.
        if (!fingerprintKeyStore.isMigrated()) {
            cipher = fingerprintKeyStore.createCipher(stage == Stage.LOGIN ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE);
        } else {
            cipher = fingerprintKeyStore.getMigratedCipher();
        }

        // A missing cipher or unavailable hardware ends the attempt without scanning: the user
        // sees a toast and the listener gets onFallback.
        if (
                cipher == null
                        ||
                        !FingerprintSupport.isFingerprintAvailable(requireActivity())) {
            Log.w(logTag, "Failed to start fingerprint scanner. Will fallback to login.");
            Toast.makeText(requireContext(), getString(StringIds.fingerprint_not_recognized), Toast.LENGTH_LONG).show();
            if (listener != null) {
                listener.onFallback(this);
            }
            return;
        }

        // Wrapping the cipher in a CryptoObject ties the scan to it; results arrive in
        // authCallback.
        fingerprintManager.authenticate(
                new FingerprintManager.CryptoObject(cipher),
                cancellationSignal,
                0,
                authCallback,
                null /*handler */
        );
    }

    /**
     * Called only after a successful scan; the timeout is removed first so the fallback hint
     * cannot overwrite the result later.
     */
    public final void completeStage() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
        switch (stage) {
            case LOGIN:
                try {
                    String keyUsedForContent;
                    // Unmigrated content is decrypted with the old key, then re-encrypted and
                    // saved before login continues.
                    if (!fingerprintKeyStore.isMigrated()) {
                        keyUsedForContent = fingerprintKeyStore.decryptContent();
                        fingerprintKeyStore.encryptContent(keyUsedForContent);
                        fingerprintKeyStore.save();
                    } else {
                        keyUsedForContent = fingerprintKeyStore.getMigratedContent();
                    }
                    // A null or empty contract number is handled by loginWithCredentials, which
                    // reports onFallback.
                    String contractNumber = (String) ServiceLocator.getInstance().getFileStorage().load("contractNumber");
                    loginWithCredentials(contractNumber, keyUsedForContent);
                } catch (ObjectStorageException e) {
                    Toast.makeText(requireContext(), requireContext().getString(StringIds.fingerprint_login_error), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFallback(this);
                    }
                }
                break;
            case AUTHENTICATE:
                // Marking the store as migrated makes later LOGIN scans use the migrated cipher
                // and content.
                fingerprintKeyStore.encryptContent(contentToEncrypt);
                fingerprintKeyStore.setMigrated(true);
                fingerprintKeyStore.save();
                // When the locked feature is login itself, the host activity is finished and the
                // listener gets no onSuccess.
                if (Feature.login.name().equals(lockedFeature)) {
                    requireActivity().finish();
                } else if (listener != null) {
                    listener.onSuccess();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling the scan first stops further callbacks, so the timeout text and error icon stay
     * visible.
     */
    public final void showFallbackHint() {
        cancelAuth();
        uiHandler.removeCallbacks(timeoutRunnable);
        statusText.setText(requireContext().getString(StringIds.fingerprint_timeout));
        iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_fingerprint_error));
        iconTint.setTint(ContextCompat.getColor(requireContext(), ColorResources.fingerprint_error));
    }

    /**
     * Repeated calls are harmless because the signal is cleared after the first cancel.
     */
    public final void cancelAuth() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public final void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(loginReceiver);
    }

    /**
     * Must run before startFingerprintAuth: onViewCreated calls it before onResume, so in
     * AUTHENTICATE the key exists before a cipher is made from it.
     */
    public final void initTexts() {
        if (Stage.LOGIN == stage) {
            dialogTitle = requireContext().getString(StringIds.fingerprint_login_title);
            try {
                // If loading fails, contractNumber keeps its previous value, null on first use,
                // and the message is formatted with that value.
                contractNumber = (String) ServiceLocator.getInstance().getFileStorage().load("contractNumber");
            } catch (ObjectStorageException e) {
                e.printStackTrace();
            }
            message = TextHelper.getFormattedString(requireContext(), StringIds.fingerprint_login_message, contractNumber);
        } else if (Stage.AUTHENTICATE == stage) {
            dialogTitle = requireContext().getString(StringIds.fingerprint_authenticate_title);
            message = requireContext().getString(StringIds.fingerprint_authenticate_message);
            fingerprintKeyStore.createKey();
        }
    }

    /**
     * Every close through this method reports onCancel first; showSuccessState calls super.dismiss
     * to avoid this.
     */
    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onCancel(this);
        }
        super.dismiss();
    }

    /**
     * Empty or null contract number or password ends in onFallback, with no progress shown and no
     * login attempt.
     */
    public final void loginWithCredentials(String contractNumber, String password) {
        if (TextUtils.isEmpty(contractNumber) || TextUtils.isEmpty(password)) {
            if (listener != null) {
                listener.onFallback(this);
            }
            return;
        }
        showProgress();
        LoginManager loginManager = ServiceLocator.getInstance().getSessionManager();
        ActivationData activationData = null;
        try {
            // The activation data found for the contract number is needed for the login call
            // below.
            activationData = loginManager.getActivated(contractNumber, requireActivity());
        } catch (NoSuchAlgorithmException | ObjectStorageException | KeyStoreException | CertificateException |
                IOException e) {
            // Activation lookup errors are only logged; the null activation data below turns them
            // into a toast and onFallback.
            Logger.error(logTag, "Error getting activation data", e);
        }
        // The login call itself reports nothing to the listener here; success and failure reach it
        // through loginReceiver.
        if (activationData != null) {
            ServiceLocator.getInstance().getSessionManager().login(
                    activationData,
                    contractNumber,
                    password,
                    requireActivity()
            );
        } else {
            Toast.makeText(requireContext(), requireContext().getString(StringIds.fingerprint_login_error), Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onFallback(this);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read on each creation, so the key store is available before onViewCreated calls
        // initTexts.
        fingerprintKeyStore = ServiceLocator.getInstance().getFingerprintKeyStore();
        Bundle args = getArguments();
        contentToEncrypt = args.getString("contentToEncrypt");
        lockedFeature = args.getString("lockedFeature");
        intentAfterLogin = args.getParcelable("intentAfterLogin");
        // Reading the stage from the arguments means the chosen stage is kept when the fragment is
        // recreated.
        stage = (Stage) args.getSerializable("stage");

        fingerprintManager =
                (FingerprintManager) requireActivity().getSystemService(Context.FINGERPRINT_SERVICE);

        setStyle(STYLE_NORMAL, StyleIds.FingerprintDialogTheme);
        // Back presses and outside taps cannot close the dialog; it closes only through dismiss,
        // showSuccessState or the listener.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.dialog_fingerprint, container, false);
    }

    @Override
    public void onPause() {
        // Stops the scan and the receiver while paused; onResume starts both again unless the
        // timeout has passed.
        cancelAuth();
        unregisterLoginReceiver();
        super.onPause();
    }

    @Override
    public void onResume() {
        String logMessage = "onResume: Resuming dialog with state: " + stage.name();
        super.onResume();
        // After a timeout the scan is not restarted, so the user keeps seeing the fallback hint.
        if (timedOut) {
            showFallbackHint();
        } else {
            registerLoginReceiver();
            startFingerprintAuth();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Texts must exist before the title is set, and initTexts also creates the key for the
        // AUTHENTICATE stage.
        initTexts();
        getDialog().setTitle(dialogTitle);

        button = view.findViewById(ViewIds.fingerprint_button);
        statusText = view.findViewById(ViewIds.fingerprint_status);
        iconView = view.findViewById(ViewIds.fingerprint_icon);
        progressBar = view.findViewById(ViewIds.fingerprint_progress);

        // One drawable is the background of both icon and spinner, so each later setTint changes
        // the color behind both.
        iconTint = ContextCompat.getDrawable(requireContext(), DrawableIds.fingerprint_icon_background);
        iconView.setBackground(iconTint);
        progressBar.setBackground(iconTint);

        button.setOnClickListener(this::onConfirmClick);
        // Posted once per view creation; onTimeout sets timedOut and shows the fallback hint if
        // the dialog is resumed.
        timeoutHandler.postDelayed(timeoutRunnable, 30_000L);
    }

    /**
     * dismiss reports onCancel to the listener before the stored fingerprint data is reset.
     */
    public void fallBackToLoginActivity() {
        dismiss();
        fingerprintKeyStore.reset();
        Log.e(logTag, "fallBackToLoginActivity: Fingerprint authentication failed. Falling back to LoginActivity");
    }

    /**
     * Receives scan results from FingerprintManager; every branch updates the shared status text,
     * icon and tint.
     */
    public final FingerprintManager.AuthenticationCallback authCallback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(final int code, final CharSequence errString) {
            // Callbacks that arrive when the fragment is not resumed are ignored.
            if (!isResumed()) {
                return;
            }
            iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_fingerprint_error));
            iconTint.setTint(ContextCompat.getColor(requireContext(), ColorResources.fingerprint_error));
            // A lockout removes both the pending hint reset and the timeout, so the lockout
            // message stays in place.
            if (FingerprintManager.FINGERPRINT_ERROR_LOCKOUT == code) {
                uiHandler.removeCallbacks(resetHintRunnable);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                statusText.setText(requireContext().getString(StringIds.fingerprint_lockout));
            } else if (FingerprintManager.FINGERPRINT_ERROR_CANCELED != code) {
                statusText.setText(errString);
                scheduleHintReset(1500);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // A rejected finger does not end the scan; the error is shown for 1500 ms and then the
            // default hint returns.
            iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_fingerprint_error));
            iconTint.setTint(ContextCompat.getColor(requireContext(), ColorResources.fingerprint_failed));
            statusText.setText(requireContext().getString(StringIds.fingerprint_not_recognized));
            scheduleHintReset(1500);
        }

        @Override
        public void onAuthenticationHelp(final int code, final CharSequence helpString) {
            // Help messages from the sensor are shown as given and reset after 1500 ms like
            // failures.
            iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_fingerprint_help));
            iconTint.setTint(ContextCompat.getColor(requireContext(), ColorResources.fingerprint_help));
            statusText.setText(helpString);
            scheduleHintReset(1500);
        }

        @Override
        public void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
            // Removing the pending reset stops a previous error hint from replacing the recognized
            // state.
            uiHandler.removeCallbacks(resetHintRunnable);
            iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_fingerprint_success));
            iconTint.setTint(ContextCompat.getColor(requireContext(), ColorResources.fingerprint_success));
            statusText.setText(requireContext().getString(StringIds.fingerprint_recognized));
            setCancelable(false);
            completeStage();
        }
    };

    public final void showSuccessState() {
        // Reached from the login success broadcast, after showProgress has hidden the icon behind
        // the spinner.
        iconView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_fingerprint_success));
        iconTint.setTint(ContextCompat.getColor(requireContext(), ColorResources.fingerprint_success));
        statusText.setText(requireContext().getString(StringIds.fingerprint_login_success));
        // The dialog is closed without calling listener.onCancel, so the listener sees only onSuccess.
        super.dismiss();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public final void showLoginError() {
        // Reached from the login failure broadcast; the listener decides how to fall back.
        Toast.makeText(requireContext(), requireContext().getString(StringIds.fingerprint_login_error), Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onFallback(this);
        }
    }
}
