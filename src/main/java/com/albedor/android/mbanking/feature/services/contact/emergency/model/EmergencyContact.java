/*
 * Holds one emergency contact read from an emergency-contact XML element by the Simple XML
 * framework: a description, whether it is reachable around the clock, and optional service hours,
 * phone and email address; its accessors only store and return the fields.
 */
package com.albedor.android.mbanking.feature.services.contact.emergency.model;

import com.albedor.android.mbanking.feature.services.contact.model.OpeningHours;
import com.albedor.android.mbanking.feature.services.model.Phone;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element(name = "emergency-contact")
public class EmergencyContact implements Serializable {

    @Element
    private String description;

    /**
     * A primitive, so an absent is-24-hours element leaves it false.
     */
    @Element(name = "is-24-hours", required = false)
    private boolean is24Hours;

    /**
     * Inline, so each service-hours element sits directly under emergency-contact with no wrapping
     * list element; the field stays null when there are none.
     */
    @ElementList(entry = "service-hours", inline = true, name = "service-hours", required = false)
    private List<OpeningHours> serviceHours;

    @Element(required = false)
    private Phone phone;

    @Element(name = "email-address", required = false)
    private String emailAddress;

    public String getDescription() {
        return description;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public Phone getPhone() {
        return phone;
    }

    public List<OpeningHours> getServiceHours() {
        return serviceHours;
    }

    public boolean isIs24Hours() {
        return is24Hours;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setIs24Hours(boolean is24Hours) {
        this.is24Hours = is24Hours;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public void setServiceHours(List<OpeningHours> serviceHours) {
        this.serviceHours = serviceHours;
    }
}
