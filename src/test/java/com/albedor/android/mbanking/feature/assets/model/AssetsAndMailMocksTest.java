/*
 * Parses the demo backend's XML answers for the assets, mail, chat and news screens with Simple
 * XML, straight from the source asset folder. It checks counts and values that the screens depend
 * on. read resolves a file name under src/main/assets/responseMocks relative to the working
 * directory, so these tests expect to run from the module root.
 */
package com.albedor.android.mbanking.feature.assets.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.albedor.android.mbanking.feature.mailbox.model.DownloadMailAttachmentResponse;
import com.albedor.android.mbanking.feature.mailbox.model.IncomingMailsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.OutgoingMailsResponse;
import com.albedor.android.mbanking.feature.messages.chat.model.GetMessagesResponse;
import com.albedor.android.mbanking.feature.news.model.Rss;

import java.io.File;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/**
 * The demo backend's answers for the assets, mail and news screens are read by their models.
 */
public class AssetsAndMailMocksTest {

    private static <T> T read(final Class<T> type, final String mock) throws Exception {
        // This is a strict read: any element in the file that the model does not map fails the
        // test.
        return new Persister().read(type, new File("src/main/assets/responseMocks/" + mock));
    }

    @Test
    public void firstBookingsPageAnnouncesMoreAndTheSecondEndsTheList() throws Exception {
        AccountBookings first = read(AccountBookingsResponse.class, "get_account_bookings_response4.xml").getAccountBookings();
        AccountBookings second = read(AccountBookingsResponse.class, "get_account_bookings_response5.xml").getAccountBookings();
        // The first page ends before the total, which announces more entries. The second page's
        // last entry equals the total, which ends the list.
        assertTrue(first.getLastEntry() < first.getTotalEntries());
        assertEquals(second.getTotalEntries(), second.getLastEntry());
        // The first group of the overview holds three categories.
        assertEquals(3, read(OverviewResponse.class, "get_overview30_response.xml").getAccountDepotsGrouped().get(0).getCategories().size());
        assertEquals(1, read(FutureAccountBookingsResponse.class, "get_future_account_bookings_response2.xml").getFutureAccountBookingsList().size());
        assertEquals(1, read(AccountBookingDetailsResponse.class, "get_account_booking_details_with_wage_payment_response.xml").getAccountBookingDetailList().size());
    }

    @Test
    public void zeroStockPositionsAddThePositionWithoutStock() throws Exception {
        // The zero-stock file lists one position more than the plain file: two positions become
        // three.
        assertEquals(2, read(DepotPositions.class, "get_depot_positions_response.xml").getDepotPositionList().size());
        assertEquals(3, read(DepotPositions.class, "get_depot_positions_response_with_zero_stock.xml").getDepotPositionList().size());
        assertEquals(2, read(DepotPositionBookingsResponse.class, "get_depot_position_bookings_response.xml").getDeoptPositionBookingList().size());
    }

    @Test
    public void mailMocksCarryTheChatRecipientAndTheAttachmentsTheyName() throws Exception {
        MailDefaultsResponse defaults = read(MailDefaultsResponse.class, "get_mail_defaults_response.xml");
        // The chat recipient's contact id, 271, is the suffix of the incoming and outgoing mail
        // file names below.
        assertEquals("271", defaults.getChatRecipients().get(0).getContactId());
        assertEquals(1, read(IncomingMailsResponse.class, "get_incoming_mails_response_271.xml").getUnreadMailsCounter());
        assertEquals(1, read(OutgoingMailsResponse.class, "get_outgoing_mails_response_271.xml").getMails().getMails().size());
        assertEquals(3, read(GetMessagesResponse.class, "get_messages_response.xml").getMails().getTotalEntries());
        // The attachment id read back matches the 12346 in the file name.
        assertEquals("12346", read(DownloadMailAttachmentResponse.class, "download_mail_attachment_response_12346_271.xml").getHeader().getAttachmentId());
    }

    @Test
    public void newsFeedCountsItsItemsAsUnread() throws Exception {
        // The third argument, false, makes the read non-strict, so feed elements that the model
        // does not map are skipped instead of failing.
        Rss rss = new Persister().read(Rss.class, new File("src/main/assets/responseMocks/get_news_response.xml"), false);
        assertEquals(2, rss.getChannel().getNewsItemsList().size());
        // Both items count toward the badge, so every item in this feed counts as unread.
        assertEquals(2, rss.calculateBadgeNumber());
    }
}
