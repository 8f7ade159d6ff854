/*
 * Immutable, serializable pair of a name and a country, both set once in the constructor.
 */
package ch.ellania.scanandpay;

import java.io.Serializable;

public class Address implements Serializable {

    private final String mName;
    private final String mCountry;

    /**
     * Neither argument is checked, so null values reach the getters unchanged.
     */
    public Address(String name, String country) {
        mName = name;
        mCountry = country;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getName() {
        return mName;
    }
}
