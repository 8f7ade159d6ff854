/*
 * Maps an image element purely from attributes: href is the only required one, device stays null
 * when absent, and factor keeps the int default of 0 when absent.
 */
package com.albedor.android.mbanking.feature.services.location.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

/**
 * Data holding object for image element of {@link LocationDetails} data elements.
 *
 */
public class Image implements Serializable {

    @Attribute(required=false)
    private String device;

    /**
     * Without required=false Simple XML treats this attribute as mandatory, so an image element
     * lacking href makes the whole read fail.
     */
    @Attribute
    private String href;

    @Attribute(required=false)
    private int factor;

    public String getDevice() {
        return device;
    }

    public int getFactor() {
        return factor;
    }

    public String getHref() {
        return href;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setHref(String href) {
        this.href = href;
    }

}
