/*
 * Holds a payment recipient's address in one of two shapes. The structured shape has street, house
 * number, postal code, city and country, and is filled from an Address or a scanned QR bill
 * address. The free-text shape has name, address line, optional line and zip/city, and is filled
 * from an AddressModel or parsed from a multi-line string. isStructured records which shape a
 * constructor used, but the setters can fill either set at any time. Countries are resolved
 * against a PaymentCountries list.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.ui.views.sections.recipient;

import com.albedor.android.mbanking.base.utils.model.StringFormattingUtils;
import com.albedor.android.mbanking.feature.payments.model.Address;
import com.albedor.android.mbanking.feature.payments.model.Country;
import com.albedor.android.mbanking.feature.payments.model.PaymentCountries;
import com.albedor.android.mbanking.feature.payments.model.PostalAddress;
import com.albedor.android.mbanking.feature.payments.recipient_form.model.AddressModel;
import com.albedor.slipscanner.model.QrBillAddress;

import app.config.TextHelper;
import lib.common.text.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentFormAddress implements Serializable {
	/**
	 * Defaults to true, so an instance from the no-argument constructor counts as structured until
	 * setStructured changes it.
	 */
	private boolean isStructured = true;
	private String name;
	private String street;
	private String houseNumber;
	private String postalCode;
	private String city;
	private Country country;
	private String address;
	private String zipCity;
	private String addressOptional;

	public PaymentFormAddress() {
	}

	public PaymentFormAddress(Address address, PaymentCountries countries) {
		this.isStructured = true;
		if (address.getName() != null) {
			this.name = address.getName();
		}
		// The postal address is dereferenced without a check, so the given Address must carry one.
		PostalAddress postalAddress = address.getPostalAddress();

		if (postalAddress.getStreet() != null) {
			street = postalAddress.getStreet();
		}
		if (postalAddress.getHouseNumber() != null) {
			houseNumber = postalAddress.getHouseNumber();
		}
		if (postalAddress.getPostCode() != null) {
			postalCode = postalAddress.getPostCode();
		}
		if (postalAddress.getCity() != null) {
			city = postalAddress.getCity();
		}
		if (postalAddress.getCountryCode() != null) {
			// Stays null when the list is missing or no ISO code matches.
			country = getCountryByIsoCode(postalAddress.getCountryCode(), countries);
		}
	}

	public PaymentFormAddress(QrBillAddress address, PaymentCountries countries) {
		this.isStructured = true;

		if (address.getName() != null) {
			name = address.getName();
		}
		if (address.getStreet() != null) {
			street = address.getStreet();
		}
		if (address.getBuildingNumber() != null) {
			houseNumber = address.getBuildingNumber();
		}
		if (address.getPostalCode() != null) {
			postalCode = address.getPostalCode();
		}
		if (address.getTown() != null) {
			city = address.getTown();
		}
		if (address.getCountry() != null) {
			country = getCountryByIsoCode(address.getCountry(), countries);
		}
	}

	public PaymentFormAddress(AddressModel addressModel) {
		this.isStructured = false;

		// Only values with text are copied, so empty or blank input leaves the field null rather
		// than storing an empty string.
		if (StringUtils.hasText(addressModel.getName())) {
			name = addressModel.getName();
		}
		if (StringUtils.hasText(addressModel.getAddress())) {
			address = addressModel.getAddress();
		}
		if (StringUtils.hasText(addressModel.getAdditionalAddress())) {
			addressOptional = addressModel.getAdditionalAddress();
		}
		if (StringUtils.hasText(addressModel.getZipCity())) {
			zipCity = addressModel.getZipCity();
		}
	}

	/**
	 * Scans the list and returns the first country whose ISO code equals the given one exactly
	 * (case-sensitive). Returns null when the list is null or nothing matches.
	 */
	private Country getCountryByIsoCode(String isoCode, PaymentCountries countries) {
		if (countries == null) {
			return null;
		}
		for (Country country : countries.getPossibleCountries()) {
			if (country.getIsoCodeCountry().equals(isoCode)) {
				return country;
			}
		}
		return null;
	}

	public String getAddress() {
		return address;
	}

	public String getAddressOptional() {
		return addressOptional;
	}

	/**
	 * Joins only the free-text fields and the country, never street, house number, postal code or
	 * city. With name "A", address "B", zipCity "C", optional "D" and country "X", the list grows
	 * from [A, B, C] to [A, B, C, X], then to [A, B, D, C, X]. The optional line therefore always
	 * lands between the address and zip/city. Null entries are handed to joinLines unchanged.
	 */
	public String getAddressString(boolean appendBlanks, boolean appendCountry) {
		List<String> addressArray = new ArrayList<>(Arrays.asList(name, address, zipCity));

		if (country != null && appendCountry) {
			addressArray.add(country.getCountryName());
		}
		if (StringUtils.hasText(addressOptional)) {
			addressArray.add(2, addressOptional);
		}
		return TextHelper.joinLines(addressArray, appendBlanks);
	}

	public String getCity() {
		return city;
	}

	public Country getCountry() {
		return country;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public String getName() {
		return name;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getStreet() {
		return street;
	}

	public String getZipCity() {
		return zipCity;
	}

	public boolean isStructured() {
		return isStructured;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressOptional(String addressOptional) {
		this.addressOptional = addressOptional;
	}

	/**
	 * Maps lines by their count. One line sets the name; two set the name and the optional line;
	 * three set name, address and zip/city; four put the optional line third. Any other count
	 * changes nothing. Fields a branch does not set keep their old values, for example three lines
	 * leave addressOptional as it was.
	 */
	public void setAddressString(String addressString) {
		String normAddressString = StringFormattingUtils.normalizeNewLine(addressString);
		// String.split drops trailing empty parts, so "A\nB\n" gives two lines, while an empty
		// string gives one empty line and sets the name to "".
		String[] addressSplit = normAddressString.split("\n");

		if (addressSplit.length == 1) {
			setName(addressSplit[0]);
			setAddress("");
			setAddressOptional("");
		} else if (addressSplit.length == 2) {
			setName(addressSplit[0]);
			setAddress("");
			setAddressOptional(addressSplit[1]);
		} else if (addressSplit.length == 3) {
			setName(addressSplit[0]);
			setAddress(addressSplit[1]);
			setZipCity(addressSplit[2]);
		} else if (addressSplit.length == 4) {
			setName(addressSplit[0]);
			setAddress(addressSplit[1]);
			setAddressOptional(addressSplit[2]);
			setZipCity(addressSplit[3]);
		}
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	/**
	 * The first exact, case-sensitive name match wins. Unlike the ISO lookup, a missing list or no
	 * match leaves the current country in place instead of clearing it.
	 */
	public void setCountryByName(String countryName, PaymentCountries payCountries) {
		if (payCountries == null) {
			return;
		}
		for (Country country : payCountries.getPossibleCountries()) {
			if (country.getCountryName().equals(countryName)) {
				this.country = country;
				break;
			}
		}
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStructured(boolean structured) {
		isStructured = structured;
	}

	public void setZipCity(String zipCity) {
		this.zipCity = zipCity;
	}

}
