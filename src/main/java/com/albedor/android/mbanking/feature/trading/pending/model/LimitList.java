/*
 * Wraps the limit types offered for an order together with the id of the default one, as parsed
 * from XML.
 */
package com.albedor.android.mbanking.feature.trading.pending.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element
public class LimitList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A required attribute, so parsing fails without it.
     */
    @Attribute
    private String defaultLimitTypeId;

    /**
     * Inline and optional: the Limit elements sit directly inside this element, and the list stays
     * null when none are present.
     */
    @ElementList(inline = true, required = false)
    private List<Limit> limitsList;

    public String getDefaultLimitTypeId() {
	return defaultLimitTypeId;
    }

    public List<Limit> getLimitList() {
	return limitsList;
    }

    public void setDefaultLimitTypeId(String defaultLimitTypeId) {
	this.defaultLimitTypeId = defaultLimitTypeId;
    }

    public void setLimitList(List<Limit> limitList) {
	this.limitsList = limitList;
    }
}
