/*
 * Converts between a recipient postal address held in four fields and a single multi-line string.
 * setAddressString splits the text into name, street, additional line and zip/city according to
 * how many lines it has, and getAddressString joins the fields back. Every field starts as an
 * empty string rather than null.
 */
package com.albedor.android.mbanking.feature.payments.recipient_form.model;

import com.albedor.android.mbanking.base.utils.model.StringFormattingUtils;

import app.config.TextHelper;
import lib.common.text.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AddressModel implements Serializable {

	private String name = "";
	private String address = "";
	private String additionalAddress = "";
	private String zipCity = "";

	public AddressModel() {
	}

	public AddressModel(final String addressString) {
		this.setAddressString(addressString);
	}

	public String getAdditionalAddress() {
		return additionalAddress;
	}

	public String getAddress() {
		return address;
	}

	public String getAddressString() {
		List<String> addressLines = new LinkedList<String>();

		// The base order is name, address, zipCity. A non-blank additional address is inserted at
		// index 2, so it lands between the street and the zip/city line.
		addressLines.addAll(Arrays.asList(name, address, zipCity));
		if (StringUtils.hasText(additionalAddress)) {
			addressLines.add(2, additionalAddress);
		}

		return TextHelper.joinLines(addressLines, true);
	}

	public String getName() {
		return name;
	}

	public String getZipCity() {
		return zipCity;
	}

	public void setAdditionalAddress(String additionalAddress) {
		this.additionalAddress = additionalAddress;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressString(final String addressString) {
		String cleanAddressString = StringFormattingUtils.normalizeNewLine(addressString);
		// Line endings are normalized first so that splitting on "\n" alone catches every break.
		// For example, "A\nB\nC" gives three parts, which map to name A, address B and zipCity C.
		final String[] data = cleanAddressString.split("\n");
		// One- and two-line input does not touch zipCity, so it keeps its earlier value, and any
		// lines past the fourth are dropped.
		if (data.length == 1) {
			this.setName(data[0]);
			this.setAddress("");
			this.setAdditionalAddress("");
		} else if (data.length == 2) {
			// Q: what if there are 2 lines, but it is not the additional address?
			this.setName(data[0]);
			this.setAddress("");
			this.setAdditionalAddress(data[1]);
		} else if (data.length == 3) {
			this.setName(data[0]);
			this.setAddress(data[1]);
			this.setZipCity(data[2]);
		} else if (data.length >= 4) {
			this.setName(data[0]);
			this.setAddress(data[1]);
			this.setAdditionalAddress(data[2]);
			this.setZipCity(data[3]);
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setZipCity(String zipCity) {
		this.zipCity = zipCity;
	}

}
