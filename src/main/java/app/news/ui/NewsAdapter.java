package app.news.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.news.model.Item;

import app.core.ServiceLocator;
import app.config.AccessibilityTextHelper;
import app.mobile.banking.core.ViewIds;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

/**
 * Adapter used to create the news list view
 * 
 */
public class NewsAdapter extends ArrayAdapter<Item> {

	/**
	 * Holds the views of a news row.
	 */
	public static class NewsViewHolder {

		/**
		 * Holder cached on each row view via setTag, so findViewById only runs when a row is
		 * inflated.
		 */
		public TextView getDateView() {
			return dateView;
		}

		public TextView getStatusView() {
			return statusView;
		}
		public TextView getTitleView() {
			return titleView;
		}

		public void setDateView(TextView newsDate) {
			this.dateView = newsDate;
		}

		public void setStatusView(TextView newsStatus) {
			this.statusView = newsStatus;
		}

		public void setTitleView(TextView newsTitle) {
			this.titleView = newsTitle;
		}

		public TextView dateView;
		public TextView titleView;
		public TextView statusView;
	}

	public final Context context;
	public final int layoutResId;

	public boolean showUnreadBadge;

	public NewsAdapter(final Context context, final int layoutResId,
			final ArrayList<Item> news) {
		super(context, layoutResId, news);
		
		this.layoutResId = layoutResId;

		this.context = context;
		// Read once at construction. Later configuration changes do not affect this adapter.
		showUnreadBadge = ServiceLocator.getInstance().getConfig().getBoolean(
				"news.showUnreadBadge");
	}

	public final void bindDate(final TextView dateView, final Item v) {

		// The item's own date takes precedence over the publication date. With neither, the view
		// is hidden with INVISIBLE, which keeps its space in the row.
		if (v.getDate() != null) {
			setDateText(dateView, v.getFormatedDate());
		} else if (v.getPubDate() != null) {
			setDateText(dateView, v.getFormatedPubDate());
		} else {
			dateView.setVisibility(View.INVISIBLE);
		}

	}

	public final void setDateText(final TextView newsDateView, final String text) {
		newsDateView.setText(text);
		newsDateView.setVisibility(View.VISIBLE);
		// The accessibility description is derived from the same text that is displayed.
		AccessibilityTextHelper.setDateDescription(newsDateView, text);
	}

	public final void bindTitle(final TextView titleView, final Item v) {
		// The title view may be missing from the layout. The date and status views are used
		// without a check, so they must be present.
		if (titleView != null) {
			titleView.setText(StringUtils.defaultString(v.getTitle()));
		}
	}


	public final void bindStatus(final TextView statusView, final Item v) {

		// the badge is shown only for items that aren't read, and only if
		// showUnreadBadge is enabled
		if (v.isRead() || !showUnreadBadge) {
			statusView.setVisibility(View.INVISIBLE);
		} else {
			statusView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		NewsViewHolder viewHolder;
		// first time we need to inflate the layout and create the holder
		if (convertView == null) {

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null root, the layout attributes on the row's root element are not applied.
			convertView = vi.inflate(layoutResId, null);
			viewHolder = new NewsViewHolder();

			TextView titleView = (TextView) convertView
					.findViewById(ViewIds.news_title);
			titleView.setEllipsize(TextUtils.TruncateAt.END);

			viewHolder.setTitleView(titleView);
			viewHolder.setDateView((TextView) convertView
					.findViewById(ViewIds.news_date));
			viewHolder.setStatusView((TextView) convertView
					.findViewById(ViewIds.news_status));

			// Storing the holder lets recycled rows reuse it in the else branch.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsViewHolder) convertView.getTag();
		}

		final Item v = getItem(position);
		// A view without a holder, or a null item, is returned unbound and keeps whatever it last
		// showed.
		if (viewHolder != null && v != null) {
			bindDate(viewHolder.getDateView(), v);
			bindTitle(viewHolder.getTitleView(), v);
			bindStatus(viewHolder.getStatusView(), v);
		}

		return convertView;
	}

  
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	  // null observers are ignored
	  if (observer != null) {
	    // The base implementation rejects a null observer with an exception.
	    super.unregisterDataSetObserver(observer);
	  }
	}

}
