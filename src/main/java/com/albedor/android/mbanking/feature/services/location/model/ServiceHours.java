package com.albedor.android.mbanking.feature.services.location.model;

import com.albedor.android.mbanking.feature.services.contact.model.OpeningHours;

import org.simpleframework.xml.Element;

/**
 * Data holder object, for service hours element of {@link LocationDetails} data element.
 *
 */
@Element(name = "service-hours")
public class ServiceHours extends OpeningHours {

}
