/*
 * Adapts a mixed list of rows: consultants, built by ConsultantViewFactory, and ActionItem rows
 * shown as one line of text. getCount, getItem and getView read the list given to the constructor
 * directly, and each row's click goes to whatever listener is set at that moment.
 */
package app.mobile.client.core.features.services.adapter.consultant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.banking.client.feature.services.contact.model.ConsultantModel;

import java.util.List;

import app.listitems.ListItem2;
import app.mobile.client.core.features.actions.item.ActionItem;
import location.details.ConsultantViewFactory;

/**
 * Shows the consultants with their action rows; a tap on a row goes to the listener.
 */
public class ConsultantListAdapter extends BaseAdapter {

	/**
	 * Told about the row the user tapped.
	 */
	public interface Listener {
		void onItemClick(ListItem2 item);
	}

	private final Context context;
	private final List<ListItem2> items;
	private Listener listener;

	public ConsultantListAdapter(Context context, List<ListItem2> items) {
		this.context = context;
		this.items = items;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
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
		// Row ids are the positions, so the third row has id 2.
		return position;
	}

	/**
	 * Any row that is not a consultant is cast to ActionItem, so the list must hold only these two
	 * kinds of row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem2 item = getItem(position);
		View view;
		if (item instanceof ConsultantModel) {
			view = ConsultantViewFactory.inflateBankingConsultant(context, parent, (ConsultantModel) item);
		} else {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
			((TextView) view.findViewById(android.R.id.text1)).setText(((ActionItem) item).getTitle());
		}
		// The listener is read when the click happens, not when the view is built, so a later
		// setListener still takes effect and clicks before any listener is set do nothing.
		view.setOnClickListener(v -> {
			if (listener != null) {
				listener.onItemClick(item);
			}
		});
		return view;
	}
}
