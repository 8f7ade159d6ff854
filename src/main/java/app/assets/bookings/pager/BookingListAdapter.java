package app.assets.bookings.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.DateSectionType;

import app.mobile.banking.core.LayoutIds;
import app.listitems.DateSection;
import app.listitems.ListItem2;
import app.viewholders.SectionViewHolder;
import app.assets.bookings.item.BookingRowItem;
import app.assets.binder.BookingRowBinder;
import app.assets.views.empty.EmptyStateViewHolder;
import app.assets.holders.BookingItemViewHolder;
import app.assets.holders.ShowMoreViewHolder;
import app.assets.holders.SpacerViewHolder;
import app.ui.footer.FooterClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions 0 to size-1 are booking rows and date sections, size is the show-more row and size+1
 * the spacer. A null list shows one loading row; an empty list shows one empty row.
 */
public class BookingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List of booking items of the adapter.
     */
    public List<ListItem2> bookingItems;

    /**
     * Listener for booking item events.
     */
    public BookingListListener itemListener;

    /**
     * Interface for show more click listener.
     */
    public FooterClickListener showMoreListener;

    public String emptyTitle;
    public String emptyDescription;
    public int emptyImage;

    /**
     * Whether style to be shown is for the transactions bookings or not
     */
    public boolean isTransaction;

    /**
     * Default currency used for the booking rows.
     */
    public String defaultCurrency;

    /**
     * Whether the show more view visible or not.
     */
    public boolean showMoreVisible;

    /**
     * Context used to bind the booking rows.
     */
    public Context context;

    /**
     * Constructor.
     *
     * @param context        {@link Context} context.
     * @param newBookingList list of {@link ListItem2} new booking list.
     * @param listener       {@link BookingListListener} booking listener.
     */
    public BookingListAdapter(Context context, List<ListItem2> newBookingList,
                              boolean showMore, String emptyTitle, String description, int emptyImage,
                              boolean isTransaction, String defaultCurrency,
                              BookingListListener listener, FooterClickListener showMoreListener) {
        this.context = context;
        this.itemListener = listener;
        this.showMoreListener = showMoreListener;
        this.isTransaction = isTransaction;
        this.emptyTitle = emptyTitle;
        this.emptyDescription = description;
        this.emptyImage = emptyImage;

        setItems(newBookingList, showMore, defaultCurrency, false);
    }

    /**
     * Sets the list of {@link ListItem2} items.
     *
     * @param items          list of {@link ListItem2} objects.
     * @param showMore       whether show more view to be shown or not.
     * @param notifyDataChange whether the adapter is to be notified of the change
     * @param defaultCurrency  {@link String} default currency
     */
    public void setItems(List<ListItem2> items, boolean showMore, String defaultCurrency, boolean notifyDataChange) {
        // A null argument keeps the previous list, or keeps it null so the loading row stays.
        if (items != null) {
            // The list object is created once and then refilled, so the one handed to booking row
            // holders stays the one the adapter uses.
            if (bookingItems == null) {
                bookingItems = new ArrayList<ListItem2>();
            } else {
                bookingItems.clear();
            }
            bookingItems.addAll(items);
        }

        this.defaultCurrency = defaultCurrency;
        this.showMoreVisible = showMore;
        // The constructor passes false; later callers pass true to redraw.
        if (notifyDataChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // No items: a single loading or empty row.
        if (bookingItems == null || bookingItems.size() == 0) {
            return 1;
        }
        // For example, 5 items give 7 positions: 0 to 4 are items, 5 is show more, 6 is the
        // spacer.
        return bookingItems.size() + 2; // booking list size + spacer + show more button.
    }

    @Override
    public int getItemViewType(int position) {
        // Loading
        if (bookingItems == null) {
            return 3;
        }
        // Empty
        if (bookingItems.size() == 0) {
            return 4;
        }
        // Spacer
        int spacerPosition = bookingItems.size() + 1;
        boolean isSpacerSection = position == spacerPosition;
        if (isSpacerSection) {
            return 5;
        }
        // Show more
        boolean isShowMoreItem = position == bookingItems.size();
        if (isShowMoreItem) {
            return 11;
        }
        // Section
        if (bookingItems.get(position) != null && bookingItems.get(position).isSection()) {
            DateSection dateSection = (DateSection) bookingItems.get(position);
            boolean isDayRow = DateSectionType.day.toString().equals(dateSection.getType());

            return isDayRow ? 9 :  10;
        }
        // A booking row
        else {
            return 8;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final BookingRowBinder binder = new BookingRowBinder();
        boolean init = position == -1;
        if (init) {
            return;
        }

        switch (getItemViewType(position)) {
            case 5:
                binder.bindSpacer((SpacerViewHolder) holder);
                break;
            case 8:
                binder.bindBookingItem((BookingItemViewHolder) holder, context, (BookingRowItem) bookingItems.get(position));
                break;
            case 9:
                binder.bindSection((SectionViewHolder) holder, (DateSection) bookingItems.get(position));
                break;
            case 10:
                // Non-day sections are shown with their layout alone and need no binding.
                break;
            case 3:
                binder.bindLoading((EmptyStateViewHolder) holder);
                break;
            case 4:
                binder.bindEmptyState((EmptyStateViewHolder) holder, emptyTitle, emptyDescription, emptyImage);
                break;
            case 11:
                binder.bindShowMore((ShowMoreViewHolder) holder, showMoreVisible);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 5:
                holder = new SpacerViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.SPACER, parent, false));
                break;
            case 8:
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.BOOKING_ITEM, parent, false);
                // Currency and transaction style are read when the holder is created, so a later
                // setItems with another currency only reaches holders created after it.
                holder = new BookingItemViewHolder(v, itemListener, bookingItems, isTransaction, defaultCurrency);
                break;
            case 9:
                View sectionView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.SECTION_DAY, parent, false);
                holder = new SectionViewHolder(sectionView);
                break;
            case 11:
                View showMoreView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.SHOW_MORE, parent, false);
                holder = new ShowMoreViewHolder(showMoreView, showMoreListener);
                break;
            case 10:
                View otherViewDivider = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.SECTION_OTHER, parent, false);
                holder = new SectionViewHolder(otherViewDivider);
                break;
            // Types 3 and 4 share the empty-state layout; binding decides between loading and
            // empty.
            default:
                View view = inflater.inflate(LayoutIds.EMPTY_STATE, parent, false);
                holder = new EmptyStateViewHolder(view);
        }
        return holder;
    }
}
