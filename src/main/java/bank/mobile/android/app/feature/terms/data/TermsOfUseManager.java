package bank.mobile.android.app.feature.terms.data;

import lib.common.storage.prefs.PreferencesStore;

/**
 * Whether the user accepted the terms of use; the answer is kept in the preferences.
 */
public final class TermsOfUseManager {
    private static final String TERMS_ACCEPTED = "termsOfUseAccepted";
    private static TermsOfUseManager instance;

    public static TermsOfUseManager getInstance() {
        if (instance == null) {
            instance = new TermsOfUseManager();
        }
        return instance;
    }

    public boolean isAccepted() {
        return new PreferencesStore().getBoolean(TERMS_ACCEPTED, false);
    }

    public void setAccepted(boolean accepted) {
        new PreferencesStore().putBoolean(TERMS_ACCEPTED, accepted);
    }
}
