package com.albedor.android.mbanking.feature.payments.model.trusted_recipients;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

/**
 * The list of recent (trusted) recipients.
 */
@Root(name = "recipients", strict = false)
public class TrustedRecipients implements Serializable {

    @ElementList(entry = "recipient", inline = true, required = false)
    private List<RecipientType> recipient;

    public List<RecipientType> getRecipient() {
        return recipient;
    }
}
