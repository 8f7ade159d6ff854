package app.assets.bookings.mapper;

import com.albedor.android.mbanking.base.service.model.AmountAndCurrency;
import com.albedor.android.mbanking.feature.assets.model.AccountBooking;
import com.albedor.android.mbanking.feature.assets.model.FutureAccountBooking;
import com.albedor.android.mbanking.feature.assets.model.IBooking;

import app.config.AmountFormatter;
import app.banking.mobile.shared.common.date.DateConverter;
import app.core.ServiceLocator;
import app.platform.grouping.ItemGrouper;
import app.config.FeatureConfig;
import app.platform.items.AccountOrderItem;
import app.listitems.ListItem2;
import app.assets.bookings.item.BookingRowItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Mapper for the bookings to fit with {@link BookingListAdapter}.
 */
public class BookingMapper {

    /**
     * Whether style to be shown is for the transactions bookings or not
     */
    public boolean isTransaction;

    /**
     * Whether currency to be shown or not
     */
    public boolean currencyFormat = FeatureConfig.isCurrencyAlwaysShownAsPostfix();

    /**
     * Constructor.
     *
     */
    public BookingMapper(boolean isTransaction) {
        // This flag, not the public method called, decides whether rows get a date text.
        this.isTransaction = isTransaction;
    }

    /**
     * Checks if total amount feature is enabled.
     *
     * @return whether total amount feature is enabled or not.
     */
    public static boolean isTotalAmountViewEnabled() {
        // Looked up in the preferences on every call rather than stored.
        return ServiceLocator.getInstance().getConfig().getBoolean("assets.showTotalAmountAccountBookingsView");
    }

    /**
     * Maps list of {@link IBooking} to {@link ListItem2} to fit with {@link BookingListAdapter}.
     *
     * @param bookingsList  list of {@link IBooking} bookings.
     * @param isClickable   whether the mapped rows are clickable.
     * @param defaultCurrency  {@link String} default currency
     * @return mapped list.
     */
    public final List<ListItem2> mapBookings(List<? extends IBooking> bookingsList, boolean isClickable, String defaultCurrency) {

        List<AccountOrderItem> mappedItems = new ArrayList<AccountOrderItem>();
        // Null or empty input returns a new empty list without going through the grouper.
        if (bookingsList == null || bookingsList.isEmpty()) {
            return new ArrayList<ListItem2>();
        }
        // Transaction mode gives every row an empty date text; otherwise each row gets a formatted
        // date.
        for (IBooking item : bookingsList) {
            if (isTransaction) {
                mappedItems.add(mapUndatedBooking(item, isClickable, defaultCurrency));
            } else {
                mappedItems.add(mapDatedBooking(item, isClickable, defaultCurrency));
            }
        }
        return ItemGrouper.group(mappedItems, null, false);
    }

    /**
     * Maps {@link IBooking} to {@link BookingRowItem}.
     *
     * @param item      booking to be mapped.
     * @param date      date of the booking.
     * @param amount    amount of the booking.
     * @param isClickable whether the row is clickable.
     * @param defaultCurrency {@link String} default currency
     * @return mapped object.
     */
    public final BookingRowItem mapBooking(IBooking item, String date, String amount, boolean isClickable, String defaultCurrency) {

        // The item and its balance must not be null; both are used without checks.
        final String title = item.getDescription();

        final AmountAndCurrency balanceObject = item.getBalance();
        // With the postfix setting on, the balance text includes the currency; otherwise it is the
        // bare number from AmountFormatter.
        final String balance = FeatureConfig.isCurrencyAlwaysShownAsPostfix() ?
                balanceObject.formatAmountAndCurrency(false, defaultCurrency, currencyFormat,currencyFormat) :
                AmountFormatter.normalizeDecimal(balanceObject.getAmount());

        // Set the debit flag
        final String actualType = item.getType();
        // Only the exact lowercase "debit" counts as debit; any other value, including null, does
        // not.
        final boolean isDebit = "debit".equals(actualType);

        // The parsed date is stored next to the date text, which is empty for transaction rows.
        Date bookingDate = DateConverter.parseDate(item.getDate(), (byte) 11);

        BookingRowItem bookingItem = new BookingRowItem(title, date, amount, balance, isDebit, isClickable, item);
        bookingItem.setDate(bookingDate);
        return bookingItem;

    }

    /**
     * Maps {@link FutureAccountBooking} to {@link BookingRowItem}.
     *
     * @param item     booking to be mapped.
     * @param isClickable whether the row is clickable.
     * @param defaultCurrency {@link String} default currency
     * @return mapped object.
     */
    public final BookingRowItem mapDatedBooking(IBooking item, boolean isClickable, String defaultCurrency) {
        // The item's amount must not be null here.
        final String date = DateConverter.convertDate(item.getDate(), (byte) 11, (byte) 41);
        final String amount = item.getAmount().formatAmountAndCurrency(false, defaultCurrency, currencyFormat,currencyFormat);

        return mapBooking(item, date, amount, isClickable,defaultCurrency);
    }

    /**
     * Maps {@link AccountBooking} to {@link BookingRowItem}.
     *
     * @param item     booking to be mapped.
     * @param isClickable whether the row is clickable.
     * @param defaultCurrency {@link String} default currency
     * @return mapped object.
     */
    public final BookingRowItem mapUndatedBooking(IBooking item, boolean isClickable, String defaultCurrency) {
        final String amount = item.getAmount().formatAmountAndCurrency(false, defaultCurrency, currencyFormat,currencyFormat);
        // The date text is empty, but mapBooking still sets the parsed date on the row.
        return mapBooking(item, "", amount, isClickable, defaultCurrency);
    }

    //-----------------------------------------
    // Public
    //-----------------------------------------

    /**
     * Maps list of {@link FutureAccountBooking} to {@link ListItem2} to fit with {@link BookingListAdapter}.
     *
     * @param futureBookings list of {@link FutureAccountBooking} bookings.
     * @param defaultCurrency {@link String} default currency
     * @return mapped list.
     */
    public List<ListItem2> mapFutureBookings(List<FutureAccountBooking> futureBookings, String defaultCurrency) {
        // Future booking rows are never clickable; the dated or undated style still follows
        // isTransaction.
        return mapBookings(futureBookings, false, defaultCurrency);
    }

    /**
     * Maps list of {@link AccountBooking} to {@link ListItem2} to fit with {@link BookingListAdapter}.
     *
     * @param transactionBookingsList list of {@link AccountBooking} bookings.
     * @param defaultCurrency {@link String} default currency
     * @return mapped list.
     */
    public List<ListItem2> mapTransactionBookings(List<AccountBooking> transactionBookingsList, String defaultCurrency) {
        // Transaction rows are always clickable.
        return mapBookings(transactionBookingsList, true,defaultCurrency);
    }
}
