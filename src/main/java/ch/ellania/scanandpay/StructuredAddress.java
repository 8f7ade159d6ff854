package ch.ellania.scanandpay;

import java.io.Serializable;

/**
 * A structured address. It contains at least a name, country and postal code and a town.
 */
public class StructuredAddress extends Address implements Serializable {

    private final String mStreet;
    private final String mBuildingNumber;
    private final String mPostalCode;
    private final String mTown;

    /**
     * Street and building number may be null. QRBill passes only non-empty name, postal code, town
     * and country.
     */
    public StructuredAddress(String name, String street, String buildingNumber, String postalCode, String town, String countryCode) {
        super(name, countryCode);
        mStreet = street;
        mBuildingNumber = buildingNumber;
        mPostalCode = postalCode;
        mTown = town;
    }

    /**
     * Returns null when no building number was given.
     */
    public String getBuildingNumber() {
        return mBuildingNumber;
    }

    /**
     * Returns the postal code.
     *
     * @return postal code
     */
    public String getPostalCode() {
        return mPostalCode;
    }

    /**
     * Returns the street.
     *
     * @return the street or null
     */
    public String getStreet() {
        return mStreet;
    }

    /**
     * Returns the town.
     *
     * @return the town
     */
    public String getTown() {
        return mTown;
    }

}
