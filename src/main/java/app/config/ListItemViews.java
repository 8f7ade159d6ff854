/*
 * Inflates list rows for three item types: title/content rows, three-column rate rows and contact
 * rows with an image. Each method fills text and content descriptions from the item and then
 * passes every text view to AccessibilityTextHelper for number descriptions. Rows whose text or
 * rate date passes DateUtils.isDottedDate also get a date description. Views are inflated with
 * attachToRoot false, so the caller adds the returned row to the parent.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import com.mobile.banking.client.core.list.ContactItem;
import app.base.list.ListItem;
import core.base.list.RateListItem;

public final class ListItemViews {

    /**
     * The item's title and content must be non-null. Text is set before the accessibility helpers
     * run, since they work on the filled views.
     */
    public static View createSingleLineRow(Context context, ViewGroup parent, ListItem item) {
        LayoutInflater inflater = getLayoutInflater(context);
        View view = inflater.inflate(LayoutIds.listItemSingleLine, parent, false);

        TextView titleText = view.findViewById(ViewIds.textViewTitle);
        titleText.setText(item.getTitle().getText());
        titleText.setContentDescription(item.getTitle().getContentDescription());

        TextView contentText = view.findViewById(ViewIds.textViewContent);
        contentText.setSingleLine(item.isSingleLine());
        // A marquee scrolls only while its view is selected, which is why setSelected(true)
        // follows; it takes effect when the row is single-line.
        contentText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        contentText.setSelected(true);

        String displayedText = item.getContent().getText();
        // Null or empty content is shown as an empty string.
        if (!TextUtils.isEmpty(displayedText)) {
            contentText.setText(displayedText);
        } else {
            contentText.setText("");
        }
        contentText.setContentDescription(item.getContent().getContentDescription());

        AccessibilityTextHelper.setNumberDescription(titleText);
        AccessibilityTextHelper.setNumberDescription(contentText);
        // The date check runs on the raw content text, and the date description is applied after
        // the number description.
        if (DateUtils.isDottedDate(displayedText)) {
            AccessibilityTextHelper.setDateDescription(contentText, displayedText);
        }
        return view;
    }

    public static View createThreeColumnRow(Context context, ViewGroup parent, RateListItem item) {
        LayoutInflater inflater = getLayoutInflater(context);
        View view = inflater.inflate(LayoutIds.listItemThreeColumns, parent, false);

        TextView textViewCurrency = view.findViewById(ViewIds.textViewCurrencyValue);
        textViewCurrency.setText(item.getCurrency().getText());
        textViewCurrency.setContentDescription(item.getCurrency().getContentDescription());

        TextView textViewRate = view.findViewById(ViewIds.textViewRateValue);
        textViewRate.setText(item.getRate().getText());
        textViewRate.setContentDescription(item.getRate().getContentDescription());

        TextView textViewAvgRate = view.findViewById(ViewIds.textViewAvgRate);
        textViewAvgRate.setText(item.getAverageRate().getText());
        textViewAvgRate.setContentDescription(item.getAverageRate().getContentDescription());

        AccessibilityTextHelper.setNumberDescription(textViewCurrency);
        AccessibilityTextHelper.setNumberDescription(textViewRate);
        AccessibilityTextHelper.setNumberDescription(textViewAvgRate);

        // The rate date is not shown in any view here; it only feeds the rate cell's accessibility
        // description.
        if (DateUtils.isDottedDate(item.getRateDate())) {
            AccessibilityTextHelper.setDateDescription(textViewRate, item.getRateDate());
        }

        return view;
    }

    public static View createImageRow(Context context, ViewGroup parent, ContactItem item) {
        LayoutInflater inflater = getLayoutInflater(context);
        View view = inflater.inflate(LayoutIds.listItemImage, parent, false);

        TextView titleText = view.findViewById(ViewIds.textViewImageRowTitle);
        titleText.setText(item.getTitle().getText());
        titleText.setContentDescription(item.getTitle().getContentDescription());

        TextView contentText = view.findViewById(ViewIds.textViewImageRowContent);
        contentText.setText(item.getContent().getText());
        contentText.setContentDescription(item.getContent().getContentDescription());

        TextView detailText = view.findViewById(ViewIds.textViewDetail);
        String detail = item.getDetail().getText();
        // An empty detail hides the view and leaves its inflated content description. It is still
        // passed to setNumberDescription below.
        if (TextUtils.isEmpty(detail)) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setText(detail);
            detailText.setContentDescription(item.getDetail().getContentDescription());
        }

        ImageView imageView = view.findViewById(ViewIds.imageView);
        // The image is set as a background, not as the image source, so it stretches to the view's
        // bounds.
        imageView.setBackgroundResource(item.getImageResource());

        AccessibilityTextHelper.setNumberDescription(titleText);
        AccessibilityTextHelper.setNumberDescription(contentText);
        AccessibilityTextHelper.setNumberDescription(detailText);
        return view;
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

}
