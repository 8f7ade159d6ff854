/*
 * Shows the recent payment recipients kept in the session, lets the user filter them with a
 * debounced search that runs either on the device or as a backend request, and returns the user's
 * choice to the screen that opened it. onCreateActivity reads the entry-point extra and creates
 * the two recipient lists. initViews then wires the search field, the list and pull-to-refresh,
 * loads the recipients and decides whether remote search can be used. Each text change goes
 * through scheduleSearch on a main-thread handler, and runSearch chooses local or remote search
 * from isRemoteSearch, which checkIndexState and fetchIndexState set. allItems holds the full
 * loaded list, while displayedItems mirrors what the adapter shows, so click positions are read
 * from it. Picking a recipient or opening the new-recipient form starts a follow-up flow with
 * request code 1922, and an OK result from that flow is passed back unchanged.
 */
package com.albedor.android.mbanking.feature.payments.wizard.select_account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.model.EmptyClass;
import com.albedor.android.mbanking.base.model.IBError;
import com.albedor.android.mbanking.base.notification.view.NotificationPageView;
import com.albedor.android.mbanking.base.service.controller.model.IBIndexState;
import com.albedor.android.mbanking.base.session.login.controller.InitServicesManager;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.payments.model.PaymentCountries;
import com.albedor.android.mbanking.feature.payments.recipient_form.ui.PaymentRecipientFormDataModel;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.resources.AppResources;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;
import payment.template.attributes.PaymentIntentFactory;
import payments.accounts.adapter.PaymentsAccountsAdapter;
import app.bank.mobile.core.feature.payments.wizard.mapping.type.PaymentTypeMapper;
import app.mobile.banking.base.features.modules.payments.recipients.mapper.RecipientItemMapper;
import app.mobile.banking.base.features.modules.payments.recipients.mapper.RecipientResponseParser;
import app.ui.toolbar.CollapsibleToolbarActivity;
import app.listitems.BaseListItem;
import app.mobile.banking.base.platform.network.callback.RequestCallback;
import app.mobile.banking.base.platform.response.ApiResponse;
import app.mobile.client.core.platform.json.JsonResponse;
import app.core.ServiceLocator;
import app.config.AmountFormatter;
import app.config.BackendResponseUtils;
import app.mobile.banking.library.common.util.KeyboardUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Displays the recent payment recipients and lets the user search them or enter a new recipient.
 */
public class PaymentSpecifyAccountForPaymentActivity extends CollapsibleToolbarActivity {

   public static final String initServicesClassName = InitServicesManager.class.getName();


   public NotificationPageView notificationView;
   public EditText searchField;
   public RecyclerView recentRecipientsList;
   public TextView emptyView;
   public ProgressBar progressBar;
   public PaymentsAccountsAdapter adapter;
   /**
    * Entry-point value taken from the "xtr_pmnt_nvgtn" extra, or "pmnt_entry_other" when the
    * intent has no extras; it selects the close animation, the back-button behaviour and the
    * toolbar icon.
    */
   public String xtrPymntNvgtn;
   public SwipeRefreshLayout swipeRefresh;
   public PaymentCountries paymentCountries;

   public Handler handler;
   public Runnable searchRunnable;
   /**
    * Debounce time in milliseconds, read from the "payment" config key "searchDelayInMillis" in
    * setupWidgets.
    */
   public long searchDelay;
   /**
    * True while search mode is active; applyRecipients reads it after each reload to either reopen
    * search or clear it.
    */
   public boolean isSearchPageOpen = false;
   /**
    * True while a remote search request is pending; during that time the text watcher schedules
    * nothing, and onSearchTextApplied catches up afterwards.
    */
   public boolean isSearchInProgress = false;
   /**
    * Stays false until checkIndexState or fetchIndexState sets it, so searches made before then
    * run locally.
    */
   public boolean isRemoteSearch = false;
   /**
    * Query most recently sent to remote search; onSearchTextApplied compares the field text
    * against it.
    */
   public String lastSearchText = "";
   public List<Recipient> allItems;
   /**
    * Always holds the recipients currently handed to the adapter, because showRecipients refills
    * it first; onRecipientSelected indexes into it by click position.
    */
   public List<Recipient> displayedItems;

