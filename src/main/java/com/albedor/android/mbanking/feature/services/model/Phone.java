package com.albedor.android.mbanking.feature.services.model;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * general class that contains phone data.
 */
@Element(name = "phone")
public class Phone implements Serializable {

    @Attribute(required = false)
    private String number;

    @Attribute(required = false)
    private String remark;

    /**
     * The stored number is passed through StringUtils.defaultString before it is returned; setNumber stores the value
     * unchanged.
     */
    public String getNumber() {
        return StringUtils.defaultString(number);
    }

    public String getRemark() {
        return remark;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
