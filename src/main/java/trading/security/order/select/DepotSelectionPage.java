package trading.security.order.select;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albedor.android.mbanking.base.service.model.DepotPermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.utils.model.AccessibilityText;
import com.albedor.android.mbanking.feature.trading.security.buy.controller.SecurityBuyWizard;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.listitems.BaseListItem;
import app.mobile.banking.client.base.list.HeaderItem;
import app.listitems.ListItem2;
import app.config.AccessibilityTextHelper;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.payments.list.ItemArrayAdapter;
import app.mobile.banking.client.feature.trading.security.order.model.DepotModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of the security buy wizard where the user selects a depot. This allows one selection.
 *
 */

public class DepotSelectionPage extends WizardPage<SecurityBuyWizard, DepotModel> {

  public ListView listView;
  public final LayoutInflater inflater;
  public ItemArrayAdapter adapter;
  public List<DepotPermissions> depotPermissions;
  public HeaderItem header;
  /**
   * Kept for the backend default depot lookup in onShow.
   */
  public PermissionAndDefaultResponse response;

  public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
      // Row 0 is the header, so row n maps to depotPermissions index n - 1.
      if (position == 0) {
        return;
      }
      setSelectedPosition(position);

      // selection is enabled
      host.setNextEnabled(true);
      host.updateNextButton();
      model.selectDepot(depotPermissions.get(position - 1));
    }
  };

  public DepotSelectionPage(SecurityBuyWizard host, DepotModel model) {
    super(host, model);
    this.inflater = host.getLayoutInflater();

    response = ServiceLocator.getInstance().getSessionManager()
            .getSessionData().getPermissionsAndDefaultsResponse();

    depotPermissions = new ArrayList<>();
    // Only stock-order depots are kept. Their order defines the rows, with row = index + 1.
    for (DepotPermissions depotPermission : response.getDepotPermissions()) {
      // only depots that allow order are supported
      if (depotPermission.isAllowedDepotStockOrder()) {
        depotPermissions.add(depotPermission);
      }
    }

    // The title stays empty until onShow sets it. The same instance is adapter row 0.
    this.header = new HeaderItem("");
  }

  @Override
  public void onShow() {
    // update header with selected symbol
    header.setTitle(buildHeaderText(model.getValor()));
    DepotPermissions selectedPermission = model.getDepot();

    if (selectedPermission != null) {
      // A user is going back

      setSelectedPosition(depotPermissions.indexOf(selectedPermission) + 1);
      host.setNextEnabled(true);

      // NOTE no loading will be triggered here, because only the next button
      // will be enabled
    } else {

      // A new wizard
      // try to select the default depot figure out which one was used
      // this is the sequence for determination:
      // _____________________________________________________________
      // | depot id passed to the wizard, |
      // | default depot from the backend, |
      // | first depot from the list |
      // _____________________________________________________________

      String depotIdFromWizard = host.getDepotId();
      // A depot id from the host takes precedence over backend defaults. This branch returns
      // early, so it enables the next button when a depot matched and announces the header itself.
      if (depotIdFromWizard != null) {
        // If no depot matches, this is null. indexOf then gives -1, the position becomes 0 and the
        // model receives null.
        DepotPermissions defaultPermission = findDepotById(depotPermissions, depotIdFromWizard);
        setSelectedPosition(depotPermissions.indexOf(defaultPermission) + 1);

        model.selectDepot(defaultPermission);
        host.setNextEnabled(defaultPermission != null);
        announceHeader();
        return;
      } else {

        String defaultDepotId = response.getDefaults()
                .getDefaultDepotStockOrderId();

        int defaultDepotIndex = -1;

        DepotPermissions defaultDepotPermission = null;
        // A null or empty backend default skips the lookup and keeps the index at -1, which falls
        // through to the first depot.
        if (!TextUtils.isEmpty(defaultDepotId)) {
          defaultDepotPermission = findDepotById(depotPermissions, defaultDepotId);
          defaultDepotIndex = depotPermissions.indexOf(defaultDepotPermission);
        }

        // -1 also covers a default id that is not among the stock-order depots.
        if (defaultDepotIndex != -1) {
          // use the default depot if exists
          setSelectedPosition(defaultDepotIndex + 1);
          model.selectDepot(defaultDepotPermission);

        } else {
          // none of available, select first
          setSelectedPosition(1);
          // The first depot is adapter row 1 and list index 0.
          model.selectDepot(depotPermissions.get(0));
        }
      }

      host.setNextEnabled(true);

      // NOTE no loading will be triggered here, because only the next button
      // will be enabled
    }

    // delayed announcing
    // make sure it is always at the bottom of the method
    announceHeader();
  }

  @Override
  public View createView(ViewGroup container) {
    View contentView = inflater.inflate(LayoutIds.wizard_page, container, false);
    listView = (ListView) contentView.findViewById(ViewIds.wizard_pageListView);

    adapter = new ItemArrayAdapter(host, 0, buildItems());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(itemClickListener);

    return contentView;
  }

  public final List<ListItem2> buildItems() {
    List<ListItem2> result = new ArrayList<>();
    result.add(header);

    for (DepotPermissions permission : depotPermissions) {
      String depotType = permission.getDescription();
      boolean showCurrencyAfterAmount = FeatureConfig.isCurrencyAlwaysShownAsPostfix();
      String localeForFormatting = BackendResponseUtils.getBaseCurrency();
      String depotFormattedBalance = permission.getAmount().getFormattedAmountAndCurrency(localeForFormatting, showCurrencyAfterAmount);
      // Display text and spoken text are kept separate. Replacing dashes in the balance and
      // spelling out the depot number affect only what screen readers say.
      String depotFormattedBalanceForAccessibility = AccessibilityTextHelper.replaceDashes(depotFormattedBalance);
      String depotId = permission.getDepot();
      String depotIdForAccessibility = AccessibilityTextHelper.spellAccountNumber(permission.getDepot());
      // For example, depot 123 with category X becomes "123 (X)". The category is appended to both
      // the visual and the spoken form.
      if (!TextUtils.isEmpty(permission.getCategory())) {
        depotId += " (" + permission.getCategory() + ")";
        depotIdForAccessibility += " (" + permission.getCategory() + ")";
      }
      BaseListItem item = new BaseListItem(new AccessibilityText(depotType),
              new AccessibilityText(depotId, depotIdForAccessibility),
              new AccessibilityText(depotFormattedBalance, depotFormattedBalanceForAccessibility), new AccessibilityText((String) null), false);
      result.add(item);
    }
    return result;
  }

  public void announceHeader() {
    // delayed announcing
    listView.post(new Runnable() {
      @Override
      public void run() {
        HeaderItem headerItem = (HeaderItem) adapter.getItem(0);
        if (headerItem != null && headerItem.isSection()) {

          // announce header item
          listView.announceForAccessibility(Html.fromHtml(headerItem.getTitle()));
        }
      }
    });
  }

  public final String buildHeaderText(Valor selectedValor) {
    // header text
    String headerText = selectedValor.getValorSymbol();
    String valorName = selectedValor.getValorName();

    // fallback to empty string if the name is not provided
    String symbol = TextUtils.isEmpty(headerText) ? "" : headerText;
    // For example, symbol ABC with name Foo gives "ABC (Foo)". An empty name leaves just "ABC".
    String name = TextUtils.isEmpty(valorName) ? "" : " (" + valorName + ")";
    headerText = symbol + name;

    // action
    headerText += "<br/>";
    headerText += "<b>";
    headerText += host.getString(StringIds.security_buy_depot_action);
    headerText += "</b>";
    return headerText;
  }

  /**
   * Searches a depot for the given depotId.
   * 
   * @param depots the depots to search
   * @param depotId the depot ID
   * @return The found depot, or null if none matches.
   */
  public final DepotPermissions findDepotById(List<DepotPermissions> depots, String depotId) {
    for (DepotPermissions depot : depots) {
      // The first match wins. Matching uses getDepotId, while the rows display getDepot.
      if (depot.getDepotId().equals(depotId)) {
        return depot;
      }
    }
    return null;
  }

  /**
   * Selects the row at the given position, or hides the radio button of the row if only one depot exists
   *
   * @param pos the position of the row
   */
  public final void setSelectedPosition(int pos) {
    // With exactly one depot, the radio button is hidden and no row is checked through setChecked.
    if (depotPermissions.size() == 1) {
      // pos must be a valid adapter row here. With one depot, row 1 is the only item row.
      BaseListItem item = (BaseListItem) adapter.getItem(pos);
      item.setRadioButtonVisibe(false);
      adapter.notifyDataSetChanged();
      listView.invalidate();
    } else {
      updateSelection(pos);
    }
  }

  /**
   * Selects a row at a specific position.
   * 
   * @param position position of the row
   */
  public final void updateSelection(int position) {
    // indexing is off by one because header is the first in adapter
    for (int i = 1; i < adapter.getCount(); i++) {
      // A position of 0, or one out of range, leaves every row unchecked.
      BaseListItem accountListItem = (BaseListItem) adapter.getItem(i);

      // uncheck all
      accountListItem.setChecked(false);

      // check only selected
      if (i == position) {
        accountListItem.setChecked(true);

      }
    }

    // update UI to reflect selection
    adapter.notifyDataSetChanged();
    listView.invalidate();
  }
}
