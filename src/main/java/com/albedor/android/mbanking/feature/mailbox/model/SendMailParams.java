/*
 * Collects the values needed to send a mail, filled either by the full constructor or by the
 * no-argument constructor plus setters. It has no XML annotations and does not implement
 * Serializable. It is therefore never mapped from a response and cannot travel as a Serializable
 * extra.
 */
package com.albedor.android.mbanking.feature.mailbox.model;

import android.app.Activity;

/**
 * POJO holding all necessary email information.
 */
public class SendMailParams {

    private String mailId;
    private String mailIdRef;
    private String subject;
    private String content;
    private String contactIdFrom;
    private String contactNameFrom;
    private String contactIdTo;
    private String contactNameTo;
    /**
     * Holds an Activity reference for as long as this object lives, so keeping the object past the
     * screen's lifetime keeps that Activity reachable too.
     */
    private Activity context;

    /**
     * Leaves every field null until the setters run.
     */
    public SendMailParams(){}

    /**
     * Takes eight String parameters in a row, in this order: mail id, reference id, subject,
     * content, sender id, sender name, recipient id, recipient name. Swapped arguments still
     * compile, so check the order at each call.
     */
    public SendMailParams(String mailId, String mailIdRef, String subject, String content,
                          String contactIdFrom, String contactNameFrom,
                          String contactIdTo, String contactNameTo, Activity context) {
        this.mailId = mailId;
        this.mailIdRef = mailIdRef;
        this.subject = subject;
        this.content = content;
        this.contactIdFrom = contactIdFrom;
        this.contactNameFrom = contactNameFrom;
        this.contactIdTo = contactIdTo;
        this.contactNameTo = contactNameTo;
        this.context = context;
    }

    public String getContactIdFrom() {
        return contactIdFrom;
    }

    public String getContactIdTo() {
        return contactIdTo;
    }

    public String getContactNameFrom() {
        return contactNameFrom;
    }

    public String getContactNameTo() {
        return contactNameTo;
    }

    public String getContent() {
        return content;
    }

    public Activity getContext() {
        return context;
    }

    public String getMailId() {
        return mailId;
    }

    public String getMailIdRef() {
        return mailIdRef;
    }

    public String getSubject() {
        return subject;
    }

    public void setContactIdFrom(String contactIdFrom) {
        this.contactIdFrom = contactIdFrom;
    }

    public void setContactIdTo(String contactIdTo) {
        this.contactIdTo = contactIdTo;
    }

    public void setContactNameFrom(String contactNameFrom) {
        this.contactNameFrom = contactNameFrom;
    }

    public void setContactNameTo(String contactNameTo) {
        this.contactNameTo = contactNameTo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public void setMailIdRef(String mailIdRef) {
        this.mailIdRef = mailIdRef;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
