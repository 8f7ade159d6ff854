package com.albedor.android.mbanking.base.session.login.model;

import java.security.KeyStore;

/**
 * Pairs a keystore with the password that opens it. Neither value is checked for null.
 */
public class ActivationData {

	private final KeyStore keystore;
	private final String keystorePassword;

	public ActivationData(KeyStore keystore, String keystorePassword) {
		this.keystore = keystore;
		this.keystorePassword = keystorePassword;
	}
	
	public KeyStore getKeystore() {
		return keystore;
	}
	
	public String getKeystorePassword() {
		return keystorePassword;
	}
}
