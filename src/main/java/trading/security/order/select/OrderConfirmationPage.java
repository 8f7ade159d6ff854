/*
 * Shows a checked stock order for confirmation and sends the acceptance to the bank. createView
 * builds the list with up to three footers: an optional terms switch, fee information and the
 * confirm button. onShow then fills the list from the model's check response, so createView must
 * run first to set contentView and listView. The confirm button may be blocked by the terms
 * switch; otherwise acceptOrder calls the bank service. On success the bank's messages are stored
 * on the host and shown, and confirming the dialog moves the wizard to the next page.
 */
package trading.security.order.select;

import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.albedor.android.mbanking.feature.trading.security.buy.model.AcceptStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.util.TradingUtils;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.core.ServiceLocator;
import app.mobile.banking.client.base.list.HeaderItem;
import app.network.request.ServiceCallback;
import app.config.DialogHelper;
import app.config.HtmlUtils;
import app.base.wizard.core.MessageFormatter;
import app.base.wizard.core.WizardHost;
import app.mobile.banking.client.base.wizard.page.WizardPage;
import app.trading.stockorder.buy.steps.model.CheckResultModel;
import app.mobile.banking.client.feature.trading.security.order.model.OrderItemBuilder;
import app.trading.stockorder.buy.wizard.BuyStockOrderWizardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Page that shows the checked stock order and lets the user confirm it.
 */

