package com.albedor.android.mbanking.feature.payments.model.trusted_recipients;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The answer to getTrustedRecipients: the user's recent recipients.
 */
@Root(name = "getTrustedRecipientsResponse", strict = false)
public class TrustedRecipientsResponse extends FnnResponse {

    @Element(name = "recipients", required = false)
    private TrustedRecipients recipients;

    public TrustedRecipients getRecipients() {
        return recipients;
    }
}
