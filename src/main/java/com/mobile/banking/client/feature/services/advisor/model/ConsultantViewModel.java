package com.mobile.banking.client.feature.services.advisor.model;

/**
 * What a consultant card shows: name, function and the address of the portrait.
 */
public class ConsultantViewModel {

	private final String name;
	private final String function;
	private final String imageUrl;

	public ConsultantViewModel(String name, String function, String imageUrl) {
		this.name = name;
		this.function = function;
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public String getFunction() {
		return function;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
