/*
 * Models the root bank-contact-information XML document for the Simple XML framework: bank name,
 * main address, services, emergency contacts, description, bank connection and a lang attribute.
 * Because strict is false, elements or attributes with no matching field are skipped instead of
 * failing the read.
 */
package com.albedor.android.mbanking.feature.services.contact.model;

import com.albedor.android.mbanking.feature.services.contact.bank_connection.model.BankConnection;
import com.albedor.android.mbanking.feature.services.contact.emergency.model.EmergencyContact;
import com.albedor.android.mbanking.feature.services.location.model.ConsultantType;
import com.albedor.android.mbanking.feature.services.model.Address;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "bank-contact-information", strict = false)
public class BankContactInformation implements Serializable {

    /**
     * Required by default, so a document without bank-name fails to parse; bank-connection below
     * is required in the same way.
     */
    @Element(name = "bank-name")
    private String bankName;

    @Element(name = "main-address", required = false)
    private Address mainAddress;

    /**
     * Null rather than empty when the element is absent, as are emergency-contacts, mainAddress
     * and description, so callers must check for null.
     */
    @ElementList
    (required = false)
    private List<Service> services;

    @ElementList(name = "emergency-contacts", required = false)
    private List<EmergencyContact> emergencyContacts;
    @Element(required = false)
    private String description;

    @Element(name = "bank-connection")
    private BankConnection bankConnection;

    /**
     * Read from an attribute of the root element, not from a child element.
     */
    @Attribute(required = false)
    private String lang;

    /**
     * Has no XML annotation, so parsing never fills it; getConsultants creates it.
     */
    private List<ConsultantType> consultants;

    public BankConnection getBankConnection() {
        return bankConnection;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Creates an empty list on the first call and returns that same list afterwards, so entries
     * added to the returned list are kept and the result is never null.
     */
    public List<ConsultantType> getConsultants() {
        if(consultants == null){
            consultants = new ArrayList<>();
        }
        return consultants;
    }

    public String getDescription() {
        return description;
    }

    public List<EmergencyContact> getEmergencyContacts() {
        return emergencyContacts;
    }

    public String getLang() {
        return lang;
    }

    public Address getMainAddress() {
        return mainAddress;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setBankConnection(BankConnection bankConnection) {
        this.bankConnection = bankConnection;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmergencyContacts(List<EmergencyContact> emergencyContacts) {
        this.emergencyContacts = emergencyContacts;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMainAddress(Address mainAddress) {
        this.mainAddress = mainAddress;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }
}
