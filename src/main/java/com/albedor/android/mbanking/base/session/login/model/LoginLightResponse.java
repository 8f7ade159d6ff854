package com.albedor.android.mbanking.base.session.login.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

/**
 * Declares no fields of its own. Only what FnnResponse maps is read.
 */
public class LoginLightResponse extends FnnResponse {

}
