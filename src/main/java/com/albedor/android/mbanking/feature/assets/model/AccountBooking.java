/*
 * Holds one account booking read by Simple XML: date, description, type, counts, IDs and valuta
 * are attributes, and the amount and running balance are child elements. Every field is required,
 * so a booking missing any of them fails to parse. It implements IBooking through the amount,
 * balance, date, description and type getters, while bookingId, entryNumber, totalDetails and
 * valuta are reachable only on this concrete type.
 */
package com.albedor.android.mbanking.feature.assets.model;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * This class represents an account booking as read from the assets services.
 */

@SuppressWarnings("unused")
@Element
public class AccountBooking implements Serializable, IBooking {

    private static final long serialVersionUID = 1L;

    /**
     * Date and valuta are kept as the raw attribute strings; no parsing or format check happens
     * here.
     */
    @Attribute
    private String date;

    @Attribute
    private String description;

    @Attribute
    private String type;

    @Attribute
    private int totalDetails;

    @Attribute
    private int entryNumber;

    @Attribute
    private String bookingId;

    @Attribute
    private String valuta;

    @Element
    private AmountAndCurrency amount;

    /**
     * The balance is a separate element next to amount, and both are exposed through the IBooking
     * getters.
     */
    @Element
    private AmountAndCurrency balance;

    @Override
    public AmountAndCurrency getAmount() {
        return amount;
    }

    @Override
    public AmountAndCurrency getBalance() {
        return balance;
    }

    public String getBookingId() {
        return bookingId;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public int getEntryNumber() {
        return entryNumber;
    }

    public int getTotalDetails() {
        return totalDetails;
    }

    @Override
    public String getType() {
        return type;
    }

    public String getValuta() {
        return valuta;
    }

    public void setAmount(AmountAndCurrency amount) {
        this.amount = amount;
    }

    public void setBalance(AmountAndCurrency balance) {
        this.balance = balance;
    }

    public void setBookingId(String id) {
        this.bookingId = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryNumber(int entryNumber) {
        this.entryNumber = entryNumber;
    }

    public void setTotalDetails(int totalDetails) {
        this.totalDetails = totalDetails;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValuta(String valuta) {
        this.valuta = valuta;
    }
}
