package com.albedor.android.mbanking.feature.payments.ebills.model.leon;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Class GetTermContentEbillResponse.
 */
@Root(name = "getTermContentEbillResponse")
public class GetTermContentEbillResponse extends FnnResponse {

    /**
     * The terms of use, as HTML.
     */
    @Element(required = false, data = true)
    private String content;

    /**
     * Gets the content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }
}
