package com.albedor.android.mbanking.feature.payments.ebills.model.leon;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

/**
 * The Class AllowAccountEbillResponse.
 */
public class AllowAccountEbillResponse extends FnnResponse {
}
