/*
 * A date field for the start date of a standing order, built on DateSelectionView with its own
 * layout and an extra notification cell. Tapping the container opens the date picker, seeded with
 * the displayed text. The picked date arrives in onDateChanged and goes to a StartDateListener
 * together with the inherited selectedDate. Callers such as StandingOrderSuspendView show or hide
 * the notice cell depending on what DateUtils.isInPast reports for the date.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.albedor.android.mbanking.base.notification.view.NotificationCellView;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.config.DateUtils;
import app.banking.mobile.main.base.config.text.StringResources;
import app.payments.wizard.view.DateSelectionView;

import java.util.Date;

public class StandingOrderStartDateView extends DateSelectionView {

    public NotificationCellView notificationView;
    public StartDateListener listener;

    public StandingOrderStartDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDateChanged(String displayTime, int dayOfMonth) {
        if (listener != null)
            listener.onStartDateSelected(displayTime, selectedDate, dayOfMonth);
    }

    @Override
    public void initViews() {
        LinearLayout.inflate(getContext(), LayoutIds.view_standing_order_start_date, this);

        dateText = findViewById(ViewIds.standing_order_start_date_value);
        container = findViewById(ViewIds.standing_order_start_date_container);
        labelText = findViewById(ViewIds.standing_order_start_date_label);
        labelText.setText(getContext().getResources().getString(StringIds.standing_order_start_date_title));
        container.setOnClickListener(this::onFieldClicked);
        notificationView = findViewById(ViewIds.standing_order_start_date_notification);
    }

    private void onFieldClicked(View v) {
        showDatePicker(dateText.getText().toString());
    }

    public void hideNotification(){
        notificationView.setVisibility(View.GONE);
    }

    public void showNotification(){
        // Today's date, in dotted form, is inserted into the notice string before the cell is made
        // visible.
        String d = DateUtils.formatDottedDate(new Date());
        notificationView.showMessage(StringResources.format(getContext(), StringIds.standing_order_start_date_notice, d), false, false);
        notificationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEditable(boolean enabled) {
        container.setEnabled(enabled);
    }

    public void setListener(StartDateListener startDateListener){
        this.listener = startDateListener;
    }

    public interface StartDateListener {

        void onStartDateSelected(String date, long selectedDate, int dayOfMonth);
    }
}
