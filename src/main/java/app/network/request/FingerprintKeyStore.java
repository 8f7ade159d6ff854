package app.network.request;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Keeps the password for the fingerprint login, encrypted with a key of the Android key store that
 * only a recognized fingerprint unlocks, and the user's answers about using the fingerprint.
 */
public class FingerprintKeyStore {
    private static final String LOG_TAG = FingerprintKeyStore.class.getSimpleName();
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "mbanking.fingerprint";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final String USAGE_ACCEPTED = "fingerprintUsageAccepted";
    private static final String MIGRATED = "fingerprintMigrated";
    private static final String CONTENT = "fingerprintContent";
    private static final String IV = "fingerprintIv";

    private final Context context;
    private final SharedPreferences preferences;
    private Cipher cipher;
    private int cipherMode;
    private String content;
    private String iv;

    public FingerprintKeyStore(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        content = preferences.getString(CONTENT, null);
        iv = preferences.getString(IV, null);
    }

    public boolean isUsageAnswered() {
        return preferences.contains(USAGE_ACCEPTED);
    }

    public boolean isUsageAccepted() {
        return preferences.getBoolean(USAGE_ACCEPTED, false);
    }

    public void setUsageAccepted(boolean accepted) {
        preferences.edit().putBoolean(USAGE_ACCEPTED, accepted).apply();
    }

    public boolean isLockScreenSecured() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }

    public boolean hasEnrolledFingerprints() {
        return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }

    /**
     * @return true if the device has a fingerprint reader with an enrolled finger
     */
    public boolean isAvailable() {
        return FingerprintManagerCompat.from(context).isHardwareDetected() && hasEnrolledFingerprints();
    }

    /**
     * @param withStoredLogin also require that the user accepted the fingerprint usage and a password is stored for it
     */
    public boolean isSupported(boolean withStoredLogin) {
        return isAvailable() && (!withStoredLogin || (isUsageAccepted() && content != null));
    }

    /**
     * The user does not want to log in with the fingerprint: the stored password is dropped.
     */
    public void disableFingerprint() {
        setUsageAccepted(false);
        reset();
    }

    /**
     * Drops the stored password and the key that encrypted it.
     */
    public void reset() {
        content = null;
        iv = null;
        cipher = null;
        preferences.edit().remove(CONTENT).remove(IV).remove(MIGRATED).apply();
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            keyStore.deleteEntry(KEY_NAME);
        } catch (GeneralSecurityException | java.io.IOException e) {
            Log.w(LOG_TAG, "The fingerprint key can not be deleted", e);
        }
    }

    public boolean isMigrated() {
        return preferences.getBoolean(MIGRATED, false);
    }

    public void setMigrated(boolean migrated) {
        preferences.edit().putBoolean(MIGRATED, migrated).apply();
    }

    /**
     * Creates the key that encrypts the password; it can only be used after a fingerprint was recognized.
     */
    public void createKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (GeneralSecurityException e) {
            Log.w(LOG_TAG, "The fingerprint key can not be created", e);
        }
    }

    /**
     * @param mode {@link Cipher#ENCRYPT_MODE} or {@link Cipher#DECRYPT_MODE}
     * @return the cipher that the fingerprint unlocks, or null if there is no usable key
     */
    public Cipher createCipher(int mode) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            if (key == null || (mode == Cipher.DECRYPT_MODE && iv == null)) {
                return null;
            }
            Cipher newCipher = Cipher.getInstance(TRANSFORMATION);
            if (mode == Cipher.DECRYPT_MODE) {
                newCipher.init(mode, key, new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
            } else {
                newCipher.init(mode, key);
            }
            cipher = newCipher;
            cipherMode = mode;
            return cipher;
        } catch (GeneralSecurityException | java.io.IOException e) {
            Log.w(LOG_TAG, "The fingerprint cipher can not be created", e);
            return null;
        }
    }

    public Cipher getMigratedCipher() {
        return createCipher(Cipher.DECRYPT_MODE);
    }

    public String getMigratedContent() {
        return decryptContent();
    }

    /**
     * Encrypts the content with the cipher unlocked by the last recognized fingerprint.
     */
    public void encryptContent(String plainContent) {
        try {
            if (cipher == null || cipherMode != Cipher.ENCRYPT_MODE) {
                cipher = createCipher(Cipher.ENCRYPT_MODE);
            }
            byte[] encrypted = cipher.doFinal(plainContent.getBytes(StandardCharsets.UTF_8));
            iv = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP);
            content = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.w(LOG_TAG, "The content can not be encrypted", e);
        }
    }

    /**
     * @return the stored content, decrypted with the cipher unlocked by the last recognized fingerprint
     */
    public String decryptContent() {
        try {
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.w(LOG_TAG, "The content can not be decrypted", e);
            return null;
        }
    }

    public void save() {
        preferences.edit().putString(CONTENT, content).putString(IV, iv).apply();
    }
}
