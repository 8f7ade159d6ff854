/*
 * Response for the form submission: Simple XML maps a becomeCustomer root and skips unknown
 * elements, with every field inherited.
 */
package com.albedor.android.mbanking.feature.become_a_customer.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.base.service.model.NonCriticalResponse;

import org.simpleframework.xml.Root;

@Root(name = "becomeCustomer", strict = false)
public class BecomeACustomerModel extends FnnResponse implements NonCriticalResponse {
}
