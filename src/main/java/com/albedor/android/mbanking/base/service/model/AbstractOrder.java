/*
 * Base for orders read from XML, where every attribute and the status element are optional and
 * stay null when absent. isActive reads the status group, and compareTo sorts orders
 * newest-modified first.
 */
package com.albedor.android.mbanking.base.service.model;

import com.albedor.android.mbanking.feature.payments.model.Status;

import app.banking.mobile.shared.common.date.DateConverter;

import java.io.Serializable;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public abstract class AbstractOrder implements Serializable, Comparable<AbstractOrder> {
    /**
     * Fixed so that serialized orders still load after compatible changes to the class.
     */
    private static final long serialVersionUID = -1376932326208387083L;

    @Attribute(required = false)
    private String orderCreationDateTime;

    @Attribute(required = false)
    private String orderId;

    @Attribute(required = false)
    private String orderModifDateTime;

    @Element(required = false)
    private Status orderStatus;

    @Attribute(required = false)
    private String orderStatusGrp;

    public String getOrderCreationDateTime() {
        return orderCreationDateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderModifDateTime() {
        return orderModifDateTime;
    }

    public Status getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusGrp() {
        return orderStatusGrp;
    }

    /**
     * Called on the literal, so a null status group gives false instead of throwing; "active" also
     * matches.
     */
    public boolean isActive() {
        return "ACTIVE".equalsIgnoreCase(orderStatusGrp);
    }

    public void setOrderCreationDateTime(String orderCreationDateTime) {
        this.orderCreationDateTime = orderCreationDateTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderModifDateTime(String orderModifDateTime) {
        this.orderModifDateTime = orderModifDateTime;
    }

    public void setOrderStatus(Status orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusGrp(String orderStatusGrp) {
        this.orderStatusGrp = orderStatusGrp;
    }

    /**
     * Orders by modification date, newest first.
     */
    @Override
    public int compareTo(AbstractOrder another) {
        // Both dates are parsed with the same format argument. If a parse yields null, that
        // order sorts after those with a date.
        Date d1 = DateConverter.parseDate(orderModifDateTime, (byte) 10);
        // another must not be null, or this line throws a NullPointerException.
        Date d2 = DateConverter.parseDate(another.getOrderModifDateTime(), (byte) 10);
        if (d1 == null || d2 == null) {
            // Both null gives 0; only this date null gives 1, placing this order after the other.
            return d1 == null ? (d2 == null ? 0 : 1) : -1;
        }
        // Reversed operands give newest first: if this order's date is later, d2.compareTo(d1) is
        // negative, so this order sorts ahead.
        return d2.compareTo(d1);
    }

}
