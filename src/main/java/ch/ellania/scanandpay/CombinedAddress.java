/*
 * Extends Address with two free-text address lines, while the parent keeps the name and country;
 * all four values are fixed at construction.
 */
package ch.ellania.scanandpay;

public class CombinedAddress extends Address {

    private final String mAddressLine1;
    private final String mAddressLine2;

    /**
     * Every argument is stored as given, with none checked, so null lines pass straight through to
     * the getters.
     */
    public CombinedAddress(String name, String addressLine1, String addressLine2, String country) {
        super(name, country);
        mAddressLine1 = addressLine1;
        mAddressLine2 = addressLine2;
    }

    public String getAddressLine1() {
        return mAddressLine1;
    }

    public String getAddressLine2() {
        return mAddressLine2;
    }
}
