/*
 * Maps the getSubmitPaymentResponse XML reply: six optional payment variants and an optional
 * standing order, each with Lombok-generated getters and setters. getPaymentResponse picks the
 * submitted payment out of the variants.
 */
package com.albedor.android.mbanking.feature.payments.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;
import com.albedor.android.mbanking.feature.payments.model.account_transfer.AccountTransfer;
import com.albedor.android.mbanking.feature.payments.model.domestic_bank_transfer.DomesticPayment;
import com.albedor.android.mbanking.feature.payments.model.international_transfer.InternationalPayment;
import com.albedor.android.mbanking.feature.payments.model.ipi_transfer.IpiPayment;
import com.albedor.android.mbanking.feature.payments.model.orange_transfer.OrangePaymentSlip;
import com.albedor.android.mbanking.feature.payments.model.red.RedPaymentSlip;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrderModel;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Setter
@Getter
@Root(name = "getSubmitPaymentResponse", strict = false)
public class SubmitPaymentResponse extends FnnResponse {
    private static final long serialVersionUID = -1774450960686296945L;

    @Element(required = false)
    private OrangePaymentSlip orangePayment;

    @Element(required = false)
    private RedPaymentSlip redPayment;

    @Element(required = false)
    private DomesticPayment domesticPayment;

    @Element(required = false)
    private InternationalPayment internationalPayment;

    @Element(required = false)
    private AccountTransfer accountTransfer;

    @Element(required = false)
    private IpiPayment ipiPayment;

    /**
     * Not a Payment, so getPaymentResponse ignores it even when it is the only element present.
     */
    @Element(required = false)
    private StandingOrderModel standingOrder;

    /**
     * Checks the variants in the same order as PaymentOrder.getPaymentType, so the first non-null
     * one wins when several are present. Returns null when none is present.
     */
    public Payment getPaymentResponse() {

        if (accountTransfer != null) {
            return accountTransfer;
        }
        if (orangePayment != null) {
            return orangePayment;
        }
        if (redPayment != null) {
            return redPayment;
        }
        if (domesticPayment != null) {
            return domesticPayment;
        }
        if (internationalPayment != null) {
            return internationalPayment;
        }
        if (ipiPayment != null) {
            return ipiPayment;
        }
        return null;

    }

}
