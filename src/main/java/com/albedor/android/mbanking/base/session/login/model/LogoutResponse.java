package com.albedor.android.mbanking.base.session.login.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Root;

/**
 * This class represents mapping of logoutResponse.
 */
@Root(name = "getLogoutResponse", strict = false)
public class LogoutResponse extends FnnResponse {

}
