/*
 * Holds one item under the channel element: title and location-details are required child elements
 * and description is optional. The visible flag has no XML annotation, so it is never filled from
 * the feed and only changes through setVisible.
 */
package com.albedor.android.mbanking.feature.services.location.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * Data container for item element, child to channel element of the response.
 *
 */
@Element
public class Item implements Serializable {

    /**
     * Serial version id.
     */
    private static final long serialVersionUID = -2888811434014316402L;

    @Element
    private String title;

    /**
     * Required, so an item without a location-details element fails parsing instead of yielding a
     * null value here.
     */
    @Element(name = "location-details")
    private LocationDetails locationDetails;

    @Element(required = false)
    private String description;

    /**
     * Starts false after every parse because Simple XML does not map this field.
     */
    private boolean visible = false;

    public String getDescription() {
        return description;
    }

    public LocationDetails getLocationDetails() {
        return locationDetails;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocationDetails(LocationDetails locationDetails) {
        this.locationDetails = locationDetails;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
