/*
 * Parses the first location from the mock locations XML under src/main/assets and checks the rows
 * that LocationDetailsBuilder builds for it. These are a name-and-address row, a phone row, an
 * email row, an opening-hours row and a final services row. In the opening-hours row, the label
 * names the days and the text joins the time ranges with newlines. The services row lists one
 * service per line.
 */
package location.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albedor.android.mbanking.feature.services.location.model.Item;
import com.albedor.android.mbanking.feature.services.location.model.LocationsServiceResponse;
import com.mobile.banking.client.core.list.LabeledText;
import com.mobile.banking.client.core.list.TextItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import app.listitems.ListItem2;
import location.details.EmailDetail;
import location.details.PhoneDetail;

/**
 * The rows of a location's details screen, built from the demo backend's locations.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationDetailsBuilderTest {

    @Test
    public void branchDetailsShowAddressContactsJoinedOpeningHoursAndServices() throws Exception {
        Item branch;
        // The path is relative, so it resolves against the working directory the test runs in.
        try (InputStream in = new FileInputStream("src/main/assets/responseMocks/get_locations_service_response.xml")) {
            branch = LocationsServiceResponse.parseLocationsData(in).getItems().get(0);
        }

        List<ListItem2> rows = new LocationDetailsBuilder(RuntimeEnvironment.getApplication(), branch).buildDetails();

        // Row 0 is not checked; row 1 carries two name lines as its label and two address lines as
        // its text, each pair joined with a newline.
        assertEquals("Demo Bank Zurich Main Branch\nMain branch", ((LabeledText) rows.get(1)).getLabel());
        assertEquals("Bahnhofstrasse 1\n8001 Zurich", ((LabeledText) rows.get(1)).getText());
        assertEquals("+41 44 000 00 00", ((PhoneDetail) rows.get(2)).getNumber());
        assertTrue(rows.get(3) instanceof EmailDetail);
        // Row 4 is skipped; row 5 holds the weekday hours, with the morning and afternoon ranges
        // on separate lines.
        LabeledText weekdays = (LabeledText) rows.get(5);
        assertEquals("Monday to Friday", weekdays.getLabel());
        assertEquals("09:00 to 12:00\n13:30 to 17:00", weekdays.getText());
        // The services row is taken from the end of the list, so this check holds however many
        // rows come before it.
        assertEquals("Cash deposit\nSafe deposit boxes", ((TextItem) rows.get(rows.size() - 1)).getText());
    }
}
