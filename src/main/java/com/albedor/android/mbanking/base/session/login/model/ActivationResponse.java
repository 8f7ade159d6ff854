package com.albedor.android.mbanking.base.session.login.model;

/**
 * Adds nothing to LoginResponse, so state and certificate parse the same way.
 */
public class ActivationResponse extends LoginResponse {
}
