/*
 * Adapter for a ListView of contact rows. Section items use a one-line bold layout; other rows use
 * a two-line layout filled according to whether the row is a ContactItem, a LabeledText or a
 * TextItem. Only phone and e-mail details are enabled, and a tap on one builds a dial or sendto
 * intent and launches it through ActionHelper from the host set by attachTo. Inflating uses the
 * constructor's activity, so rows display before attachTo, but taps do nothing until a host is
 * attached.
 */
package app.shared.mobile.base.ui.contact.model.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.banking.client.core.list.ContactItem;
import com.mobile.banking.client.core.list.LabeledText;
import com.mobile.banking.client.core.list.TextItem;

import java.util.List;

import app.listitems.ListItem2;
import app.mobile.banking.client.base.list.HeaderItem;
import app.mobile.client.core.features.actions.helper.ActionHelper;
import location.details.EmailDetail;
import location.details.PhoneDetail;

/**
 * Shows contact rows: section headers, phone and e-mail rows (a tap dials or writes), labelled
 * texts.
 */
public class ContactProtoadapter extends BaseAdapter {

	private final Activity activity;
	private final List<ListItem2> items;
	/**
	 * Stays null until attachTo is called; open returns early while it is null.
	 */
	private Activity host;

	public ContactProtoadapter(Activity activity, List<ListItem2> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Lets the rows start their dial and mail intents from the given screen.
	 */
	public void attachTo(Activity host) {
		this.host = host;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ListItem2 getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The two types match the two layouts chosen in getView, so ListView hands back a recycled
		// view only to a row needing the same layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).isSection() ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		ListItem2 item = getItem(position);
		return item instanceof PhoneDetail || item instanceof EmailDetail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem2 item = getItem(position);
		boolean section = item.isSection();
		View view = convertView;
		if (view == null) {
			// simple_list_item_1 has only text1; non-section rows need simple_list_item_2 for
			// text2.
			int layout = section ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
			view = LayoutInflater.from(activity).inflate(layout, parent, false);
		}
		TextView first = view.findViewById(android.R.id.text1);
		if (section) {
			first.setText(((HeaderItem) item).getTitle());
			// Section views are recycled only for sections because of the view types, so this bold
			// typeface stays on section rows.
			first.setTypeface(Typeface.DEFAULT_BOLD);
			return view;
		}
		TextView second = view.findViewById(android.R.id.text2);
		// The kinds are checked in this order, so a row that matches several kinds is filled by
		// the first match.
		if (item instanceof ContactItem) {
			ContactItem contact = (ContactItem) item;
			first.setText(contact.getTitle().getText());
			second.setText(contact.getContent().getText());
		} else if (item instanceof LabeledText) {
			first.setText(((LabeledText) item).getLabel());
			second.setText(((LabeledText) item).getText());
		} else if (item instanceof TextItem) {
			first.setText(((TextItem) item).getText());
			second.setText(((TextItem) item).getDetail());
		}
		// The listener and the clickable flag are set on every bind because a recycled view may
		// come from a row with the other setting; disabled rows get a null listener.
		view.setOnClickListener(isEnabled(position) ? v -> open(item) : null);
		view.setClickable(isEnabled(position));
		return view;
	}

	private void open(ListItem2 item) {
		if (host == null) {
			return;
		}
		if (item instanceof PhoneDetail) {
			// Example: a PhoneDetail with number 0441234567 gives the uri tel:0441234567, and
			// ACTION_DIAL opens the dialer with it without placing the call.
			ActionHelper.launch(host, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((PhoneDetail) item).getNumber())));
		} else if (item instanceof EmailDetail) {
			ActionHelper.launch(host, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ((EmailDetail) item).getEmail())));
		}
	}
}
