/*
 * Checks that BookingMapper turns the bookings of a bundled mock response into a flat list of
 * rows, with a date section heading each day's bookings.
 */
package app.assets.bookings.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albedor.android.mbanking.feature.assets.model.AccountBookingsResponse;

import java.io.File;
import java.util.List;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

import app.assets.bookings.item.BookingRowItem;
import app.listitems.DateSection;
import app.listitems.ListItem2;

@RunWith(RobolectricTestRunner.class)
public class BookingMapperTest {

    @Test
    public void bookingsOfTheDemoAccountAreGroupedUnderOneSectionPerDay() throws Exception {
        // The language the app stores when it starts; amounts are formatted in it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("current_language", "en").commit();
        // Parses, with Simple XML's Persister, the same XML asset the app uses for its mock data.
        AccountBookingsResponse response = new Persister().read(AccountBookingsResponse.class,
                new File("src/main/assets/responseMocks/get_account_bookings_response4.xml"));

        // "CHF" is the account currency handed to the mapper.
        List<ListItem2> rows = new BookingMapper(true).mapTransactionBookings(
                response.getAccountBookings().getAccountBookingList(), "CHF");

        // 16.12.: salary; 15.12.: two debits
        assertEquals(5, rows.size());
        assertEquals("16.12.2026", ((DateSection) rows.get(0)).getTitle());
        assertEquals("Salary December", ((BookingRowItem) rows.get(1)).getTopLeftText());
        assertEquals("15.12.2026", ((DateSection) rows.get(2)).getTitle());
        // Row 3 is the first of the two debits.
        assertTrue(((BookingRowItem) rows.get(3)).isDebit());
        assertTrue(((BookingRowItem) rows.get(3)).isClickable());
    }
}
