/*
 * A RecyclerView adapter that maps a list of ListItem2 rows to five view types and their holders.
 * A null list means loading (type 3) and an empty list means no items (type 4); both show exactly
 * one placeholder row. Sections are split into day (1) and other (2) by their DateSection type,
 * and plain items are type 0. onCreateViewHolder and onBindViewHolder must agree on the
 * type-to-holder mapping, because binding casts the holder. updateItems swaps in new content and
 * rebinds every row.
 */
package app.payments.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.albedor.android.mbanking.base.feature.model.DateSectionType;

import app.assets.binder.BookingRowBinder;
import app.assets.views.empty.EmptyStateViewHolder;
import app.listitems.BaseListItem;
import app.listitems.DateSection;
import app.listitems.ListItem2;
import app.payments.holder.ItemViewHolder2;
import app.ui.list.ItemClickListener;
import app.mobile.banking.core.LayoutIds;
import app.viewholders.SectionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler view adapter for the list view
 *
 * View types: 0 item row, 1 day section, 2 other section, 3 no data, 4 no items.
 */
public class PaymentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Stays null until a non-null list is given; that null state is what selects the loading row.
   */
  public List<ListItem2> items;

  /**
   * Every item row receives this listener together with its adapter position.
   */
  public final ItemClickListener listener;

  /**
   * Title, description and image are only used by the empty-state row (type 4).
   */
  public String title;
  public String description;
  public int imageResId;

  /**
   *
   * @param pItems           the items
   * @param listener         the item onClick listener
   */
  public PaymentListAdapter(final List<ListItem2> pItems, final String title, final String description, final int imageResId, final ItemClickListener listener) {
    if (pItems != null) {
      // addAll into a new ArrayList shallow-copies the list, so changes to the caller's list
      // structure do not affect the adapter, while the item objects themselves are shared.
      items = new ArrayList<ListItem2>();
      items.addAll(pItems);
    }
    this.listener = listener;
    this.title = title;
    this.description = description;
    this.imageResId = imageResId;
  }

  /**
   * Returns the index of the item at the given position without counting the sections before it.
   */
  public int getItemIndexWithoutSections(int position) {
    // Example: for [section, item, item, section, item], position 4 sees two sections in items
    // 0..3 and returns 2. Preconditions: items is non-null and position ≤ items.size().
    int numberOfSections = 0;
    for (ListItem2 item : getItemsBefore(position)) {
      if (item.isSection()) {
        numberOfSections++;
      }
    }

    // detect row depending on sections
    return position - numberOfSections;
  }

  public final List<ListItem2> getItemsBefore(int position) {
    // subList excludes the end index and is a view backed by items, not a copy.
    return items.subList(0, position);
  }

  public void updateItems(final List<ListItem2> pItems, final String title, final String description, final int imageResId) {
    this.title = title;
    this.description = description;
    this.imageResId = imageResId;
    // After any update, items is never null again, so the loading type 3 cannot return through
    // this method.
    if (items == null) {
      items = new ArrayList<ListItem2>();
    } else {
      items.clear();
    }
    if (pItems != null) {
      items.addAll(pItems);
    }
    // A full data-set change rebinds all rows, including switching between the placeholder and
    // real rows.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    if (items == null || items.size() == 0) {
      // Both a null and an empty list report one row, so position 0 is then typed 3 or 4 instead
      // of indexing the list.
      return 1; // in case the list is empty, we display one item to show empty title and description
    } else {
      return items.size();
    }
  }

  @Override
  public int getItemViewType(int position) {
    // These checks come before items.get, because the placeholder row at position 0 has no backing
    // item.
    if (items == null) {
      return 3;
    } else if (items.size() == 0) {
      return 4;
    }

    ListItem2 item = items.get(position);

    if (item.isSection()) {
      // Every section is cast to DateSection; only a type string equal to
      // DateSectionType.day.toString() yields the day layout.
      DateSection dateSection = (DateSection) item;
      return DateSectionType.day.toString().equals(dateSection.getType()) ? 1 : 2;
    } else {
      return 0;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // A binder is created on every bind call, though only the types 3 and 4 branches use it.
    BookingRowBinder bookrowBind = new BookingRowBinder();
    switch (getItemViewType(position)) {
    case 0:
      ItemViewHolder2 itemHolder = (ItemViewHolder2) holder;
      itemHolder.bind((BaseListItem) items.get(position));
      // The position given to the listener is the raw adapter position, sections included;
      // getItemIndexWithoutSections converts it to the index among items.
      itemHolder.setClickListener(listener, position);
      break;
    case 1:
    case 2:
      SectionViewHolder sectionHolder = (SectionViewHolder) holder;
      DateSection dateSection = (DateSection) items.get(position);
      sectionHolder.bind(dateSection);
      break;
    case 4:
      bookrowBind.bindEmptyState((EmptyStateViewHolder) holder, title, description, imageResId);
      break;
    case 3:
      // A null list binds the loading look onto the same EmptyStateViewHolder that the empty state
      // uses.
      bookrowBind.bindLoading((EmptyStateViewHolder) holder);
      break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder result = null;
    View convertView;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
    case 2:
      convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_section, parent, false);
      result = new SectionViewHolder(convertView);
      break;
    case 1:
      convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_section_day, parent, false);
      result = new SectionViewHolder(convertView);
      break;
    case 0:
      convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_row, parent, false);
      result = new ItemViewHolder2(convertView);
      break;
    // The default branch serves both type 3 and type 4, and any unknown type, with
    // list_empty_state, matching the EmptyStateViewHolder casts in onBindViewHolder.
    default:
      convertView = inflater.inflate(LayoutIds.list_empty_state, parent, false);
      result = new EmptyStateViewHolder(convertView);
    }
    return result;
  }

}
