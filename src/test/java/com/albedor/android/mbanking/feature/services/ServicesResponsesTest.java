/*
 * Reads the contact and location mocks straight from the source tree and checks what they parse
 * into. The contact mock yields services, emergency contacts and the bank connection. The location
 * mock yields a branch and an ATM. It runs as a plain JUnit test, with no Robolectric runner or
 * application assets.
 */
package com.albedor.android.mbanking.feature.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albedor.android.mbanking.feature.services.contact.model.BankContactInformation;
import com.albedor.android.mbanking.feature.services.location.model.Item;
import com.albedor.android.mbanking.feature.services.location.model.LocationsServiceResponse;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * The demo backend's contact and location resources parse into the services models.
 */
public class ServicesResponsesTest {

    /**
     * This path is relative to the working directory, so the tests only find the files when run
     * from the module root.
     */
    private static final String MOCKS = "src/main/assets/responseMocks/";

    @Test
    public void contactsResourceGivesServicesEmergencyContactsAndBankConnection() throws Exception {
        // Contact information is read with Persister in strict mode, so any element the model
        // lacks fails the read.
        try (InputStream in = new FileInputStream(MOCKS + "get_contacts_response.xml")) {
            BankContactInformation info = new Persister().read(BankContactInformation.class, in);
            assertEquals("+41 44 000 00 00", info.getServices().get(0).getPhone().getNumber());
            // The second service must be flagged as open around the clock, so the order of
            // services in the mock carries meaning.
            assertTrue(info.getServices().get(1).isIs24Hours());
            assertEquals(2, info.getEmergencyContacts().size());
            assertEquals("DEMOCHZZXXX", info.getBankConnection().getBicSwift());
        }
    }

    @Test
    public void locationsResourceGivesBranchAndAtm() throws Exception {
        try (InputStream in = new FileInputStream(MOCKS + "get_locations_service_response.xml")) {
            // Location data goes through LocationsServiceResponse.parseLocationsData rather than a
            // direct Persister call.
            List<Item> items = LocationsServiceResponse.parseLocationsData(in).getItems();
            assertTrue(items.get(0).getLocationDetails().isBank());
            assertEquals("Anna", items.get(0).getLocationDetails().getConsultants().get(0).getFirstName());
            assertTrue(items.get(1).getLocationDetails().isAtm());
            // Longitude is a double, so it is compared within 1e-6 rather than exactly.
            assertEquals(7.4391, items.get(1).getLocationDetails().getGeo().getLongitude(), 1e-6);
        }
    }
}
