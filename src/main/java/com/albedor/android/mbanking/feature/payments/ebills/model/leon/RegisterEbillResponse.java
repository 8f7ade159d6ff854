package com.albedor.android.mbanking.feature.payments.ebills.model.leon;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

/**
 * The Class RegisterEbillResponse.
 */
public class RegisterEbillResponse extends FnnResponse {

    /**
     * Instantiates a new register ebill response.
     */
    public RegisterEbillResponse() {
    }
}
