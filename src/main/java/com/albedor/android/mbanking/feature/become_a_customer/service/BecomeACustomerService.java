/*
 * Posts the become-a-customer form by filling the become_customer_request.mustache template with
 * formValues. The request goes to the configured service URL through the bank request service's
 * http client, and the answer is read as a BecomeACustomerModel.
 */
package com.albedor.android.mbanking.feature.become_a_customer.service;

import android.app.Activity;

import com.albedor.android.mbanking.feature.become_a_customer.model.BecomeACustomerModel;

import java.util.Map;

import app.core.ServiceLocator;
import app.network.request.BankRequestService;
import core.request.LogoutFuture;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;

/**
 * Sends the "become a customer" form to the bank.
 */
public class BecomeACustomerService {

    @SuppressWarnings("unchecked")
    public LogoutFuture<BecomeACustomerModel> submitForm(Map<String, MustacheReplacementValue> formValues, Activity activity) {
        BankRequestService requestService = ServiceLocator.getInstance().getRequests().getBankRequestService();
        // The response class is BecomeACustomerModel, which matches the unchecked cast of the
        // returned future.
        return (LogoutFuture<BecomeACustomerModel>) requestService.postRequest(
                ServiceLocator.getInstance().getServiceUrls().getBecomeCustomerServiceUrl(), "become_customer_request.mustache",
                formValues, null, requestService.http, activity, BecomeACustomerModel.class);
    }
}
