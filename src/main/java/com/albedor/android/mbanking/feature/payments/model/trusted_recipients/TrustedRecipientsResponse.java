package com.albedor.android.mbanking.feature.payments.model.trusted_recipients;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

/**
 * The user's trusted payment recipients. Unknown elements are ignored because strict is false.
 */
@Root(name = "getTrustedRecipientsResponse", strict = false)
public class TrustedRecipientsResponse extends FnnResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the response has no recipients element.
     */
    @Element(required = false)
    private Recipients recipients;

    public Recipients getRecipients() {
        return recipients;
    }

    /**
     * The recipient entries of the response.
     */
    @Root(name = "recipients", strict = false)
    public static class Recipients implements Serializable {

        private static final long serialVersionUID = 1L;

        @ElementList(entry = "recipient", inline = true, required = false)
        private List<RecipientType> recipient;

        public List<RecipientType> getRecipient() {
            return recipient;
        }
    }
}