public class OrderConfirmationPage extends WizardPage<BuyStockOrderWizardActivity, CheckResultModel>
    implements WizardHost {

  public LayoutInflater inflater;
  public SelectionListAdapter adapter;
  public ListView listView;
  public OrderItemBuilder itemBuilder;
  public View contentView;
  /**
   * Kept outside the view so that a recreated switch starts from the last state. The confirm
   * handler reads it only when the terms warning applies.
   */
  public boolean termsAccepted = false;

  public OrderConfirmationPage(BuyStockOrderWizardActivity host, CheckResultModel model) {
    super(host, model);
    this.inflater = host.getLayoutInflater();
  }

  @Override
  public void onShow() {
    // Without a check response the adapter stays null and the content is hidden. announceSection
    // relies on that null adapter to skip announcing.
    if (model.getCheckResponse() != null) {
      // model is still valid
      itemBuilder = new OrderItemBuilder(host, model);
      // A new adapter is built on each show, so the rows always match the current model.
      adapter = new SelectionListAdapter(host, itemBuilder.buildItems());
      listView.setAdapter(adapter);
      contentView.setVisibility(View.VISIBLE);
    } else {
      // model is not valid anymore
      contentView.setVisibility(View.GONE);
    }
    // Posted to the list's queue so the announcement runs after the new adapter is laid out.
    scheduleAnnounce();
  }

  @Override
  public View createView(ViewGroup container) {
    contentView = inflater.inflate(LayoutIds.wizard_page, container, false);
    listView = (ListView) contentView.findViewById(ViewIds.wizard_pageListView);

    // The terms footer is inflated in both cases but attached only when the warning applies.
    // Otherwise termsAccepted stays false and onConfirmClick ignores it.
    View fidlegLayout = inflater.inflate(LayoutIds.list_footer_stock, listView, false);
    if (TradingUtils.hasFidlegWarning()) {
      TextView termsOfServiceText =
          (TextView) fidlegLayout.findViewById(ViewIds.list_footer_stock_terms_of_service);
      Switch termsOfServiceSwitch =
          (Switch) fidlegLayout.findViewById(ViewIds.list_footer_stock_terms_of_service_switch);
      termsOfServiceSwitch.setChecked(termsAccepted);
      termsOfServiceSwitch.setOnCheckedChangeListener((button, value) -> setTermsAccepted(button, value));
      String footerText = model.getFooterTitle();
      // A blank footer title keeps the text from the layout.
      if(!StringUtils.isBlank(footerText)) {
        termsOfServiceText.setText(footerText);
      }
      listView.addFooterView(fidlegLayout);
    } else {
      fidlegLayout.setVisibility(View.GONE);
    }

    // Add labels which clarify the fees
    View footerView = inflater.inflate(LayoutIds.list_footer_stock_sell, listView, false);
    TextView gebuehrenLabel1 =
        (TextView) footerView.findViewById(ViewIds.list_footer_stock_gebühren_label1);
    TextView gebuehrenLabel2 =
        (TextView) footerView.findViewById(ViewIds.list_footer_stock_gebühren_label2);
    // Cases: both texts blank means label1 shows the default fee string; only the second text set
    // means label1 is hidden and label2 shows that text; both set means both are shown as HTML
    // with clickable links.
    if (StringUtils.isBlank(model.getInfoHtml1()) && StringUtils.isBlank(model.getInfoHtml2())) {
      gebuehrenLabel1.setText(host.getString(StringIds.stock_order_fee_info));
    }
    else {
      if(!StringUtils.isBlank(model.getInfoHtml1())) {
        gebuehrenLabel1.setText(Html.fromHtml(HtmlUtils.toDisplayHtml(model.getInfoHtml1())));
        gebuehrenLabel1.setMovementMethod(LinkMovementMethod.getInstance());
      }
      else {
        gebuehrenLabel1.setVisibility(View.GONE);
      }
      if(!StringUtils.isBlank(model.getInfoHtml2())) {
        gebuehrenLabel2.setVisibility(View.VISIBLE);
        gebuehrenLabel2.setText(Html.fromHtml(HtmlUtils.toDisplayHtml(model.getInfoHtml2())));
        gebuehrenLabel2.setMovementMethod(LinkMovementMethod.getInstance());
      }
    }

    listView.addFooterView(footerView);

    // build footer
    View confirmButtonFooter = inflater.inflate(LayoutIds.button_footer, listView, false);
    Button confirmButton = (Button) confirmButtonFooter.findViewById(ViewIds.buttonfooter_button);
    confirmButton.setText(host.getString(StringIds.stock_order_confirm_button));
    confirmButton.setOnClickListener(v -> onConfirmClick(v));
    // Added last, so the button sits below the terms and fee footers.
    listView.addFooterView(confirmButtonFooter);
    return contentView;
  }

  @Override
  public boolean canGoBack() {
    // Back is blocked once the order has been checked.
    return false;
  }

  @Override
  public void onNavigate(Object navigationKey, boolean isNextPress) {
    // Only a next press moves on. acceptOrder uses this path once the user confirms the result
    // dialog.
    if (isNextPress) {
      host.proceedToNextPage();
    }
  }

  private void setTermsAccepted(CompoundButton button, boolean isChecked) {
    termsAccepted = isChecked;
  }

  @Override
  public String getTitle() {
    return host.getString(StringIds.stock_order_confirmation_title);
  }

  public void scheduleAnnounce() {
    listView.post(() -> {
        announceSection();
    });
  }

  private void announceSection() {
    // Until a checked order has been listed there is no adapter, and nothing is announced.
    HeaderItem headerItem = adapter == null ? null : (HeaderItem) adapter.getItem(0);
    if (headerItem != null && headerItem.isSection()) {

      // announce header item
      listView.announceForAccessibility(Html.fromHtml(headerItem.getTitle()));
    }
  }

  private void onConfirmClick(View v) {
      // With the warning active and the switch off, the model's confirmation message is shown
      // instead of sending the order.
      if (TradingUtils.hasFidlegWarning() && !termsAccepted) {
        DialogHelper.showMessage(host, model
                .getConfirmationMessage());
      } else {
        acceptOrder();
      }
    }

   public final void acceptOrder() {

     // Progress is shown before the request, and each callback path hides it again.
     host.setProgressVisible(true);

     ServiceLocator.getInstance().getRequests().getBankRequestService().acceptStockOrder(
             model.getCheckResponse().getTradingOrder().getOrderGrpId(),
             host).addCallback(new ServiceCallback<AcceptStockOrderResponse>(host) {

       private void onDialogConfirmed(DialogInterface dialog, int which) {
         // Confirming the message dialog counts as a next press, which calls proceedToNextPage.
         onNavigate(null, true);
       }

       @Override
       public void onFailure(Throwable caught, String errorMessage) {
         host.setProgressVisible(false);
       }

        @Override
       public void onSuccess(AcceptStockOrderResponse result) {

          host.setProgressVisible(false);

         // A null result ends here without a message or navigation.
         if (result == null) {
           return;
         }

         // The summary page shows the bank's messages.
         host.setResultMessage(MessageFormatter.formatMessages(result.getMessages()));
         // This page is passed as the WizardHost for showing the messages.
         MessageFormatter.showResponseMessages(host, (dialog, whichButton) -> onDialogConfirmed(dialog,
                 whichButton), OrderConfirmationPage.this, result);
       }
     });
   }
}