   public final void activateSearchMode() {
      isSearchPageOpen = true;
      focusAndShowKeyboardSearchContainer();
   }

   public final void focusAndShowKeyboardSearchContainer() {
      searchField.requestFocus();
      searchField.setCursorVisible(true);
      // The keyboard is shown 100 ms later on a new Handler bound to the calling thread's looper,
      // not straight after the focus request.
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            KeyboardUtils.showKeyboard(searchField);
         }
      }, 100);
   }

   public final void finishWithNavigation() {
      // The three overview and scanner entries finish with the close transition, and the other
      // three finish with the default animation. Any other value matches no case, so the activity
      // stays open.
      switch (xtrPymntNvgtn) {
         case "pmnt_entry_overview":
         case "pmnt_entry_overview_ccnt_trnsfr":
         case "pmnt_entry_slip_scanner":
            overridePendingTransition(AppResources.close_enter, AppResources.close_exit);
            finish();
            break;
         case "pmnt_entry_visieren":
         case "pmnt_entry_pending_payments":
         case "pmnt_entry_other":
            finish();
            break;
      }
   }

   /**
    * Passes the result intent from the recipient flow back to the caller as RESULT_OK.
    */
   public final void setResultAndFinish(Intent intent) {
      setResult(Activity.RESULT_OK, intent);
      finishWithNavigation();
   }

   public final void clearFocusAndHideSoftKeyboard(boolean clearContent, boolean hideKeyboard) {
      searchField.clearFocus();
      searchField.setCursorVisible(false);
      // Clearing the text fires afterTextChanged, which schedules a search for "" unless a remote
      // search is running; that search shows every loaded recipient again.
      if (clearContent) {
         searchField.getText().clear();
      }
      if (hideKeyboard) {
         Handler handler = new Handler();
         handler.postDelayed(
               new Runnable() {
                  @Override
                  public void run() {
                     hideKeyboard();
                  }
               },
               100
         );
      }
   }

   /**
    * displayedItems is updated before the adapter, so a click position and displayedItems refer to
    * the same order.
    */
   public final void showRecipients(List<Recipient> items) {
      setDisplayedRecipients(items);
      List<BaseListItem> listItems = RecipientItemMapper.toListItems(items);
      adapter.setItems(listItems);
   }

   /**
    * Both lists are cleared and then refilled from the session's last-recipients list through
    * filterRecipients. It is called once per list, so the two lists are separate objects. With no
    * session or no list, both stay empty and the empty view is shown.
    */
   public final void loadRecipients() {
      allItems.clear();
      displayedItems.clear();
      Session session = BackendResponseUtils.getSession();
      if (session != null) {
         List<Recipient> rawRecipients = session.fetchLastRecipientsList();
         if (rawRecipients != null) {
            allItems.addAll(filterRecipients(rawRecipients));
            displayedItems.addAll(filterRecipients(rawRecipients));
         }
      }
      applyRecipients();
   }

   /**
    * The search text is carried into the new-recipient form only when AmountFormatter.isNumeric
    * accepts it. For example "123456" is passed on, while "Smith" becomes "". The result comes
    * back under request code 1922.
    */
   private void openNewRecipientForm() {
      String searchQuery = searchField.getText().toString();
      String initialInput = !AmountFormatter.isNumeric(searchQuery) ? "" : searchQuery;
      PaymentRecipientFormDataModel dataModel = new PaymentRecipientFormDataModel(initialInput);
      PaymentIntentFactory.openRecipientFlow(this, dataModel, null, 1922, "pmnt_entry_other");
   }

   public final void applyRecipients() {
      // Shows only the recipients kept by filterRecipients. A copy is passed because
      // showRecipients clears displayedItems before refilling it.
      showRecipients(new ArrayList<>(displayedItems));
      updateEmptyView(displayedItems);
      // Keeps search mode as it was before the reload; closing it also clears the field and hides
      // the keyboard.
      if (isSearchPageOpen) {
         activateSearchMode();
      } else {
         closeSearchPage();
      }
      // Ends the refresh indicator that refreshRecipients started and hides the bottom area that
      // setupWidgets made visible.
      swipeRefresh.setRefreshing(false);
      setBottomVisible(false);
   }

   /**
    * Drops every recipient whose payment kind maps to type 1 and keeps the rest in their original
    * order. For example, kinds mapping to 1, 3 and 1 leave only the recipient of type 3. A null or
    * empty input is returned as it is.
    */
   public final Collection<? extends Recipient> filterRecipients(final List<Recipient> recipients) {
      if (recipients == null || recipients.isEmpty()) {
         return recipients;
      }
      List<Recipient> filtered = new ArrayList<>();
      for (Recipient recipient : recipients) {
         int type = PaymentTypeMapper.toPaymentType(recipient.getPaymentKind());
         if (type != 1) {
            filtered.add(recipient);
         }
      }
      return filtered;
   }

   /**
    * Leaves search mode, clears the text and hides the keyboard after the 100 ms delay.
    */
   public final void closeSearchPage() {
      isSearchPageOpen = false;
      clearFocusAndHideSoftKeyboard(true, true);
   }

   public final void updateEmptyView(List<Recipient> visibleRecipients) {
      if (visibleRecipients.isEmpty()) {
         emptyView.setVisibility(View.VISIBLE);
      } else {
         emptyView.setVisibility(View.GONE);
      }
   }

   private void setupWidgets() {
      setupTitles();
      // Reads the debounce delay before any listener can schedule a search with it.
      searchDelay = ServiceLocator.getInstance().getConfig().getConfig("payment").getInt("searchDelayInMillis");

      paymentCountries = BackendResponseUtils.getPaymentCountries();
      notificationView = findViewById(ViewIds.notification_view);
      searchField = findViewById(ViewIds.search_field);
      recentRecipientsList = findViewById(ViewIds.recent_recipients_list);
      emptyView = findViewById(ViewIds.empty_view);
      progressBar = findViewById(ViewIds.progress_bar);
      // Search runnables are posted to this main-looper handler, so that onDestroy can remove a
      // pending one.
      handler = new Handler(Looper.getMainLooper());
      final ImageView clearSearchFrgnCrrncy = findViewById(ViewIds.clear_search_button);
      swipeRefresh = findViewById(ViewIds.swipe_refresh);
      swipeRefresh.setOnRefreshListener(this::refreshRecipients);

      searchField.setOnClickListener(this::onSearchFieldClicked);
      searchField.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(final Editable s) {
            // The clear button and the scheduled query both use the trimmed text; for example "
            // ab " shows the button and schedules "ab". While a remote search is running, changes
            // are ignored here.
            if (!isSearchInProgress) {
               String query = searchField.getText().toString().trim();
               clearSearchFrgnCrrncy.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
               scheduleSearch(query, searchDelay);
            }
         }
      });
      clearSearchFrgnCrrncy.setOnClickListener(this::onClearSearchClicked);
      searchField.setOnFocusChangeListener(this::onSearchFocusChanged);
      searchField.setOnEditorActionListener(this::onSearchEditorAction);
      setBottomVisible(true);
      // The adapter has to exist before loadRecipients, because loadRecipients ends in
      // showRecipients, which passes items to it.
      setupRecipientList();
      loadRecipients();
      // Runs last, so the list is already shown while remote search availability is worked out.
      checkIndexState();
   }

   private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
      // Done hides the keyboard and keeps the text; returning false lets the default editor action
      // run as well.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         clearFocusAndHideSoftKeyboard(false, true);
      }
      return false;
   }

   private void onSearchFocusChanged(View v, boolean hasFocus) {
      if (hasFocus) {
         activateSearchMode();
      }
   }

   private void onSearchFieldClicked(View view) {
      searchField.requestFocus();
   }

   private void refreshRecipients() {
      swipeRefresh.setRefreshing(true);
      // Emptying the field also schedules a delayed search for "", while loadRecipients reloads
      // the lists at once.
      searchField.setText("");
      loadRecipients();
   }

   private void hideKeyboard() {
      KeyboardUtils.hideKeyboard(searchField);
   }

   public final void setupTitles() {
      boolean useAllCaps = ServiceLocator.getInstance().getConfig().getConfig("payments")
            .getBoolean("useAllCapsPaymentsCategoriesSubtitles");

      TextView title1 = findViewById(ViewIds.standing_orders_title);
      title1.setText(getResources().getString(StringIds.id_standing_orders_section_title));
      title1.setAllCaps(useAllCaps);

      TextView title2 = findViewById(ViewIds.other_recipients_title);
      title2.setText(getResources().getString(StringIds.id_other_recipients_section_title));
      title2.setAllCaps(useAllCaps);
   }

   @Override
   public void onBackPressed() {
      // The overview entries cancel the wizard even when search is open. Otherwise an open search
      // is closed first, "pmnt_entry_other" uses the normal back handling, and every remaining
      // entry cancels.
      if (xtrPymntNvgtn.equals("pmnt_entry_overview") || xtrPymntNvgtn.equals("pmnt_entry_overview_ccnt_trnsfr")) {
         cancelWizard();
      } else if (isSearchPageOpen) {
         closeSearchPage();
      } else if (xtrPymntNvgtn.equals("pmnt_entry_other")) {
         super.onBackPressed();
      } else {
         cancelWizard();
      }
   }

   @Override
   public int getStyleRes() {
      return LayoutRes.specify_account_style;
   }

   @Override
   public boolean hasCustomToolbar() {
      return true;
   }

   @Override
   public void onCreateActivity(final Bundle savedInstanceState) {
      // Without a session the activity stops before super.onCreateActivity and the lists are never
      // created; initViews repeats this check and returns early.
      if (BackendResponseUtils.getSession() == null) {
         handleMissingSession();
         return;
      }
      super.onCreateActivity(savedInstanceState);

      Intent sourceIntent = getIntent();
      Bundle extras = sourceIntent.getExtras();
      if (extras != null) {
         xtrPymntNvgtn = extras.getString("xtr_pmnt_nvgtn");
      } else {
         xtrPymntNvgtn = "pmnt_entry_other";
      }
      allItems = new ArrayList<>();
      displayedItems = new ArrayList<>();
   }

   @Override
   public void initViews() {
      if (BackendResponseUtils.getSession() == null) {
         return;
      }
      // The layout resources are set before super.initViews, which then uses them to build the
      // screen.
      loadResources();
      super.initViews();
      setHomeIndicator(getHomeIndicatorRes());
      String title = getResources().getString(StringIds.id_payee_account_payments_short);
      setTitle(title);
      setToolbarTitle(title);
      setupWidgets();
   }

   @Override
   public String getFeatureName() {
      return Feature.accountTransfer.name();
   }

   @Override
   public int getHomeIndicatorRes() {
      int iconId;
      // A back arrow for the pending, visieren and other entries, and a close icon for every other
      // entry, including both overview entries.
      switch (xtrPymntNvgtn) {
         case "pmnt_entry_pending_payments":
         case "pmnt_entry_visieren":
         case "pmnt_entry_other":
            iconId = DrawableIds.ic_back;
            break;
         default:
            iconId = DrawableIds.ic_close;
      }
      return iconId;
   }

   private void loadResources() {
      setLayoutResources(LayoutIds.specify_account_content, 0, LayoutIds.specify_account_header,
            LayoutIds.specify_account_footer);
   }

   @Override
   public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
      switch (requestCode) {
         // A 1408 result carries the chosen account id and payment kind; the account id is
         // returned under "crrnt_accnt". Results other than RESULT_OK leave this screen open.
         case 1408: {
            if (resultCode == Activity.RESULT_OK) {
               closeSearchPage();
               String currentAccountId = data.getStringExtra("pmnt_xtr_lst_rcpnt_accnt_id");
               String paymentTypeString = data.getStringExtra("pmnt_xtr_lst_rcpnt_pymnt_knd");
               int paymentType = PaymentTypeMapper.toPaymentType(paymentTypeString);
               finishWithAccount(currentAccountId, paymentType);
            }
            break;
         }
         // A 1922 result from the recipient flow is forwarded unchanged after search mode is
         // closed.
         case 1922: {
            if (resultCode == Activity.RESULT_OK) {
               closeSearchPage();
               setResultAndFinish(data);
            }
            break;
         }
         default:
            super.onActivityResult(requestCode, resultCode, data);
      }
   }

   @Override
   protected void onDestroy() {
      // Removes a pending debounced search, so it cannot run against a destroyed activity.
      if (handler != null) {
         handler.removeCallbacks(searchRunnable);
      }
      super.onDestroy();
   }

   public final void finishWithAccount(String currentAccountId, int paymentType) {
      Intent intent = new Intent();
      intent.putExtra("crrnt_accnt", currentAccountId);
      setResult(Activity.RESULT_OK, intent);
      finishWithNavigation();
   }

   /**
    * Returns RESULT_CANCELED with an empty intent and finishes without the entry-specific
    * transition.
    */
   public final void cancelWizard() {
      setResult(RESULT_CANCELED, new Intent());
      finish();
   }


   public final void checkIndexState() {
      final Session session = BackendResponseUtils.getSession();
      if (session == null) {
         return;
      }
      // When session indexing failed, the no-index message is shown and isRemoteSearch is set to
      // true; when it succeeded, the server is asked for the index state.
      boolean isIndexingSuccessful = session.isIndexingSuccessful();
      if (isIndexingSuccessful) {
         fetchIndexState();
      } else {
         showNoIndexError();
         isRemoteSearch = true;
      }
   }

   public final void fetchIndexState() {
      //request index state
      ServiceLocator.getInstance().getRequests().getApiSdk().getIndexState(this,
            new RequestCallback<IBIndexState>(this, false, IBIndexState.class) {
         @Override
         public void onError(IBError ibError) {
            final Context context = PaymentSpecifyAccountForPaymentActivity.this.getApplicationContext();
            Log.e(RequestCallback.TAG, "getIndexState failure: " + ibError.getErrorMessage(context));

            showSearchError();
            isRemoteSearch = false;
         }

         @Override
         public void onResult(ApiResponse<IBIndexState> result) {
            String resultString = "getIndexState success: " + result.toString();
            IBIndexState indexState = result.getData();
            // An inactive index keeps local search, and the message is shown.
            if (!indexState.isActive()) {
               showSearchError();
            }
            // Remote search is used only when the returned index reports itself active.
            isRemoteSearch = indexState.isActive();
         }
      });
   }

   public final void showNoIndexError() {
      showMessage(0, StringIds.id_search_no_index_message);
   }

   public final void showSearchError() {
      showMessage(0, StringIds.id_search_local_only_message);
   }

   /**
    * Each call cancels the previous pending search, so only the last query in a burst runs. For
    * example, typing "ab" and then "abc" within searchDelay searches only "abc".
    */
   public final void scheduleSearch(final String query, long delay) {
      handler.removeCallbacks(searchRunnable);
      searchRunnable = new Runnable() {
         @Override
         public void run() {
            runSearch(query);
         }
      };
      handler.postDelayed(searchRunnable, delay);
   }

   public final void runSearch(final String query) {
      if (isRemoteSearch) {
         searchRemote(query);
      } else {
         searchLocal(query);
      }
   }

   /**
    * Matches are looked up by PaymentTypeMapper.findMatching in allItems, so searching never
    * narrows an earlier result; it always starts from the full list.
    */
   public final void searchLocal(final String query) {
      List<Recipient> filtered = new ArrayList<>();
      // When StringUtils.isBlank(query) holds, every loaded recipient is shown instead of the matches.
      if (StringUtils.isBlank(query)) {
         filtered.addAll(allItems);
      } else {
         filtered.addAll(PaymentTypeMapper.findMatching(allItems, query));
      }
      showRecipients(filtered);
      updateEmptyView(filtered);
   }

   public final void searchRemote(final String query) {
      // Hides the list and empty view, shows the progress bar, and blocks the text watcher until a
      // callback calls setSearching(false).
      setSearching(true);
      lastSearchText = query;
      ServiceLocator.getInstance().getRequests().getApiSdk().searchPayments(this, query,
            new RequestCallback<EmptyClass>(this, false, EmptyClass.class) {
         @Override
         public void onError(IBError ibError) {
            Log.e(RequestCallback.TAG, "searchPayments failure: " + ibError.getMessage());
            // A failed request shows an empty list with the empty view, then checks whether the
            // text changed meanwhile.
            List<Recipient> results = new ArrayList<>();
            setSearching(false);
            showRecipients(results);
            updateEmptyView(results);
            onSearchTextApplied();
         }

         @Override
         public void onSuccess(final JsonResponse jsonResponse) {
            List<Recipient> results = new ArrayList<>();
            // When StringUtils.isBlank(query) holds, the loaded list is shown and the response is ignored.
            if (StringUtils.isBlank(query)) {
               results.addAll(allItems);
            } else {
               // Recipients are parsed from the response with the backend response parser and
               // replace the displayed list.
               results.addAll(RecipientResponseParser.parse(jsonResponse, BackendResponseUtils.getResponseParser()));
            }
            setSearching(false);
            showRecipients(results);
            updateEmptyView(results);
            onSearchTextApplied();
         }

         @Override
         public void onResult(ApiResponse<EmptyClass> result) {
            //leave empty, handled in onSuccess
         }
      });
   }

   public final void showMessage(final int level, final int msgKey) {
      String body = getString(msgKey);
      NotificationBanners.show(notificationView, body, level, false, false);
   }

   /**
    * Ending a search makes the empty view visible, so each caller follows with updateEmptyView to
    * set its real state.
    */
   public final void setSearching(boolean searching) {
      isSearchInProgress = searching;
      progressBar.setVisibility(searching ? View.VISIBLE : View.GONE);
      emptyView.setVisibility(searching ? View.GONE : View.VISIBLE);
      recentRecipientsList.setVisibility(searching ? View.GONE : View.VISIBLE);
   }

   // Searches again if the text changed while the previous search was running.
   public final void onSearchTextApplied() {
      // For example, while remote search for "ab" runs, the user types "abc", and the watcher
      // skips it. After the response, "abc" differs from "ab", so it is stored and searched. The
      // text is compared untrimmed here, unlike in the watcher.
      String currentText = searchField.getText().toString();
      if (!currentText.equals(lastSearchText)) {
         lastSearchText = currentText;
         runSearch(currentText);
      }
   }

   public final void setupRecipientList() {
      // Starts with an empty list; the footer opens the new-recipient form and item clicks open
      // the chosen recipient.
      adapter = new PaymentsAccountsAdapter(new ArrayList<>(), true);
      adapter.setClickListener(this::onRecipientSelected);
      adapter.setFooterClickListener(this::openNewRecipientForm);
      recentRecipientsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
      recentRecipientsList.setAdapter(adapter);
   }

   /**
    * Only focus is cleared and the keyboard stays up. The position is read from displayedItems,
    * which matches the list shown after a search, and the flow starts with "REFERENCE_CLICKED"
    * under request code 1922.
    */
   private void onRecipientSelected(final int position) {
      clearFocusAndHideSoftKeyboard(false, false);
      Recipient recipient = displayedItems.get(position);
      PaymentRecipientFormDataModel dataModel = new PaymentRecipientFormDataModel(recipient, paymentCountries);
      PaymentIntentFactory.openRecipientFlow(this, dataModel, "REFERENCE_CLICKED", 1922, "pmnt_entry_other");
   }

   private void onClearSearchClicked(View view) {
      searchField.setText("");
   }

   public final void setDisplayedRecipients(List<Recipient> recipients) {
      // displayedItems is null before onCreateActivity has created it, and nothing is stored in
      // that case.
      if (displayedItems != null) {
         displayedItems.clear();
         displayedItems.addAll(recipients);
      }
   }
}
