package app.charges;

import com.albedor.android.mbanking.base.service.model.ChargeOptions;
import com.albedor.android.mbanking.base.views.drilldownitem.model.RadioListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The charge options offered for a payment and the one selected, by its index in the list.
 */
public class ChargeOptionsHolder {

    private List<ChargeOptions> options = new ArrayList<>();
    private int selectedIndex;

    public void setAvailableOptions(List<ChargeOptions> options) {
        this.options = options;
        if (selectedIndex >= options.size()) {
            selectedIndex = 0;
        }
    }

    /**
     * Replaces the options and selects the given index.
     */
    public void updateOptions(List<ChargeOptions> options, int selectedIndex) {
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Selects the option with the given charge code; an unknown code leaves the selection as it is.
     */
    public void selectChargeCode(int chargeCode) {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getChargeCode() == chargeCode) {
                selectedIndex = i;
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getOptionLabel(int index) {
        return options.get(index).getChargeText();
    }

    /**
     * The charge code of the selected option; 0 while no options are offered.
     */
    public int getCode() {
        return options.isEmpty() ? 0 : options.get(selectedIndex).getChargeCode();
    }

    /**
     * The options as radio items, each with its index as id.
     */
    public List<RadioListItem> getOptions() {
        List<RadioListItem> items = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            items.add(new RadioListItem(i, options.get(i).getChargeText()));
        }
        return items;
    }
}
