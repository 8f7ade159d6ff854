package trading.security.order.select;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.controller.SecurityBuyWizard;
import com.albedor.android.mbanking.feature.trading.security.search.model.Valor;
import com.albedor.android.mbanking.feature.trading.security.sell.controller.SecuritySellWizard;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.listitems.BaseListItem;
import app.mobile.banking.client.base.list.HeaderItem;
import app.listitems.ListItem2;
import app.config.BackendResponseUtils;
import app.config.FeatureConfig;
import app.base.wizard.core.WizardActivity;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.payments.list.ItemArrayAdapter;
import app.mobile.banking.client.feature.accounts.mapper.PermissionItemMapper;
import app.trading.stockorder.buy.steps.model.AccountModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of the security order wizard where the user selects a debit account. This allows one selection. Once an
 * account is selected the next button is enabled.
 *
 */

public class AccountSelectionPage extends WizardPage<WizardActivity, AccountModel> {

  /**
   * listView and accountAdapter are assigned only in createView, and onShow uses both through
   * selectRow and announceHeader, so the view must be created before the page is shown.
   */
  public ListView listView;
  public final LayoutInflater inflater;
  public ItemArrayAdapter accountAdapter;
  public List<AccountPermissions> accountPermissions;
  public HeaderItem header;

  public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
      // Adapter row 0 is the header, so row n maps to accountPermissions index n - 1. For example,
      // tapping row 2 selects the second listed account.
      if (position == 0) {
        return;
      }
      selectRow(position);
      // selection is enabled
      host.setNextEnabled(true);
      host.updateNextButton();

      // model should be updated with the selected account
      model.selectAccount(accountPermissions.get(position - 1));
    }
  };

  public AccountSelectionPage(WizardActivity host, AccountModel model) {
    super(host, model);
    this.inflater = host.getLayoutInflater();

    // only accounts that allow stock orders are listed
    this.accountPermissions = new ArrayList<>();
    // The list is filtered once, when the page is built. A null permission list leaves the page
    // with only the header row.
    List<AccountPermissions> allPermissions = ServiceLocator.getInstance()
            .getSessionManager().getSessionData()
            .getPermissionsAndDefaultsResponse().getAccountPermissions();
    if (allPermissions != null) {
      for (AccountPermissions accountPermission : allPermissions) {
        if (accountPermission.isAllowedAccountStockOrder()) {
          this.accountPermissions.add(accountPermission);
        }
      }
    }
    // The title stays empty until onShow sets it. buildItems puts this same instance at row 0, so
    // later setTitle calls change what that row shows.
    this.header = new HeaderItem("");
  }

  @Override
  public void onShow() {
    // The announcement is posted to the list's queue, so it runs after this method and reads the
    // title set just below.
    announceHeader();

    // update header with selected symbol
    header.setTitle(buildHeaderText(model.getValor()));

    final AccountPermissions selectedPermission = model.getAccount();

    // The model already holds this account, so only the checked row and the next button are
    // restored here.
    if (selectedPermission != null) {

      // A user is going back
      // react to user's selection
      selectRow(accountPermissions.indexOf(selectedPermission) + 1); // add offset for header item
      host.setNextEnabled(true); // selection is enabled

      // NOTE no loading will be triggered here, because only the next button
      // will be enabled

    } else {

      // A new wizard
      // try to select the default payment account
      PermissionAndDefaultResponse model = ServiceLocator.getInstance()
              .getSessionManager().getSessionData()
              .getPermissionsAndDefaultsResponse();

      // try to find the default permission
      AccountPermissions defaultPermission = model.getAccountPermissionsForAccountId(model
              .getDefaults().getDefaultDebitAccountId());

      // The default is looked up in the full response, not in the filtered list. If it is not a
      // stock-order account, it is not selected and Next stays disabled.
      if (defaultPermission != null && accountPermissions.contains(defaultPermission)) {

        // react to user's selection
        selectRow(accountPermissions.indexOf(defaultPermission) + 1); // add offset for header item
        // model should be updated with the selected account
        this.model.selectAccount(defaultPermission);

        host.setNextEnabled(true); // selection is enabled

        // NOTE no loading will be triggered here, because only the next button
        // will be enabled

      } else {
        // Next stays disabled until the user taps a row.
        host.setNextEnabled(false); // selection is disabled
      }
    }
  }

  @Override
  public View createView(ViewGroup container) {
    View contentView = inflater.inflate(LayoutIds.wizard_page, container, false);
    listView = (ListView) contentView.findViewById(ViewIds.wizard_pageListView);

    accountAdapter = new ItemArrayAdapter(host, 0, buildItems());
    listView.setAdapter(accountAdapter);
    listView.setOnItemClickListener(itemClickListener);

    return contentView;
  }

  /**
   * Row 0 is always the header and the accounts follow in accountPermissions order. The index + 1
   * offsets in this class rely on that.
   */
  public final List<ListItem2> buildItems() {
    List<ListItem2> result = new ArrayList<>();
    result.add(header);

    boolean showCurrencyAfterAmount = FeatureConfig.isCurrencyAlwaysShownAsPostfix();
    String localeForFormatting = BackendResponseUtils.getBaseCurrency();
    for (AccountPermissions permission : accountPermissions) {
      result.add(PermissionItemMapper.map(permission, localeForFormatting, showCurrencyAfterAmount));
    }
    return result;
  }

  /**
   * Updates account selection.
   *
   * @param position position of selected row
   */
  public final void selectRow(int position) {
    // indexing is off by one because header is the first in adapter
    for (int indx = 1; indx < accountAdapter.getCount(); ++indx) {
      // A position of 0, or one at or beyond getCount, matches no row, so every account ends up
      // unchecked.
      BaseListItem item = (BaseListItem) accountAdapter.getItem(indx);

      // uncheck all
      item.setChecked(false);

      // check only selected
      if (indx == position) {
        item.setChecked(true);
      }
    }
    // update UI to reflect selection
    accountAdapter.notifyDataSetChanged();
    listView.invalidate();
  }

  public void announceHeader() {
    // delayed announcing
    listView.post(new Runnable() {
      @Override
      public void run() {
        // Row 0 is always a HeaderItem because buildItems puts the header first.
        HeaderItem headerItem = (HeaderItem) accountAdapter.getItem(0);
        if (headerItem != null && headerItem.isSection()) {

          // announce header item
          listView.announceForAccessibility(Html.fromHtml(headerItem.getTitle()));
        }
      }
    });
  }

  public final String buildHeaderText(Valor selectedValor) {
    String headerText = "";

    String stockAction = "";
    // The host type picks the verb. Any other host leaves it empty, which yields an empty bold
    // tag.
    if (host instanceof SecurityBuyWizard) {
      stockAction = host.getString(StringIds.security_buy_action);
    } else if (host instanceof SecuritySellWizard) {
      stockAction = host.getString(StringIds.security_sell_action);
    }

    if (selectedValor != null) {
      // header text
      headerText = selectedValor.getValorSymbol();
      String valorName = selectedValor.getValorName();

      // fallback to empty string if the name is not provided
      String symbol = TextUtils.isEmpty(headerText) ? "" : headerText;
      // For example, symbol ABC with name Foo gives "ABC (Foo)". An empty name gives just "ABC",
      // and an empty symbol gives " (Foo)".
      String name = TextUtils.isEmpty(valorName) ? "" : " (" + valorName + ")";
      headerText = symbol + name;
    }

    // action
    headerText += "<br/>";
    // The result is markup. announceHeader renders it with Html.fromHtml.
    headerText += "<b>";
    headerText += stockAction;
    headerText += "</b>";

    return headerText;
  }
}
