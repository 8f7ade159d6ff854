/*
 * Builds the validity page of the buy-order wizard, where the date until which the order is valid
 * is picked. The date field is enabled only when the ValidityModel says it can be edited. A tap
 * opens pickDate, whose dialog writes the chosen date into the model in storage format 11 and then
 * calls showValidToDate. showValidToDate, which onShow also calls, shows the date in display
 * format 41.
 */
package trading.security.order.select;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import app.banking.mobile.shared.common.date.DateConverter;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.trading.stockorder.buy.steps.model.ValidityModel;
import app.trading.stockorder.buy.wizard.BuyStockOrderWizardActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * Third page of the stock order wizard: the date until which the order is valid, chosen with a
 * date picker where the order lets it be changed.
 */
public class StockOrderPage extends WizardPage<BuyStockOrderWizardActivity, ValidityModel> {

    public TextView validToDateField;

    public StockOrderPage(BuyStockOrderWizardActivity host, ValidityModel model) {
        super(host, model);
    }

    @Override
    public View createView(ViewGroup container) {
        View contentView = LayoutInflater.from(host).inflate(LayoutIds.stockOrderValidityPage, container, false);
        validToDateField = contentView.findViewById(ViewIds.stockOrderValidTo);
        // A disabled view gets no taps, so the picker opens only when the date is editable.
        validToDateField.setEnabled(model.isValidToDateEditable());
        validToDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        return contentView;
    }

    public final void pickDate() {
        Calendar calendar = Calendar.getInstance();
        // If the stored date is absent or does not parse, the dialog opens on today's date.
        Date current = DateConverter.parseDate(model.getValidToDate(), (byte) 11);
        if (current != null) {
            calendar.setTime(current);
        }
        DatePickerDialog dialog = new DatePickerDialog(host, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // The month is zero-based in both DatePicker and Calendar, so it passes through
                // unchanged; the time of day stays the current one.
                picked.set(year, month, dayOfMonth);
                model.setValidToDate(DateConverter.formatDate(picked.getTime(), (byte) 11));
                showValidToDate();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates before today can't be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    public final void showValidToDate() {
        validToDateField.setText(model.hasValidToDate()
                ? DateConverter.convertDate(model.getValidToDate(), (byte) 11, (byte) 41) : "");
    }

    @Override
    public void onShow() {
        showValidToDate();
        host.setNextEnabled(true);
    }
}
