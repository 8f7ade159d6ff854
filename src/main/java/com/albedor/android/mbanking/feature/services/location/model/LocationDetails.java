/*
 * Holds one location read from the location-details element. The id, own-location and free-atm
 * attributes and the geo and type elements are mandatory, while every other mapping is optional
 * and stays null, false or 0 when absent. Service hours, search terms, images and service
 * descriptions are inline lists of repeated elements directly under location-details, whereas
 * consultants sit inside a wrapping element. isAtm and isBank derive the kind of location from the
 * type text, and getServiceDescription swaps a missing list for an empty one.
 */
package com.albedor.android.mbanking.feature.services.location.model;

import com.albedor.android.mbanking.feature.services.model.Address;
import com.albedor.android.mbanking.feature.services.model.Phone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Data receiver class, child to item element, of the response.
 *
 */
@Element(name = "location-details")
public class LocationDetails implements Serializable {

    private static final long serialVersionUID = -4114258472832108280L;

    /**
     * Both type constants are compared against the lower-cased type text, so the feed may use any
     * letter case.
     */
    private static final String TYPE_ATM = "atm";

    private static final String TYPE_BANK = "bank";

    @Attribute
    private String id;

    @Element
    private Geo geo;

    @Attribute(name = "own-location")
    private boolean ownLocation;

    @Attribute(name = "free-atm")
    private boolean freeAtm;

    @Element
    private String type;

    @Element(required = false)
    private String code;

    /**
     * A missing is-24-hours element leaves this at false, the same as an explicit false.
     */
    @Element(name = "is-24-hours", required = false)
    private boolean is24Hours;

    @Element(required = false)
    private Address address;

    @ElementList(entry = "service-hours", inline = true, name = "service-hours", required = false)
    private List<ServiceHours> serviceHours;

    /**
     * Not inline, so entries are read from inside an enclosing consultants element, with each
     * entry element also named consultants.
     */
    @ElementList(entry = "consultants", inline = false, name = "consultants", required = false)
    private List<ConsultantType> consultants;

    @ElementList(entry = "search-term", inline = true, name = "search-term", required = false)
    private List<String> searchTerm;

    @ElementList(inline = true, required = false)
    private List<Image> image;

    @Element(required = false)
    private Phone phone;

    /**
     * Optional int, so an absent priority reads as 0 and cannot be told apart from an explicit 0.
     */
    @Element(required = false)
    private int priority;

    @Element(name = "email-address", required = false)
    private String emailAddress;

    @ElementList(entry = "service-description", inline = true, name = "service-description", required = false)
    private List<String> serviceDescription;

    public Address getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public List<ConsultantType> getConsultants() {
        return consultants;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public Geo getGeo() {
        return geo;
    }

    public String getId() {
        return id;
    }

    public List<Image> getImage() {
        return image;
    }

    /**
     * Returns the same field as isOwnLocation.
     */
    public boolean getOwnLocation() {
        return ownLocation;
    }

    public Phone getPhone() {
        return phone;
    }

    public int getPriority() {
        return priority;
    }

    public List<String> getSearchTerm() {
        return searchTerm;
    }

    public List<String> getServiceDescription() {
        // The new list is stored, not just returned, so callers never get null and additions
        // through the returned list persist on this object.
        if (serviceDescription == null) {
            serviceDescription = new ArrayList<>();
        }
        return serviceDescription;
    }

    public List<ServiceHours> getServiceHours() {
        return serviceHours;
    }

    public String getType() {
        return type;
    }

    public boolean isAtm() {
        // Locale.US keeps lower-casing independent of the device locale; with type "ATM" or "Atm"
        // this returns true. type must be non-null here, because toLowerCase is called on it.
        return TYPE_ATM.toLowerCase(Locale.US).equals(type.toLowerCase(Locale.US));
    }

    public boolean isBank() {
        // Same comparison as isAtm; for a type such as "branch" both isAtm and isBank return
        // false.
        return TYPE_BANK.toLowerCase(Locale.US).equals(type.toLowerCase(Locale.US));
    }

    public boolean isFreeAtm() {
        return freeAtm;
    }

    public boolean isIs24Hours() {
        return is24Hours;
    }

    public boolean isOwnLocation() {
        return ownLocation;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConsultants(List<ConsultantType> consultants) {
        this.consultants = consultants;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFreeAtm(boolean freeAtm) {
        this.freeAtm = freeAtm;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }

    public void setIs24Hours(boolean is24Hours) {
        this.is24Hours = is24Hours;
    }

    public void setOwnLocation(boolean ownLocation) {
        this.ownLocation = ownLocation;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSearchTerm(List<String> searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setServiceDescription(List<String> serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public void setServiceHours(List<ServiceHours> serviceHours) {
        this.serviceHours = serviceHours;
    }

    public void setType(String type) {
        this.type = type;
    }

}
