/*
 * A consultant as Simple XML reads it from the attributes of a consultant element, usable both as
 * a non-section list row and as a Serializable value.
 */
package com.mobile.banking.client.feature.services.contact.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import app.listitems.ListItem2;

/**
 * One banking consultant: salutation, name, job title, a Base64 picture and how to reach him.
 */
@Root(name = "consultant", strict = false)
public class ConsultantModel implements ListItem2, Serializable {

	/**
	 * Attributes marked required = false stay null when absent. With strict = false on the root,
	 * attributes and elements not mapped here are ignored.
	 */
	@Attribute(required = false)
	private String salutation;

	/**
	 * Required: a consultant element without a name attribute makes the read fail.
	 */
	@Attribute
	private String name;

	@Attribute(required = false)
	private String jobTitle;

	@Attribute(required = false)
	private String picture;

	@Attribute(required = false)
	private String phone;

	@Attribute(required = false)
	private String email;

	public String getSalutation() {
		return salutation;
	}

	public String getName() {
		return name;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getPicture() {
		return picture;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
