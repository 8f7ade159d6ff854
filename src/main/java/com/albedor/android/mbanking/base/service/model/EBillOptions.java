/*
 * Records the e-bill setup: an optional id and two optional Paynet settings with explicit
 * defaults. Registration is judged only by whether the id has text, independent of the activation
 * flag or the version.
 */
package com.albedor.android.mbanking.base.service.model;

import lib.common.text.util.StringUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element(name = "ebillOptions")
public class EBillOptions implements Serializable {
    public static final int LEON_PAYNET_VERSION =  3;

    @Attribute(required = false)
    private String ebillId;

    /**
     * These initial values remain when the attributes are absent: not activated, and version 0.
     */
    @Attribute(required = false)
    private boolean paynetActivated = false;

    @Attribute(required = false)
    private int paynetVersion = 0;

    public String getEbillId() {
        return ebillId;
    }

    public int getPaynetVersion() {
        return paynetVersion;
    }

    public boolean isPaynetActivated() {
        return paynetActivated;
    }

    /**
     * Looks only at ebillId, so an account can count as registered while paynetActivated is false.
     */
    public boolean isRegisteredForEbills() {
        return StringUtils.hasText(ebillId);
    }

    public void setEbillId(String ebillId) {
        this.ebillId = ebillId;
    }

    public void setPaynetActivated(boolean paynetActivated) {
        this.paynetActivated = paynetActivated;
    }

    public void setPaynetVersion(int paynetVersion) {
        this.paynetVersion = paynetVersion;
    }
}
