/*
 * A Simple XML mapping of one RSS item. The root is non-strict, so unknown child elements are
 * skipped. Every mapped element is optional and stays null when absent. The formatted dates and
 * the read flag have no annotation, so parsing never fills them. Serializable lets NewsActivity
 * pass an item to the details screen as an intent extra.
 */
package com.albedor.android.mbanking.feature.news.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One news entry of the RSS channel. The formatted dates are not read from the feed; they are set
 * after parsing.
 */
@Root(strict = false)
public class Item implements Serializable {

    @Element(required = false)
    private String title;

    @Element(required = false)
    private String description;

    /**
     * NewsActivity also uses the link as the preference key for the read state.
     */
    @Element(required = false)
    private String link;

    @Element(required = false)
    private String pubDate;

    @Element(required = false)
    private String date;

    private String formatedPubDate;

    private String formatedDate;

    /**
     * Starts false after parsing; NewsActivity sets it from preferences when showing the list and
     * to true when the item is opened.
     */
    private boolean read;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getDate() {
        return date;
    }

    public String getFormatedPubDate() {
        return formatedPubDate;
    }

    public void setFormatedPubDate(String formatedPubDate) {
        this.formatedPubDate = formatedPubDate;
    }

    public String getFormatedDate() {
        return formatedDate;
    }

    public void setFormatedDate(String formatedDate) {
        this.formatedDate = formatedDate;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}
