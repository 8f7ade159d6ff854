/*
 * A date field for the end date of a standing order, built on DateSelectionView. Taps open the
 * date picker seeded with the shown text, and picked dates reach an EndDateListener as display
 * text only. adjustEndDate is called with a new start date, for example from
 * StandingOrderSuspendView.applyInterruptionDate, so the end date does not fall before it.
 */
package com.albedor.android.mbanking.feature.payments.standing_orders.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.banking.mobile.shared.common.date.DateConverter;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.payments.wizard.view.DateSelectionView;

import java.util.Date;

public class StandingOrderUntilView extends DateSelectionView {

    public EndDateListener listener;

    public StandingOrderUntilView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDateChanged(String displayTime, int dayOfMonth) {
        if (listener != null) {
            listener.onEndDateSelected(displayTime);
        }
    }

    @Override
    public void initViews() {
        LinearLayout.inflate(getContext(), LayoutIds.view_standing_order_until, this);

        dateText = findViewById(ViewIds.standing_order_until_value);
        container = findViewById(ViewIds.standing_order_until_container);
        labelText = findViewById(ViewIds.standing_order_until_label);
        labelText.setText(getContext().getResources().getString(StringIds.standing_order_until_title));
        container.setOnClickListener(this::onFieldClicked);
    }

    private void onFieldClicked(View v) {
        showDatePicker(dateText.getText().toString());
    }

    @Override
    public void setEditable(boolean enabled) {
        container.setEnabled(enabled);
    }
    /**
     * Returns the end date that is in effect afterwards, in one of three cases. If both the end
     * text and the start are present, an end before the start is replaced by the start and the
     * start is returned; otherwise the end text is returned. If the end text is empty, the start
     * is copied in and returned. If there is end text but the start is empty, nothing changes and
     * "" is returned. Example: with a start in ten days, an end in five days becomes the start,
     * while an end in twenty days is kept. In the first two cases the picker minimum becomes the
     * later of the start and now.
     */
    public String adjustEndDate(String startDateString){
        if(dateText.getText()!=null && !dateText.getText().toString().isEmpty() && !startDateString.isEmpty()) {
            //make sure the end date is not before the start date
            Date startDate = DateConverter.parseDate(startDateString, (byte) 41);
            Date endDate = DateConverter.parseDate(dateText.getText().toString(), (byte) 41);
            if (endDate != null && endDate.before(startDate)) {
                dateText.setText(DateConverter.formatDate(startDate, (byte) 41));
            } else {
                startDateString = dateText.getText().toString();
            }
            setMinDate(Math.max(startDate.getTime(), System.currentTimeMillis()));
        }else if(dateText.getText()!=null && dateText.getText().toString().isEmpty()){
            Date startDate = DateConverter.parseDate(startDateString, (byte) 41);
            //force set end date to be the same as the start date
            dateText.setText(DateConverter.formatDate(startDate, (byte) 41));
            setMinDate(Math.max(startDate.getTime(), System.currentTimeMillis()));
        }else{
            return "";
        }
        return startDateString;
    }

    public void setListener(EndDateListener endDateListener){
        this.listener = endDateListener;
    }

    public interface EndDateListener {

        void onEndDateSelected(String date);
    }
}
