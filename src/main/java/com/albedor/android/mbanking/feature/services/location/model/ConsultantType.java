/*
 * Holds one consultant read by Simple XML, where names, user id and email come from attributes of
 * the consultant element, while phone, fax and image come from child elements. Every mapping has
 * required set to false, so any field stays null after parsing when the XML leaves it out. The
 * getters and setters only read and write the fields, with no checks or conversion.
 */
package com.albedor.android.mbanking.feature.services.location.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Data holder for consultant element of {@link LocationDetails} data element.
 *
 */
@Element(name = "consultant")
public class ConsultantType implements Serializable{



    /**
     * XML attribute names are hyphenated, so renaming a field is safe but changing the name value
     * breaks the mapping to the feed.
     */
    @Attribute(name="last-name", required=false)
    private String lastName;

    @Attribute(name="first-name", required=false)
    private String firstName;

    @Attribute(name="user-id", required=false)
    private String userId;

    @Attribute(name="email-address", required=false)
    private String email;

    /**
     * Phone and fax share the ConsultantPhone type and are told apart only by their element names,
     * phone and fax.
     */
    @Element(name = "phone", required=false)
    private ConsultantPhone phone;

    @Element(name = "fax", required=false)
    private ConsultantPhone fax;

    @Element(name = "image", required=false)
    private ConsultantImage image;

    public String getEmail() {
        return email;
    }

    public ConsultantPhone getFax() {
        return fax;
    }

    public String getFirstName() {
        return firstName;
    }

    public ConsultantImage getImage() {
        return image;
    }

    public String getLastName() {
        return lastName;
    }

    public ConsultantPhone getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(ConsultantPhone fax) {
        this.fax = fax;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setImage(ConsultantImage image) {
        this.image = image;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(ConsultantPhone phone) {
        this.phone = phone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
