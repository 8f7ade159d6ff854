/*
 * Describes one advice entry: a required numeric id and name, plus an optional permission flag
 * that defaults to false.
 */
package com.albedor.android.mbanking.base.service.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element(name = "advicePermissions")
public class AdvicePermissions implements Serializable {
    private static final long serialVersionUID = -5475075076310452329L;

    /**
     * Required; a missing or non-numeric attribute makes the read fail.
     */
    @Attribute
    private int adviceId;

    /**
     * Missing attribute means the advice is not allowed.
     */
    @Attribute(required = false)
    private boolean allowedAdvice;

    @Attribute
    private String name;

    public int getAdviceId() {
        return adviceId;
    }

    public String getName() {
        return name;
    }

    public boolean isAllowedAdvice() {
        return allowedAdvice;
    }

    public void setAdviceId(int adviceId) {
        this.adviceId = adviceId;
    }

    public void setAllowedAdvice(boolean allowedAdvice) {
        this.allowedAdvice = allowedAdvice;
    }

    public void setName(String name) {
        this.name = name;
    }
}
