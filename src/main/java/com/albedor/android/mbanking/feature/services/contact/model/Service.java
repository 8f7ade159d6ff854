/*
 * Holds one bank service read from a service XML element: a required description, a flag for
 * round-the-clock availability, and optional service hours, phone and email address. Its fields
 * and XML mapping match those of the emergency contact model, and its accessors only store and
 * return them.
 */
package com.albedor.android.mbanking.feature.services.contact.model;

import com.albedor.android.mbanking.feature.services.model.Phone;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element(name = "service")
public class Service implements Serializable {

    /**
     * Required by default, so a service element without a description fails to parse.
     */
    @Element
    private String description;

    /**
     * A primitive, so false when the element is absent, while serviceHours, phone and emailAddress
     * stay null instead.
     */
    @Element(name = "is-24-hours", required = false)
    private boolean is24Hours;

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
