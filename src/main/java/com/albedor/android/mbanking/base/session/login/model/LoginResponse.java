package com.albedor.android.mbanking.base.session.login.model;

import com.albedor.android.mbanking.base.service.model.FnnResponse;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class LoginResponse extends FnnResponse{

	/**
	 * Overrides the state accessors of FnnResponse with a field parsed here. Both fields stay null
	 * when absent.
	 */
	@Attribute(required = false)
	private String state;

	@Element(required = false)
	private String certificate;

	public String getCertificate() {
		return certificate;
	}

	@Override
	public String getState() {
		return state;
	}
	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}
	@Override
	public void setState(String state) {
		this.state = state;
	}
}
