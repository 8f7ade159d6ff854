/*
 * Builds the first wizard page of a stock order. It inflates the amount layout, shows the valor's
 * denomination as the minimum quantity, and fills a spinner with one label per stock exchange
 * listing of the order. The spinner writes the chosen listing into the shared OrderModel, and
 * onShow restores the quantity from that model and enables the wizard's next step. createView must
 * run before onShow, because onShow uses the amount field that createView sets.
 */
package trading.security.order.select;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.trading.pending.model.StockExchangeListing;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;

import app.R;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.trading.stockorder.buy.steps.model.OrderModel;
import app.trading.stockorder.buy.wizard.BuyStockOrderWizardActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the stock order wizard: the quantity and the stock exchange. The minimum
 * quantity (the valor's denomination) is shown below the field, or the not-applicable label.
 */
public class AmountPage extends WizardPage<BuyStockOrderWizardActivity, OrderModel> {

    /**
     * Order data from the host, read for the denomination and the exchange listings.
     */
    public final DefaultStockOrderResponse order;
    public EditText amountField;
    public TextView minimumAmountField;

    public AmountPage(BuyStockOrderWizardActivity host, DefaultStockOrderResponse order, OrderModel model) {
        super(host, model);
        this.order = order;
    }

    @Override
    public View createView(ViewGroup container) {
        View contentView = LayoutInflater.from(host).inflate(LayoutIds.stockOrderAmountPage, container, false);
        amountField = contentView.findViewById(ViewIds.stockOrderAmount);
        minimumAmountField = contentView.findViewById(ViewIds.stockOrderMinimumAmount);
        String denomination = order.getValor().getDenomination();
        // A null or empty denomination shows the not-applicable label; any other value, e.g. "10",
        // is shown as it is.
        minimumAmountField.setText(TextUtils.isEmpty(denomination) ? host.getString(R.string.common_not_applicable) : denomination);

        final List<StockExchangeListing> listings = order.getStockExchangeListingList().getStockExchangeListingList();
        List<String> names = new ArrayList<>();
        for (StockExchangeListing listing : listings) {
            // Labels pair the exchange with its trading currency, e.g. exchange X trading in CHF
            // gives "X (CHF)". Their order matches the listings, so one spinner position indexes
            // both lists.
            names.add(listing.getStockExchangeName() + " (" + listing.getTradingCurrencyName() + ")");
        }
        Spinner exchangeField = contentView.findViewById(ViewIds.stockOrderExchange);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(host, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        exchangeField.setAdapter(adapter);
        // Preselects the listing already in the model; indexOf compares with equals and gives -1
        // when no entry matches.
        exchangeField.setSelection(listings.indexOf(model.getStockExchangeListing()));
        exchangeField.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner also calls this listener for the selection set in code once it is laid
                // out, which writes the preselected listing back into the model.
                model.setStockExchangeListing(listings.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return contentView;
    }

    @Override
    public void onShow() {
        // The field is filled from the model's quantity only when the model holds an amount;
        // otherwise the field keeps its current text.
        if (model.getAmount() != null) {
            amountField.setText(model.getQuantity());
        }
        // Next is enabled on each show, whatever the field holds.
        host.setNextEnabled(true);
    }

    public EditText getAmountField() {
        return amountField;
    }

    public TextView getMinimumAmountField() {
        return minimumAmountField;
    }
}
