/*
 * Builds and sends requests to the bank's services. Each method fills a map of Mustache
 * replacement values, picks a request template by file name and a URL from ServiceLocator's
 * service URLs, and passes them to the inherited postRequest or performRequest along with the
 * shared http client, then casts the result to a LogoutFuture of the expected response type. The
 * constructor builds that client from the "http.private" config section and installs a
 * process-wide cookie manager. Payment and card-list submissions work in two stages: an inner
 * template is rendered to a string first, then embedded as an escaped value in an outer request
 * template. enableMockData can later replace the http field, and requests made after that use the
 * new client.
 */
package app.network.request;

import android.app.Activity;
import android.text.TextUtils;

import core.request.LogoutFuture;
import com.mobile.android.framework.core.network.http.HttpClient;
import payment.template.attributes.MustacheAttributes;
import app.core.ServiceLocator;
import app.mobile.banking.core.platform.ebills.EBillService;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.mbanking.base.service.controller.MockDataUtils;
import com.albedor.android.mbanking.base.service.controller.MockDefaultHttp;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementEscapedStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementStringValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementXmlElementValue;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.service.model.PostRequestParams;
import com.albedor.android.mbanking.base.session.login.model.CountersResponse;
import com.albedor.android.mbanking.base.session.login.model.LoginLightResponse;
import com.albedor.android.mbanking.base.session.login.model.LoginResponse;
import com.albedor.android.mbanking.base.session.login.model.LogoutResponse;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetailsResponse;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingsResponse;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBookingsResponse;
import com.albedor.android.mbanking.feature.assets.model.DepotPositions;
import com.albedor.android.mbanking.feature.assets.model.FutureAccountBookingsResponse;
import com.albedor.android.mbanking.feature.assets.model.OverviewResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.OrderReplacementCardResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.OrderReplacementCreditCardResponse;
import com.albedor.android.mbanking.feature.cards.card_block.cardreplacement.model.ReplacementCardDetailsResponse;
import com.albedor.android.mbanking.feature.cards.card_block.model.CreditCardBlockResponse;
import com.albedor.android.mbanking.feature.cards.card_block.model.CreditCardUnblockResponse;
import com.albedor.android.mbanking.feature.cards.card_block.model.DebitCardBlockResponse;
import com.albedor.android.mbanking.feature.cards.card_block.model.DebitCardUnblockResponse;
import com.albedor.android.mbanking.feature.cards.card_block.pin_mailer.model.OrderPinCreditCardResponse;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.RegionsResponse;
import com.albedor.android.mbanking.feature.cards.geoblocking.model.SubmitRegionsFraudResponse;
import com.albedor.android.mbanking.feature.cards.model.Card;
import com.albedor.android.mbanking.feature.cards.model.CardMultiAccountResponse;
import com.albedor.android.mbanking.feature.cards.model.CardMultiAccountType;
import com.albedor.android.mbanking.feature.cards.model.CardsResponse;
import com.albedor.android.mbanking.feature.cards.model.SubmitCardMultikontoResponse;
import com.albedor.android.mbanking.feature.mailbox.model.DeleteMailResponse;
import com.albedor.android.mbanking.feature.mailbox.model.DownloadMailAttachmentResponse;
import com.albedor.android.mbanking.feature.mailbox.model.IncomingMailsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailStateReadResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.OutgoingMailsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.SendMailParams;
import com.albedor.android.mbanking.feature.mailbox.model.SendMailResponse;
import com.albedor.android.mbanking.feature.messages.chat.model.GetMessagesResponse;
import com.albedor.android.mbanking.feature.payments.CancelPaymentResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.AllowAccountEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.GetTermAcceptanceEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.GetTermContentEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.PortalUrlParametersEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.RegisterEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.SetTermAcceptanceEbillResponse;
import com.albedor.android.mbanking.feature.payments.ebills.model.leon.SingleSignOnEbillResponse;
import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;
import com.albedor.android.mbanking.feature.payments.model.PaymentsResponse;
import com.albedor.android.mbanking.feature.payments.model.SubmitPaymentResponse;
import com.albedor.android.mbanking.feature.payments.model.account_transfer.AccountTransferParams;
import com.albedor.android.mbanking.feature.payments.model.trusted_recipients.TrustedRecipientsResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForBankAccountResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.AddressForPostAccountResponse;
import com.albedor.android.mbanking.feature.payments.repository.response_model.CheckBeneficiaryResponse;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.CancelStandingOrderResponse;
import com.albedor.android.mbanking.feature.payments.standing_orders.model.StandingOrdersResponse;
import com.albedor.android.mbanking.feature.payments.visieren.model.PaymentsVisaResponse;
import com.albedor.android.mbanking.feature.payments.visieren.model.SightVisaResponse;
import com.albedor.android.mbanking.feature.payments.visieren.model.StandingOrdersVisaResponse;
import com.albedor.android.mbanking.feature.services.bankingConsultant.model.BankingConsultantResponse;
import com.albedor.android.mbanking.feature.trading.pending.model.CancelOrderResponse;
import com.albedor.android.mbanking.feature.trading.pending.model.OrderOverviewResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.AcceptStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.CheckStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.buy.model.DefaultStockOrderResponse;
import com.albedor.android.mbanking.feature.trading.security.search.model.ValorSearchResponse;
import com.albedor.android.mbanking.feature.trading.util.TradingUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects the app with the bank services.
 */
public class BankRequestService extends PostRequestService implements BankRequests {
    /**
     * Set once by the constructor and handed to the EBillService that backs http; getKeyStore
     * returns it.
     */
    public KeyStore keyStore;
    /**
     * Paired with keyStore and passed with it to the EBillService in the constructor;
     * getKeystorePassword returns it.
     */
    public String keystorePassword;
    /**
     * Client passed to every postRequest and performRequest call below. The field is read at call
     * time, so a client swapped in by enableMockData takes effect for the next request.
     */
    public HttpClient http;
    /**
     * Holds the client that enableMockData displaces. It stays null until that method actually
     * swaps clients; in this class it is only assigned, never read.
     */
    public HttpClient backupHttp = null;

    /**
     * Builds the http client and cookie handling, so the object is ready to send requests as soon
     * as the constructor returns.
     */
    public BankRequestService(final KeyStore keyStore, final String keystorePassword) {
        super();
        this.keyStore = keyStore;
        this.keystorePassword = keystorePassword;

        // Reads the "http.private" config section through ServiceLocator. enableMockData reads the
        // same section, so real and mock clients get the same decoration settings.
        HttpConfiguration httpPrivate = HttpConfiguration.fromConfig(
                ServiceLocator.getInstance().getConfig().getConfig("http.private"));
        // EBillService receives the config, the key store and its password, and decorateHttp then
        // wraps it using the same config. The wrapped result becomes the shared client.
        http = decorateHttp(new EBillService(httpPrivate, keyStore, keystorePassword), httpPrivate);
        // CookieHandler.setDefault is JVM-wide, so this affects every URL connection in the
        // process, not just this service. A null store gives the CookieManager its default
        // in-memory store, and ACCEPT_ALL keeps cookies from any server. Each new instance
        // installs a fresh manager, which drops cookies held by the previous one.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    

    /**
     * Fetches bookings of one account, starting at a given entry. Both values become plain strings
     * in the template; for example, entryNumber 25 is sent as "25".
     */
    @Override
    public LogoutFuture<AccountBookingsResponse> getAccountBookings(final String accountId, final int entryNumber,
                                                                    final Activity context) {
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("accountId", new MustacheReplacementStringValue(accountId));
        replacmentMap.put("entryNumber", new MustacheReplacementStringValue(String.valueOf(entryNumber)));

        String requestTemplate = "get_account_bookings_request.mustache";

        // The null argument is the header map, so only the template body carries data. The
        // unchecked cast assumes postRequest returns a LogoutFuture for the given model class.
        return (LogoutFuture<AccountBookingsResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getAccountBookingsUrl(), requestTemplate, replacmentMap,
            null, http, context, AccountBookingsResponse.class
        );
    }
    
    

    /**
     * Sends the caller's map unchanged, adding no keys of its own. The caller must therefore
     * supply every placeholder the address template uses.
     */
    @Override
    public LogoutFuture<AddressForBankAccountResponse> getAddressForBankAccount(Map<String, MustacheReplacementValue> bankAccountAttrs, Activity context) {
        String requestTemplate = "get_address_for_bank_account_request.mustache";

        return (LogoutFuture<AddressForBankAccountResponse>) postRequest(
                ServiceLocator.getInstance().getServiceUrls().getAddressForBankAccountUrl(), requestTemplate,
                bankAccountAttrs, null, http, context, AddressForBankAccountResponse.class
        );
    }
    
    

    /**
     * Same pattern as getAddressForBankAccount: the caller's map is sent as-is to the post-account
     * address URL and template.
     */
    @Override
    public LogoutFuture<AddressForPostAccountResponse> getAddressForPostAccount(Map<String, MustacheReplacementValue> postAccountAttrs, Activity context) {
        String requestTemplate = "get_address_for_post_account_request.mustache";

        return (LogoutFuture<AddressForPostAccountResponse>) postRequest(
                ServiceLocator.getInstance().getServiceUrls().getAddressForPostAccountUrl(), requestTemplate,
                postAccountAttrs, null, http, context, AddressForPostAccountResponse.class
        );
    }

    /**
     * Requests the account overview with entryNumber fixed at "1", using the overview30 URL and
     * the matching template.
     */
    public LogoutFuture<OverviewResponse> getOverview(Activity context) {
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("entryNumber", new MustacheReplacementStringValue("1"));

        String requestTemplate = "get_overview30_request.mustache";

        return (LogoutFuture<OverviewResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getOverview30Url(), requestTemplate, replacmentMap, null,
            http, context, OverviewResponse.class
        );
    }
    

    /**
     * Loads chat messages for one contact. contactId is the only replacement value.
     */
    @Override
    public LogoutFuture<GetMessagesResponse> getMessages(Activity context, String contactId) {
        String url = ServiceLocator.getInstance().getServiceUrls().getMessagesUrl();

        Map<String, MustacheReplacementValue> replacementMap = new HashMap<>();
        replacementMap.put("contactId", new MustacheReplacementStringValue(contactId));

        return (LogoutFuture<GetMessagesResponse>) postRequest(
                url, "get_messages_request.mustache", replacementMap, null, http, context, GetMessagesResponse.class);
    }

    
    

    /**
     * Passes a null replacement map, so the consultant template is rendered with no values
     * supplied by this class.
     */
    @Override
    public LogoutFuture<BankingConsultantResponse> getBankingConsultant(Activity activity) {
        String requestTemplate = "get_consultant_request.mustache";

        return (LogoutFuture<BankingConsultantResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getConsultantUrl(), requestTemplate, null, null, http,
            activity, BankingConsultantResponse.class
        );
    }



    

    /**
     * Final step for the payment-kind helpers below. It posts an already-assembled map to the
     * submit-payment URL. It writes orderId and paymentId into the map it receives, so the
     * caller's map is changed.
     */
    @Override
    public final LogoutFuture<SubmitPaymentResponse> submitPayment(final Map<String, MustacheReplacementValue> paymentAttrs,
                                                                   Activity context, String orderId, String paymentId) {
        String submitPaymentUrl = ServiceLocator.getInstance().getServiceUrls().getSubmitPaymentUrl();

        // TextUtils.isEmpty treats both null and "" as empty, so a missing id leaves the key out
        // rather than sending an empty value. For example, orderId null with paymentId "P1" adds
        // only paymentId.
        if (!TextUtils.isEmpty(orderId)) {
            paymentAttrs.put("orderId", new MustacheReplacementStringValue(orderId));
        }

        if (!TextUtils.isEmpty(paymentId)) {
            paymentAttrs.put("paymentId", new MustacheReplacementStringValue(paymentId));
        }

        return (LogoutFuture<SubmitPaymentResponse>) postRequest(
            submitPaymentUrl, "submit_payment_request.mustache", paymentAttrs, null, http, context, SubmitPaymentResponse.class
        );
    }    

    /**
     * Submits a domestic payment in two stages. domestic_payment.mustache is rendered from the
     * caller's attributes, and the result is embedded as submitPaymentString in a fresh outer map,
     * which submitPayment then completes with ids and sends.
     */
    public LogoutFuture<SubmitPaymentResponse> submitDomesticPayment(boolean confirmation,
                                                                     Map<String, MustacheReplacementValue> domesticAttrs,
                                                                     Activity context, boolean removeWageFlag) {
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        // Runs before any rendering, so a wagePayment removed here never reaches the templates.
        // The removal also stays in the caller's map after the call.
        removeWagePayment(domesticAttrs, removeWageFlag);

        // The standingOrder key only decides whether to render. The standing-order template reads
        // its values from the same attribute map, and its output goes into the outer map as an
        // escaped string.
        if (domesticAttrs.containsKey("standingOrder")) {
            String standingOrderString = renderTemplate("standing_order_type.mustache", domesticAttrs);
            replaceMap.put("standingOrderString", new MustacheReplacementEscapedStringValue(standingOrderString));
        }

        // The inner payment markup is wrapped in the escaped-string value type. The confirmation
        // flag uses the plain string type, as Java's "true" or "false".
        String submitPaymentString = renderTemplate("domestic_payment.mustache", domesticAttrs);
        replaceMap.put("confirmation", new MustacheReplacementStringValue(String.valueOf(confirmation)));
        replaceMap.put("submitPaymentString", new MustacheReplacementEscapedStringValue(submitPaymentString));

        // The ids are read back from the attribute map and handed to submitPayment, which adds
        // them to the outer map only when non-empty. containsKey guards absent keys; a key that is
        // present must map to a non-null value, or getReplacmentValue is called on null.
        return submitPayment(replaceMap, context,
                domesticAttrs.containsKey("orderId") ? domesticAttrs.get("orderId").getReplacmentValue() : null,
                domesticAttrs.containsKey("paymentId") ? domesticAttrs.get("paymentId").getReplacmentValue() : null);
    }

    /**
     * Same two-stage flow as submitDomesticPayment, but it renders international_payment.mustache.
     * It creates its outer map after removing wagePayment, which gives the same result because the
     * two steps are independent.
     */
    public LogoutFuture<SubmitPaymentResponse> submitInternationalPayment(boolean confirmation,
                                                                          Map<String, MustacheReplacementValue> internationalAttrs,
                                                                          Activity context, boolean removeWageFlag) {
        removeWagePayment(internationalAttrs, removeWageFlag);
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();

        if (internationalAttrs.containsKey("standingOrder")) {
            String standingOrderString = renderTemplate("standing_order_type.mustache", internationalAttrs);
            replaceMap.put("standingOrderString", new MustacheReplacementEscapedStringValue(standingOrderString));
        }

        String submitPaymentString = renderTemplate("international_payment.mustache", internationalAttrs);
        replaceMap.put("confirmation", new MustacheReplacementStringValue(String.valueOf(confirmation)));
        replaceMap.put("submitPaymentString", new MustacheReplacementEscapedStringValue(submitPaymentString));

        return submitPayment(replaceMap, context,
                internationalAttrs.containsKey("orderId") ? internationalAttrs.get("orderId").getReplacmentValue()
                        : null,
                internationalAttrs.containsKey("paymentId") ? internationalAttrs.get("paymentId").getReplacmentValue()
                        : null);
    }

    /**
     * Same two-stage flow using orange_payment.mustache. It takes no removeWageFlag and never
     * calls removeWagePayment, so any wagePayment entry in orangeAttrs reaches the template.
     */
    public LogoutFuture<SubmitPaymentResponse> submitOrangePayment(boolean confirmation,
                                                                   Map<String, MustacheReplacementValue> orangeAttrs,
                                                                   Activity context) {
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();

        if (orangeAttrs.containsKey("standingOrder")) {
            String standingOrderString = renderTemplate("standing_order_type.mustache", orangeAttrs);
            replaceMap.put("standingOrderString", new MustacheReplacementEscapedStringValue(standingOrderString));
        }

        String submitPaymentString = renderTemplate("orange_payment.mustache", orangeAttrs);
        replaceMap.put("confirmation", new MustacheReplacementStringValue(String.valueOf(confirmation)));
        replaceMap.put("submitPaymentString", new MustacheReplacementEscapedStringValue(submitPaymentString));

        return submitPayment(replaceMap, context,
                orangeAttrs.containsKey("orderId") ? orangeAttrs.get("orderId").getReplacmentValue() : null,
                orangeAttrs.containsKey("paymentId") ? orangeAttrs.get("paymentId").getReplacmentValue() : null);
    }

    /**
     * Same two-stage flow as the domestic and international variants, rendering
     * red_payment.mustache after the optional wagePayment removal.
     */
    public LogoutFuture<SubmitPaymentResponse> submitRedPayment(boolean confirmation,
                                                                Map<String, MustacheReplacementValue> redAttrs,
                                                                Activity context, boolean removeWageFlag) {
        removeWagePayment(redAttrs, removeWageFlag);
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();

        if (redAttrs.containsKey("standingOrder")) {
            String standingOrderString = renderTemplate("standing_order_type.mustache", redAttrs);
            replaceMap.put("standingOrderString", new MustacheReplacementEscapedStringValue(standingOrderString));
        }

        String submitPaymentString = renderTemplate("red_payment.mustache", redAttrs);
        replaceMap.put("confirmation", new MustacheReplacementStringValue(String.valueOf(confirmation)));
        replaceMap.put("submitPaymentString", new MustacheReplacementEscapedStringValue(submitPaymentString));

        return submitPayment(replaceMap, context,
                redAttrs.containsKey("orderId") ? redAttrs.get("orderId").getReplacmentValue() : null,
                redAttrs.containsKey("paymentId") ? redAttrs.get("paymentId").getReplacmentValue() : null);
    }

    
    
    /**
     * Builds a fresh one-entry map holding only cardId; blockCreditCard uses it.
     */
    public final Map<String, MustacheReplacementValue> buildCardIdParams(String cardId) {
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));
        return replaceMap;
    }

    /**
     * Builds the map for blockDebitCard. The int and boolean become strings; for example, ("C1",
     * 3, true) gives cardId "C1", reasonId "3" and confirmation "true".
     */
    public final Map<String, MustacheReplacementValue> buildCardBlockParams(String cardId, int reasonId,
                                                                            boolean confirmation) {
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));
        replaceMap.put("reasonId", new MustacheReplacementStringValue(String.valueOf(reasonId)));
        replaceMap.put("confirmation", new MustacheReplacementStringValue(String.valueOf(confirmation)));
        return replaceMap;
    }

    /**
     * Produces the same single cardId entry as buildCardIdParams; unblockCreditCard uses it.
     */
    public final Map<String, MustacheReplacementValue> buildCardUnblockParams(String cardId) {
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));
        return replaceMap;
    }

    /**
     * Reads the id from the Card object, so a null card fails with NullPointerException before any
     * request is made. The initial capacity of 1 matches the single entry.
     */
    @Override
    public LogoutFuture<CardMultiAccountResponse> getCardMultiAccount(Activity context, Card card) {
        String url = ServiceLocator.getInstance().getServiceUrls().getCardMultikontoUrl();

        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>(1);
        replaceMap.put("cardId", new MustacheReplacementStringValue(card.getCardId()));

        String requestTemplate = "get_card_multiaccount_request.mustache";
        return (LogoutFuture<CardMultiAccountResponse>) postRequest(url, requestTemplate, replaceMap,
                    null, http, context, CardMultiAccountResponse.class);
    }

    

    /**
     * Loads the geoblocking regions of one card from the regional-fraud URL.
     */
    @Override
    public LogoutFuture<RegionsResponse> getCardGeoblocking(Activity context, String cardId) {
        String url = ServiceLocator.getInstance().getServiceUrls().getCardRegiFraudUrl();

        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));
        String requestTemplate = "get_card_geoblocking_request.mustache";
        return (LogoutFuture<RegionsResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, RegionsResponse.class);
    }

    

    /**
     * Submits geoblocking changes. The region entries are rendered into one fragment, then
     * embedded in the outer submit template together with the entry counters.
     */
    @Override
    public LogoutFuture<SubmitRegionsFraudResponse> submitCardGeoblocking(Activity context,
                                                                          String cardId,
                                                                          Map<String, MustacheReplacementValue> itemMap) {
        String url = ServiceLocator.getInstance().getServiceUrls().getSubmitCardRegiFraudUrl();
        // Counts rendered region blocks: it stays 0 when there are no items and becomes 1 when the
        // whole item map is rendered once.
        int lastEntry = 0;

        StringBuilder cardBuilder = new StringBuilder();

        // A null or empty itemMap skips rendering, which leaves the fragment empty and lastEntry
        // at 0.
        if (itemMap != null && itemMap.size() > 0) {
            cardBuilder.append(BankRequestService.this.renderTemplate("card_regi_fraud_region_template.mustache", itemMap));
            lastEntry = 1;
        }

        // Runs after the fragment is rendered, so an empty cardId throws IllegalArgumentException
        // only after the rendering work has been done, and no request is sent.
        if (TextUtils.isEmpty(cardId)) {
            throw new IllegalArgumentException("No cardId found. Cause: no changed values in the data");
        }

        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();

        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));
        // lastEntry and totalEntries receive the same value. For example, a non-empty item map
        // sends "1" for both, and no items sends "0" for both.
        replaceMap.put("lastEntry", new MustacheReplacementStringValue(String.valueOf(lastEntry)));
        replaceMap.put("totalEntries", new MustacheReplacementStringValue(String.valueOf(lastEntry)));
        // The fragment is trimmed before escaping, so leading and trailing whitespace from the
        // region template does not reach the outer body.
        replaceMap.put("cardRegiFraudRegions",
                new MustacheReplacementEscapedStringValue(cardBuilder.toString().trim()));

        String requestTemplate = "submit_card_geoblocking_request.mustache";
        return (LogoutFuture<SubmitRegionsFraudResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, SubmitRegionsFraudResponse.class);
    }

    

    /**
     * Builds cardId plus a stringified reasonId; unblockDebitCard uses it.
     */
    @Override
    public final Map<String, MustacheReplacementValue> buildCardReasonParams(String cardId, int reasonId) {
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));
        replaceMap.put("reasonId", new MustacheReplacementStringValue(String.valueOf(reasonId)));
        return replaceMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogoutFuture<CardsResponse> getCards(Activity context, Card.CardState cardState) {
        // The card state enum is sent through getValue(), not its name, so the wire value comes
        // from the enum's own mapping. A null cardState throws before the request.
        String url = ServiceLocator.getInstance().getServiceUrls().getCardsListUrl();

        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>(1);
        replaceMap.put("cardState", new MustacheReplacementStringValue(cardState.getValue()));

        String requestTemplate = "get_cards_request.mustache";
        return (LogoutFuture<CardsResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, CardsResponse.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogoutFuture<CountersResponse> getCounters(Activity context, boolean shouldCountEbills) {
        // Asks the server for badge counters. All three ebill flags follow shouldCountEbills, the
        // unread-mail and sign-later flags are always "true", and the two visa flags follow
        // configuration.
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("countOpenEbills", new MustacheReplacementStringValue(String.valueOf(shouldCountEbills)));
        replacmentMap.put("countUnreadEbills", new MustacheReplacementStringValue(String.valueOf(shouldCountEbills)));
        replacmentMap.put("countDueEbills", new MustacheReplacementStringValue(String.valueOf(shouldCountEbills)));
        replacmentMap.put("countUnreadMails", new MustacheReplacementStringValue(String.valueOf(true)));
        // The "visieren" config section's enabled value drives both visa counters. For example,
        // false sends "false" for countPaymentsVisa and countStandingOrdersVisa.
        boolean visaEnabled = ServiceLocator.getInstance().getConfig().getConfig("visieren").getBoolean("enabled");
        replacmentMap.put("countPaymentsVisa", new MustacheReplacementStringValue(String.valueOf(visaEnabled)));
        replacmentMap.put("countStandingOrdersVisa", new MustacheReplacementStringValue(String.valueOf(visaEnabled)));
        replacmentMap.put("countSignLater", new MustacheReplacementStringValue(String.valueOf(true)));

        String requestTemplate = "get_counters_request.mustache";
        return (LogoutFuture<CountersResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getCountersUrl(),
                requestTemplate, replacmentMap, null, http, context, CountersResponse.class);
    }

    

    /**
     * The accountId parameter is sent under the key depotId, paired with the position id.
     */
    @Override
    public LogoutFuture<DepotPositionBookingsResponse> getDepotPositionBookings(final String accountId,
                                                                                final String positionId,
                                                                                final Activity context) {
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("depotId", new MustacheReplacementStringValue(accountId));
        replacmentMap.put("depotPositionId", new MustacheReplacementStringValue(positionId));

        String requestTemplate = "get_depot_position_bookings_request.mustache";

        return (LogoutFuture<DepotPositionBookingsResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getDepotPositionBookingsUrl(), requestTemplate,
            replacmentMap, null, http, context, DepotPositionBookingsResponse.class
        );
    }

    

    @Override
    public LogoutFuture<DepotPositions> getDepotPositions(final String accountId,
                                                          final int entryNumber,
                                                          final boolean withZeroStock,
                                                          final Activity context) {
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("depotId", new MustacheReplacementStringValue(accountId));
        replacmentMap.put("entryNumber", new MustacheReplacementStringValue(String.valueOf(entryNumber)));
        // This template expects "1" or "0", unlike most booleans in this class, which are sent as
        // "true" or "false" through String.valueOf.
        replacmentMap.put("withZeroStock", new MustacheReplacementStringValue(withZeroStock ? "1" : "0"));

        String requestTemplate = "get_depot_positions_request.mustache";

        return (LogoutFuture<DepotPositions>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getDepotPositionsUrl(), requestTemplate, replacmentMap,
            null, http, context, DepotPositions.class
        );
    }

    

    /**
     * Fetches the default values for a stock order. The direction is chosen from isBuy, and the
     * fidleg document option is added only on request.
     */
    @Override
    public LogoutFuture<DefaultStockOrderResponse> getDefaultStockOrder(String isin, String valorId,
                                                                        Activity context, boolean isBuy,
                                                                        boolean shouldShowFidlegDoc, TradingUtils.FidlegDocOption fidlegDocOption) {
        String url = ServiceLocator.getInstance().getServiceUrls().getDefaultStockOrderUrl();

        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();

        replaceMap.put("isin", new MustacheReplacementStringValue(isin));
        // isBuy true sends "BUY"; false sends "SELL".
        MustacheReplacementValue orderDirection = isBuy ? new MustacheReplacementStringValue("BUY") :
                new MustacheReplacementStringValue("SELL");
        replaceMap.put("orderDirection", orderDirection);
        replaceMap.put("valorId", new MustacheReplacementStringValue(valorId));

        // When shouldShowFidlegDoc is false, fidlegDocOption is ignored and may be null. When it
        // is true, a null option throws on toString.
        if (shouldShowFidlegDoc) {
            replaceMap.put("fidlegDocOption", new MustacheReplacementStringValue(fidlegDocOption.toString()));
        }

        String requestTemplate = "get_default_stock_order_request.mustache";
        return (LogoutFuture<DefaultStockOrderResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, DefaultStockOrderResponse.class);
    }

    

    /**
     * Same parameter shape as getAccountBookings, but aimed at the future-bookings URL and
     * template.
     */
    @Override
    public LogoutFuture<FutureAccountBookingsResponse> getFutureAccountBookings(final String accountId,
                                                                                final int entryNumber, Activity context) {
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("accountId", new MustacheReplacementStringValue(accountId));
        replacmentMap.put("entryNumber", new MustacheReplacementStringValue(String.valueOf(entryNumber)));

        String requestTemplate = "get_future_account_bookings_request.mustache";
        return (LogoutFuture<FutureAccountBookingsResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getFutureAccountBookingsUrl(), requestTemplate,
            replacmentMap, null, http, context, FutureAccountBookingsResponse.class
        );
    }

    /**
     * Get the keyStore.
     *
     * @return the keyStore.
     */
    public KeyStore getKeyStore() {
        return keyStore;
    }

    /**
     * Get the keystorePassword.
     *
     * @return the keystorePassword.
     */
    public String getKeystorePassword() {
        return keystorePassword;
    }

    

    @Override
    public LogoutFuture<MailsResponse> getMailsIncoming(Activity context) {
        // postRequest is asked to parse into IncomingMailsResponse, while the returned future is
        // typed as MailsResponse through the unchecked cast.
        return (LogoutFuture<MailsResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getIncomingMailsUrl(),
                "get_incoming_mails_request.mustache", null, null, http, context, IncomingMailsResponse.class);
    }
    
    

    @Override
    public LogoutFuture<MailDefaultsResponse> getMailDefaults(Activity context) {
        // Sends no replacement values; the mail-defaults template is rendered as it stands.
        return (LogoutFuture<MailDefaultsResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getMailDefaultsUrl(),
                "get_mail_defaults_request.mustache", null, null, http, context, MailDefaultsResponse.class);
    }
    
    

    
    

    @Override
    public LogoutFuture<GetTermAcceptanceEbillResponse> getTermAcceptanceEbill(Activity context) {
        // Reads whether the ebill terms were accepted; setTermAcceptanceEbill records acceptance.
        String url = ServiceLocator.getInstance().getServiceUrls().getTermAcceptanceEbillUrl();
        String requestTemplate = "get_term_acceptance_ebill_request.mustache";
        return (LogoutFuture<GetTermAcceptanceEbillResponse>)
                postRequest(url, requestTemplate, null, null, http, context, GetTermAcceptanceEbillResponse.class);
    }

    

    @Override
    public LogoutFuture<GetTermContentEbillResponse> getTermContentEbill(Activity context) {
        // Fetches the ebill terms text with no replacement values.
        String url = ServiceLocator.getInstance().getServiceUrls().getTermContentEbillUrl();
        String requestTemplate = "get_term_content_ebill_request.mustache";
        return (LogoutFuture<GetTermContentEbillResponse>)
                postRequest(url, requestTemplate, null, null, http, context, GetTermContentEbillResponse.class);
    }
    
    

    @Override
    public LogoutFuture<OrderOverviewResponse> getOrderOverview(Activity context) {
        // Lists pending trading orders with no replacement values.
        return (LogoutFuture<OrderOverviewResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getOrderOverviewUrl(),
                "get_order_overview_request.mustache", null, null, http, context, OrderOverviewResponse.class);
    }
    
    

    @Override
    public LogoutFuture<MailsResponse> getOutgoingMails(Activity context) {
        // Like getMailsIncoming, it parses into OutgoingMailsResponse while exposing a future of
        // MailsResponse.
        return (LogoutFuture<MailsResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getOutgoingMailsUrl(),
                "get_outgoing_mails_request.mustache", null, null, http, context, OutgoingMailsResponse.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogoutFuture<PaymentDefaultsResponse> getPaymentDefaults(Activity context) {
        // Loads payment defaults with no replacement values.
        return (LogoutFuture<PaymentDefaultsResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getPaymentDefaultsUrl(),
                "get_payment_defaults_request.mustache", null, null, http, context, PaymentDefaultsResponse.class);
    }
    
    

    @Override
    public LogoutFuture<PaymentsResponse> getPayments(Activity context) {
        // getPayments and getSignLaterPayments share this URL and template and differ only in the
        // paymentState value they send.
        String url = ServiceLocator.getInstance().getServiceUrls().getPaymentsUrl();

        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        // Selects payments in state "PENDING".
        replaceMap.put("paymentState", new MustacheReplacementStringValue("PENDING"));

        return (LogoutFuture<PaymentsResponse>) postRequest(url, "get_payments_request.mustache",
                replaceMap, null, http, context, PaymentsResponse.class);
    }

    

    @Override
    public LogoutFuture<PaymentsResponse> getSignLaterPayments(Activity context) {
        String url = ServiceLocator.getInstance().getServiceUrls().getPaymentsUrl();

        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        // Selects payments in state "SIGNLATER" from the same endpoint as getPayments.
        replaceMap.put("paymentState", new MustacheReplacementStringValue("SIGNLATER"));

        return (LogoutFuture<PaymentsResponse>) postRequest(url, "get_payments_request.mustache",
                replaceMap, null, http, context, PaymentsResponse.class);
    }
    
    

    @Override
    public LogoutFuture<PermissionAndDefaultResponse> getPermissionAndDefault(Activity context) {
        // Loads permissions and defaults with no replacement values.
        return (LogoutFuture<PermissionAndDefaultResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getPermissionAndDefaultUrl(),
                "get_permission_and_default_request.mustache", null, null, http, context, PermissionAndDefaultResponse.class);
    }

    

    @Override
    public LogoutFuture<ReplacementCardDetailsResponse> getReplacementCardDetails(Activity context, String cardId) {
        // Fetches replacement-card details for one card id; the map is sized for its single entry.
        String url = ServiceLocator.getInstance().getServiceUrls().getReplacementCardDetailsUrl();

        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>(1);
        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));

        String requestTemplate = "get_replacement_card_details_request.mustache";
        return (LogoutFuture<ReplacementCardDetailsResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, ReplacementCardDetailsResponse.class);
    }
    
    

    @Override
    public LogoutFuture<SendMailResponse> sendMail(final SendMailParams params) {
        // Copies eight fields from params into the template map without null checks. The activity
        // used for the request also comes from params, not from a separate argument.
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();

        replacmentMap.put("mailId", new MustacheReplacementStringValue(params.getMailId()));
        replacmentMap.put("mailIdRef", new MustacheReplacementStringValue(params.getMailIdRef()));
        replacmentMap.put("subject", new MustacheReplacementStringValue(params.getSubject()));
        replacmentMap.put("content", new MustacheReplacementStringValue(params.getContent()));
        replacmentMap.put("contactIdFrom", new MustacheReplacementStringValue(params.getContactIdFrom()));
        replacmentMap.put("contactNameFrom", new MustacheReplacementStringValue(params.getContactNameFrom()));
        replacmentMap.put("contactIdTo", new MustacheReplacementStringValue(params.getContactIdTo()));
        replacmentMap.put("contactNameTo", new MustacheReplacementStringValue(params.getContactNameTo()));

        String requestTemplate = "send_mail_request.mustache";

        return (LogoutFuture<SendMailResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getSendMailUrl(), requestTemplate, replacmentMap, null,
            http, params.getContext(), SendMailResponse.class
        );
    }
    
    

    @Override
    public LogoutFuture<StandingOrdersResponse> getStandingOrders(Activity context) {
        String url = ServiceLocator.getInstance().getServiceUrls().getStandingOrdersUrl();

        // Passes a null map, so no paymentState is sent. getSignLaterStandingOrders uses the same
        // URL and template but adds "SIGNLATER".
        return (LogoutFuture<StandingOrdersResponse>) postRequest(url, "get_standing_orders_request.mustache",
                null, null, http, context, StandingOrdersResponse.class);
    }

    
    @Override
    public LogoutFuture<StandingOrdersResponse> getSignLaterStandingOrders(Activity context) {
        String url = ServiceLocator.getInstance().getServiceUrls().getStandingOrdersUrl();

        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        // Selects standing orders in the sign-later state.
        replaceMap.put("paymentState", new MustacheReplacementStringValue("SIGNLATER"));

        return (LogoutFuture<StandingOrdersResponse>) postRequest(url, "get_standing_orders_request.mustache",
                replaceMap, null, http, context, StandingOrdersResponse.class);
    }
    
    

    @Override
    public LogoutFuture<TrustedRecipientsResponse> getTrustedRecipients(Activity context) {
        // Loads trusted recipients with no replacement values.
        String url = ServiceLocator.getInstance().getServiceUrls().getTrustedRecipientsUrl();
        String requestTemplate = "get_trusted_recipients_request.mustache";
        return (LogoutFuture<TrustedRecipientsResponse>)
                postRequest(url, requestTemplate, null, null, http, context, TrustedRecipientsResponse.class);
    }
    
    

    @Override
    public LogoutFuture<ValorSearchResponse> getValorSearch(String searchString, Activity context) {
        // Searches securities by a free-text string, which is sent as the only replacement value.
        String url = ServiceLocator.getInstance().getServiceUrls().getValorUrl();

        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("searchString", new MustacheReplacementStringValue(searchString));
        return (LogoutFuture<ValorSearchResponse>) postRequest(url, "get_valor_request.mustache",
                replaceMap, null, http, context, ValorSearchResponse.class);
    }

    

    @Override
    public LogoutFuture<AccountBookingDetailsResponse> getAccountBookingDetails(String accountId, String bookingId,
                                                                                Activity context) {

        // The booking is identified by both its account and booking id. The template and URL used
        // are the variants that include wage-payment data.
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("accountId", new MustacheReplacementStringValue(accountId));
        replaceMap.put("bookingId", new MustacheReplacementStringValue(bookingId));

        String requestTemplate = "get_account_booking_details_with_wage_payment_request.mustache";
        return (LogoutFuture<AccountBookingDetailsResponse>)
            postRequest(
                ServiceLocator.getInstance().getServiceUrls().getAccountBookingDetailsWithWagePaymentUrl(), requestTemplate,
                replaceMap, null, http, context, AccountBookingDetailsResponse.class
            );
    }

    

    /**
     * Logs in with contract number and password. It builds PostRequestParams itself and calls
     * performRequest, instead of postRequest, so it can set the exception handling and logout
     * flags explicitly.
     */
    @Override
    public LogoutFuture<LoginResponse> login(final String contractNumber, final String password,
                                             Activity context) {
        // The map from createDeviceHeaders is the base of the template values, and the credentials
        // are added to it. It is sent as replacement values, not as HTTP headers, since the header
        // map stays null.
        final Map<String, MustacheReplacementValue> replacmentMap = createDeviceHeaders(context);

        replacmentMap.put("contractNumber", new MustacheReplacementStringValue(contractNumber));
        replacmentMap.put("password", new MustacheReplacementStringValue(password));

        String requestTemplate = "login_request.mustache";

        PostRequestParams postRequestParams = new PostRequestParams();
        postRequestParams.setUrl(ServiceLocator.getInstance().getServiceUrls().getLoginUrl());
        postRequestParams.setRequestTemplate(requestTemplate);
        postRequestParams.setReplacementMap(replacmentMap);
        postRequestParams.setHeaderMap(null);
        postRequestParams.setHttp(http);
        postRequestParams.setContext(context);
        postRequestParams.setModelClass(LoginResponse.class);
        // Login turns off the exception-element handling that loginLight turns on, and it is not
        // marked as a logout request.
        postRequestParams.setHandleExceptionElement(false);
        postRequestParams.setLogoutRequest(false);
        postRequestParams.setRequestMethod("POST");

        // The true flag is passed to performRequest as given. The cast relies on the model class
        // set above.
        LogoutFuture<LoginResponse> loginFuture =
                (LogoutFuture<LoginResponse>) performRequest(postRequestParams, true);

        return loginFuture;
    }
    
    

    /**
     * Lighter login with no replacement values at all, not even device fields. It differs from
     * login by enabling exception-element handling and by ignoring deactivation exceptions.
     */
    @Override
    public LogoutFuture<LoginLightResponse> loginLight(final Activity context) {
        final Map<String, MustacheReplacementValue> replacmentMap = null;

        String requestTemplate = "login_light_request.mustache";

        PostRequestParams postRequestParams = new PostRequestParams();
        postRequestParams.setUrl(ServiceLocator.getInstance().getServiceUrls().getLoginLightUrl());
        postRequestParams.setRequestTemplate(requestTemplate);
        postRequestParams.setReplacementMap(replacmentMap);
        postRequestParams.setHeaderMap(null);
        postRequestParams.setHttp(http);
        postRequestParams.setContext(context);
        postRequestParams.setModelClass(LoginLightResponse.class);
        postRequestParams.setHandleExceptionElement(true);
        postRequestParams.setLogoutRequest(false);
        postRequestParams.setRequestMethod("POST");
        // Only this request sets this flag, so a deactivation response does not go through the
        // usual exception path here.
        postRequestParams.setIgnoreDeactivationException(true);

        LogoutFuture<LoginLightResponse> loginFuture =
                (LogoutFuture<LoginLightResponse>) performRequest(postRequestParams, true);

        return loginFuture;
    }

    

    /**
     * Sends the logout with device fields as replacement values. It is the only request in this
     * class that marks itself as a logout request.
     */
    @Override
    public LogoutFuture<LogoutResponse> logout2(final Activity context) {
        final Map<String, MustacheReplacementValue> replacementMap = createDeviceHeaders(context);

        String requestTemplate = "logout_request.mustache";

        PostRequestParams postRequestParams = new PostRequestParams();
        postRequestParams.setUrl(ServiceLocator.getInstance().getServiceUrls().getLogoutUrl());
        postRequestParams.setRequestTemplate(requestTemplate);
        postRequestParams.setReplacementMap(replacementMap);
        postRequestParams.setHeaderMap(null);
        postRequestParams.setHttp(http);
        postRequestParams.setContext(context);
        postRequestParams.setModelClass(LogoutResponse.class);
        postRequestParams.setHandleExceptionElement(false);
        postRequestParams.setLogoutRequest(true);
        postRequestParams.setRequestMethod("POST");

        return (LogoutFuture<LogoutResponse>) performRequest(postRequestParams, true);
    }

    @Override
    public LogoutFuture<CancelOrderResponse> cancelOrder(final String orderId, final Activity context) {
        // Cancels a trading order identified only by its orderId.
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("orderId", new MustacheReplacementStringValue(orderId));

        String requestTemplate = "cancel_order_request.mustache";

        return (LogoutFuture<CancelOrderResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getCancelOrderUrl(), requestTemplate, replacmentMap, null,
            http, context, CancelOrderResponse.class
        );
    }

    

    @Override
    public LogoutFuture<AcceptStockOrderResponse> acceptStockOrder(String orderGrpId, Activity context) {
        // Confirms a checked stock order group; orderGrpId is the only value sent.
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("orderGrpId", new MustacheReplacementStringValue(orderGrpId));

        String requestTemplate = "accept_stock_order_request.mustache";

        return (LogoutFuture<AcceptStockOrderResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getAcceptStockOrderUrl(), requestTemplate, replacmentMap,
            null, http, context, AcceptStockOrderResponse.class
        );
    }

    

    @Override
    public LogoutFuture<CancelPaymentResponse> cancelPayment(final String orderId, String paymentId, final Activity context) {
        // Both ids are sent as given, with no emptiness check, unlike submitPayment.
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("orderId", new MustacheReplacementStringValue(orderId));
        replacmentMap.put("paymentId", new MustacheReplacementStringValue(paymentId));

        String requestTemplate = "cancel_payment_request.mustache";

        return (LogoutFuture<CancelPaymentResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getCancelPaymentUrl(), requestTemplate, replacmentMap,
            null, http, context, CancelPaymentResponse.class
        );
    }

  

    @Override
    public LogoutFuture<CancelStandingOrderResponse> cancelStandingOrder(final String standingOrderId,
                                                                         String paymentId,
                                                                         final Activity context) {
        // Sends the standing-order id and payment id, with version as a blank value.
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();
        replacmentMap.put("standingOrderId", new MustacheReplacementStringValue(standingOrderId));
        replacmentMap.put("paymentId", new MustacheReplacementStringValue(paymentId));
        replacmentMap.put("version", new MustacheReplacementStringValue(""));

        String requestTemplate = "cancel_standing_order_request.mustache";

        // Posts to the same URL as cancelPayment; only the template and the response class differ.
        return (LogoutFuture<CancelStandingOrderResponse>) postRequest(
            ServiceLocator.getInstance().getServiceUrls().getCancelPaymentUrl(), requestTemplate, replacmentMap,
            null, http, context, CancelStandingOrderResponse.class
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogoutFuture<CheckStockOrderResponse> checkStockOrder(Map<String, MustacheReplacementValue> tradingAttrs,
                                           Activity context) {
        // Forwards the caller's trading attributes unchanged to the check-stock-order template.
        String url = ServiceLocator.getInstance().getServiceUrls().getCheckStockOrderUrl();

        return (LogoutFuture<CheckStockOrderResponse>) postRequest(url, "check_stock_order_request.mustache",
                tradingAttrs, null, http, context, CheckStockOrderResponse.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogoutFuture<AllowAccountEbillResponse> allowAccountEbill(Activity context, String accountId, boolean useEbill) {
        // useEbill is sent as "true" or "false" for the given account.
        String url = ServiceLocator.getInstance().getServiceUrls().getAllowAccountEbillUrl();
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<>();
        replaceMap.put("accountId", new MustacheReplacementStringValue(accountId));
        replaceMap.put("useEbill", new MustacheReplacementStringValue(String.valueOf(useEbill)));

        String requestTemplate = "allow_account_ebill_request.mustache";
        return (LogoutFuture<AllowAccountEbillResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, AllowAccountEbillResponse.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogoutFuture<CheckBeneficiaryResponse> checkBeneficiary(Map<String, MustacheReplacementValue> replacements,
                                                                   Activity context) {
        // Forwards the caller's replacement values to the beneficiary check without adding
        // anything.
        String url = ServiceLocator.getInstance().getServiceUrls().getCheckBeneficiaryUrl();

        return (LogoutFuture<CheckBeneficiaryResponse>) postRequest(url, "check_beneficiary_request.mustache",
                replacements, null, http, context, CheckBeneficiaryResponse.class);
    }

    

    @Override
    public LogoutFuture<OrderReplacementCardResponse> orderReplacementCard(Activity context, String cardId, int reasonId, 
                                                                           boolean isAddressAccountOwner, boolean orderNewPin) {
        String url = ServiceLocator.getInstance().getServiceUrls().getOrderReplacementCardUrl();

        // The initial capacity of 4 matches the four entries. Both booleans go out as "true" or
        // "false".
        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>(4);
        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));
        replaceMap.put("reasonId", new MustacheReplacementStringValue(String.valueOf(reasonId)));
        replaceMap.put("isAddressAccountOwner", new MustacheReplacementStringValue(String.valueOf(isAddressAccountOwner)));
        replaceMap.put("orderNewPin", new MustacheReplacementStringValue(String.valueOf(orderNewPin)));

        String requestTemplate = "order_replacement_card_request.mustache";
        return (LogoutFuture<OrderReplacementCardResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, OrderReplacementCardResponse.class);
    }

    

    @Override
    public LogoutFuture<OrderReplacementCreditCardResponse> orderReplacementCreditCard(Activity context, String cardId, 
                                                                                       int reasonId, boolean confirmation) {
        // Sends card id, reason and confirmation for a credit-card replacement order.
        String url = ServiceLocator.getInstance().getServiceUrls().getOrderReplacementCreditCardUrl();

        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));
        replaceMap.put("reasonId", new MustacheReplacementStringValue(String.valueOf(reasonId)));
        replaceMap.put("confirmation", new MustacheReplacementStringValue(String.valueOf(confirmation)));

        String requestTemplate = "order_replacement_credit_card_request.mustache";
        return (LogoutFuture<OrderReplacementCreditCardResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, OrderReplacementCreditCardResponse.class);
    }
    
    

    @Override
    public LogoutFuture<OrderPinCreditCardResponse> orderPinCreditCard(Activity context, String cardId, boolean confirmation) {
        String url = ServiceLocator.getInstance().getServiceUrls().getOrderPinCreditCardUrl();

        // Sized for its two entries; confirmation is sent as "true" or "false".
        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>(2);
        replaceMap.put("cardId", new MustacheReplacementStringValue(cardId));
        replaceMap.put("confirmation", new MustacheReplacementStringValue(String.valueOf(confirmation)));

        String requestTemplate = "order_pin_credit_card_request.mustache";
        return (LogoutFuture<OrderPinCreditCardResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, OrderPinCreditCardResponse.class);
    }

    

    /**
     * Submits changed account links for a card. Each changed entry is rendered to its own
     * fragment, and the joined result goes into the outer template together with the counters.
     */
    @Override
    public LogoutFuture<SubmitCardMultikontoResponse> submitCardMultikonto(Activity context, Card card,
                                                                           List<CardMultiAccountType> accountsTypeDiff) {

        StringBuilder builder = new StringBuilder();
        // A null list throws here. An empty list produces an empty fragment and counters of "0".
        for (CardMultiAccountType cardMultiAccountType : accountsTypeDiff) {
            Map<String, MustacheReplacementValue> replacementMap = new HashMap<String, MustacheReplacementValue>(2);
            replacementMap.put("accountId", new MustacheReplacementStringValue(cardMultiAccountType.getAccountId()));
            // Activation is sent as "1" or "0", not as "true" or "false".
            replacementMap.put("isActivated", new MustacheReplacementStringValue(cardMultiAccountType.isActivated() ? "1" : "0"));

            builder.append(BankRequestService.this.renderTemplate("card_multikonto_type_request_android.mustache", replacementMap));
            // Fragments are separated by newlines. The trailing newline is removed by the trim
            // below.
            builder.append("\n");
        }

        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        String url = ServiceLocator.getInstance().getServiceUrls().getSubmitCardMultikontoUrl();

        replaceMap.put("cardId", new MustacheReplacementStringValue(card.getCardId()));
        MustacheReplacementValue cardMultikontoListTypes = new MustacheReplacementEscapedStringValue(builder.toString().trim());
        replaceMap.put("cardMultikontoListTypes", cardMultikontoListTypes);
        // Both counters equal the list size. For example, two changed accounts send lastEntry "2"
        // and totalEntries "2".
        replaceMap.put("lastEntry", new MustacheReplacementStringValue(String.valueOf(accountsTypeDiff.size())));
        replaceMap.put("totalEntries", new MustacheReplacementStringValue(String.valueOf(accountsTypeDiff.size())));

        String requestTemplate = "submit_card_multiaccount_request_android.mustache";
        return (LogoutFuture<SubmitCardMultikontoResponse>) postRequest(url, requestTemplate, replaceMap,
                null, http, context, SubmitCardMultikontoResponse.class);
    }

    

    @Override
    public LogoutFuture<CreditCardBlockResponse> blockCreditCard(Activity context, String cardId) {
        // The body comes from buildCardIdParams, so only cardId is sent.
        return (LogoutFuture<CreditCardBlockResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getBlockCreditCardUrl(),
                "block_credit_card_request.mustache", buildCardIdParams(cardId), null, http, context, CreditCardBlockResponse.class);
    }

    

    @Override
    public LogoutFuture<CreditCardUnblockResponse> unblockCreditCard(Activity context, String cardId) {
        // Uses buildCardUnblockParams, which also sends only cardId.
        return (LogoutFuture<CreditCardUnblockResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getUnblockCreditCardUrl(),
                "unblock_credit_card_request.mustache", buildCardUnblockParams(cardId), null, http, context, CreditCardUnblockResponse.class);
    }

    

    @Override
    public LogoutFuture<DebitCardBlockResponse> blockDebitCard(Activity context, String cardId, int reasonId, boolean isConfirmation) {
       // Uses buildCardBlockParams, so the reason and confirmation flag travel with the card id.
       return (LogoutFuture<DebitCardBlockResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getBlockDebitCardUrl(),
                "block_debit_card_request.mustache", buildCardBlockParams(cardId, reasonId, isConfirmation), null, http, context,
               DebitCardBlockResponse.class);
    }

    

    @Override
    public LogoutFuture<DebitCardUnblockResponse> unblockDebitCard(Activity context, String cardId, int reasonId) {
        // Uses buildCardReasonParams: card id and reason, with no confirmation flag.
        return (LogoutFuture<DebitCardUnblockResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getUnblockDebitCardUrl(),
                "unblock_debit_card_request.mustache", buildCardReasonParams(cardId, reasonId), null, http, context,
                DebitCardUnblockResponse.class);
    }

    public LogoutFuture<DeleteMailResponse> deleteMail(String mailId, Activity context) {
        // Deletes one mail; mailId is the only value sent.
        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("mailId", new MustacheReplacementStringValue(mailId));
        return (LogoutFuture<DeleteMailResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getDeleteMailUrl(),
                "delete_mail_request.mustache",
                replaceMap, null, http, context, DeleteMailResponse.class);
    }

    @Override
    public LogoutFuture<DownloadMailAttachmentResponse> downloadMailAttachment(String mailId, String attachmentId, Activity context) {
        // An attachment is identified by both its mail id and its attachment id.
        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("mailId", new MustacheReplacementStringValue(mailId));
        replaceMap.put("attachmentId", new MustacheReplacementStringValue(attachmentId));

        String requestTemplate = "download_mail_attachment_request.mustache";
        return (LogoutFuture<DownloadMailAttachmentResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getDownloadMailAttachmentUrl(),
                requestTemplate, replaceMap, null, http, context, DownloadMailAttachmentResponse.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogoutFuture<SingleSignOnEbillResponse> singleSignOnEbill(Activity context) {
        // Requests ebill single sign-on with no replacement values.
        String url = ServiceLocator.getInstance().getServiceUrls().getSingleSignOnEbillUrl();

        String requestTemplate = "single_sign_on_ebill_request.mustache";
        return (LogoutFuture<SingleSignOnEbillResponse>) postRequest(url, requestTemplate, null,
                null, http, context, SingleSignOnEbillResponse.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogoutFuture<SetTermAcceptanceEbillResponse> setTermAcceptanceEbill(Activity context) {
        String url = ServiceLocator.getInstance().getServiceUrls().getSetTermAcceptanceEbillUrl();
        // Records acceptance of the ebill terms with no replacement values.
        String requestTemplate = "set_term_acceptance_ebill_request.mustache";
        return (LogoutFuture<SetTermAcceptanceEbillResponse>)
                postRequest(url, requestTemplate, null, null, http, context, SetTermAcceptanceEbillResponse.class);
    }

    
    

    @Override
    public LogoutFuture<PortalUrlParametersEbillResponse> getPortalUrlParametersEbill(Activity context, String ssoSessionId) {
        String url = ServiceLocator.getInstance().getServiceUrls().getPortalUrlParametersEbillUrl();

        // Sends the ssoSessionId supplied by the caller as the only value for the portal
        // parameters.
        Map<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        replaceMap.put("ssoSessionId", new MustacheReplacementStringValue(ssoSessionId));
        return (LogoutFuture<PortalUrlParametersEbillResponse>) postRequest(url,
                "portal_url_parameters_ebill_request.mustache",
                replaceMap, null, http, context, PortalUrlParametersEbillResponse.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LogoutFuture<RegisterEbillResponse> registerEbill(Activity context) {
        String url = ServiceLocator.getInstance().getServiceUrls().getRegisterEbillUrl();
        // Registers for ebill with no replacement values.
        return (LogoutFuture<RegisterEbillResponse>)
                postRequest(url, "register_ebill_request.mustache", null, null, http, context, RegisterEbillResponse.class);
    }

    

    @Override
    public LogoutFuture<MailStateReadResponse> setMailStateRead(String mailId, Activity context) {
        HashMap<String, MustacheReplacementValue> replaceMap = new HashMap<String, MustacheReplacementValue>();
        // Marks one mail as read by its id.
        replaceMap.put("mailId", new MustacheReplacementStringValue(mailId));
        return (LogoutFuture<MailStateReadResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getSetMailStateReadUrl(),
                "set_mail_state_read_request.mustache",
                replaceMap, null, http, context, MailStateReadResponse.class);
    }

    

    @Override
    public LogoutFuture<SightVisaResponse> submitVisa(Activity context, String orderId,
                                                      String paymentId, String standingOrderId) {
        String url = ServiceLocator.getInstance().getServiceUrls().getSubmitVisaUrl();

        Map<String, MustacheReplacementValue> replaceMap = new HashMap<>();
        // paymentId is always added, even when blank. The other two ids use commons-lang3
        // isNotBlank, which treats null, empty and whitespace-only strings alike;
        // TextUtils.isEmpty, used elsewhere, would count whitespace as present.
        replaceMap.put("paymentId", new MustacheReplacementStringValue(paymentId));
        if (org.apache.commons.lang3.StringUtils.isNotBlank(orderId)) {
            replaceMap.put("orderId", new MustacheReplacementStringValue(orderId));
        }
        if (org.apache.commons.lang3.StringUtils.isNotBlank(standingOrderId)) {
            replaceMap.put("standingOrderId", new MustacheReplacementStringValue(standingOrderId));
        }

        return (LogoutFuture<SightVisaResponse>) postRequest(url, "submit_visa_request.mustache",
                replaceMap, null, http, context, SightVisaResponse.class);
    }

    

    @Override
    public LogoutFuture<StandingOrdersVisaResponse> getStandingOrdersVisa(Activity context) {
        // Lists standing orders for the visa feature with no replacement values.
        return (LogoutFuture<StandingOrdersVisaResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getStandingOrdersVisaUrl(),
                "get_standing_orders_visa_request.mustache", null, null, http, context, StandingOrdersVisaResponse.class);
    }

    

    @Override
    public LogoutFuture<PaymentsVisaResponse> getPaymentsVisa(Activity context) {
        // Lists payments for the visa feature with no replacement values.
        return (LogoutFuture<PaymentsVisaResponse>) postRequest(ServiceLocator.getInstance().getServiceUrls().getPaymentsVisaUrl(),
                "get_payments_visa_request.mustache", null, null, http, context, PaymentsVisaResponse.class);
    }

    

    /**
     * Submits an account transfer using two maps. paramsMap feeds the inner account_transfer
     * template, and replacmentMap feeds the outer submit_payment_request. The outer map is sent
     * directly rather than through submitPayment.
     */
    @Override
    public LogoutFuture<SubmitPaymentResponse> submitAccountTransfer(AccountTransferParams params) {
        Map<String, MustacheReplacementValue> replacmentMap = new HashMap<String, MustacheReplacementValue>();

        Map<String, MustacheReplacementValue> paramsMap = new HashMap<String, MustacheReplacementValue>();
        paramsMap.put("beneficiaryAccountId", new MustacheReplacementStringValue(params.getBeneficiaryAccountId()));
        paramsMap.put("debitAccountId", new MustacheReplacementStringValue(params.getDebitAccountId()));
        paramsMap.put("individualReference", new MustacheReplacementStringValue(params.getIndividualReference()));
        paramsMap.put("notification", new MustacheReplacementStringValue(params.getNotification()));
        // The payment kind is fixed here, and no caller value is read for it.
        paramsMap.put("paymentKind", new MustacheReplacementStringValue("ACCOUNTTRANSFER"));
        paramsMap.put("paymentTemplate", new MustacheReplacementStringValue(""));
        paramsMap.put("wagePayment", new MustacheReplacementStringValue(params.getWagePayment()));
        paramsMap.put("debitAdviceId", new MustacheReplacementStringValue(params.getDebitAdviceId()));
        paramsMap.put("debitAdviceName", new MustacheReplacementStringValue(params.getDebitAdviceName()));
        paramsMap.put("amount", new MustacheReplacementStringValue(params.getAmount()));
        paramsMap.put("currency", new MustacheReplacementStringValue(params.getCurrency()));

        if (params.getStandingOrder() != null) {
            // Standing-order attributes are merged into paramsMap and overwrite any earlier key
            // with the same name. They stay in the map, so account_transfer.mustache can read them
            // too.
            paramsMap.putAll(MustacheAttributes.buildStandingOrderAttributes(params.getStandingOrder()));
            // Rendered before executionString and the beneficiary advice fields are added, so the
            // standing-order template cannot see those three keys.
            String dateTemplate = BankRequestService.this.renderTemplate("standing_order_type.mustache", paramsMap);
            MustacheReplacementValue execution = new MustacheReplacementEscapedStringValue(dateTemplate);
            replacmentMap.put("standingOrderString", execution);
        }

        String template = "<fmb:executionDate><fmb:executionDate>%s</fmb:executionDate></fmb:executionDate>";
        // The element template has a %s slot and is given to the XML element value type together
        // with the execution date.
        MustacheReplacementValue replString = new MustacheReplacementXmlElementValue(template, params.getExecutionDate());
        paramsMap.put("executionString", replString);
        paramsMap.put("beneficiaryAdviceId", new MustacheReplacementStringValue(params.getBeneficiaryAdviceId()));
        paramsMap.put("beneficiaryAdviceName", new MustacheReplacementStringValue(params.getBeneficiaryAdviceName()));

        // This render runs after every paramsMap entry is in place. Its output is embedded
        // escaped, just as in the payment-kind helpers.
        String submitPaymentString = BankRequestService.this.renderTemplate("account_transfer.mustache", paramsMap);
        MustacheReplacementValue submitPayment = new MustacheReplacementEscapedStringValue(submitPaymentString);

        // confirmation comes from params as a string, while the other payment paths convert a
        // boolean.
        replacmentMap.put("confirmation", new MustacheReplacementStringValue(params.getConfirmation()));
        replacmentMap.put("submitPaymentString", submitPayment);

        String orderId = params.getOrderId();
        // Same empty check as submitPayment, so a null or empty id is left out of the outer map.
        if (!android.text.TextUtils.isEmpty(orderId)) {
            replacmentMap.put("orderId", new MustacheReplacementStringValue(orderId));
        }

        String paymentId = params.getPaymentId();
        if (!android.text.TextUtils.isEmpty(paymentId)) {
            replacmentMap.put("paymentId", new MustacheReplacementStringValue(paymentId));
        }

        String url = ServiceLocator.getInstance().getServiceUrls().getSubmitPaymentUrl();
        String templateFile = "submit_payment_request.mustache";
        // Uses the context carried inside params, since the method has no separate activity
        // argument.
        return (LogoutFuture<SubmitPaymentResponse>) postRequest(url, templateFile, replacmentMap, null, http,
                params.getContext(), SubmitPaymentResponse.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void removeWagePayment(final Map<String, MustacheReplacementValue> domesticAttrs, boolean removeWageFlag) {
        // Changes the caller's map in place. With no wagePayment key the method does nothing, and
        // with the key present it removes it only when removeWageFlag is true. A null map throws
        // here.
        if (!domesticAttrs.containsKey("wagePayment")) {
            return;
        }
        if (removeWageFlag) {
            domesticAttrs.remove("wagePayment");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void enableMockData(boolean enabled) {
        // Mock data is only switched on where the build allows it.
        if (MockDataUtils.shouldEnableMockData() && enabled) {
            // Reached only when the build check passes and enabled is true; otherwise nothing
            // changes. A second enabling call stores the mock client from the first call here.
            backupHttp = http;

            // Re-reads the "http.private" section so the mock client is decorated with the same
            // settings as the real one.
            HttpConfiguration httpPrivate = HttpConfiguration.fromConfig(
                    ServiceLocator.getInstance().getConfig().getConfig("http.private"));
            // From this point on, every request in this class goes to the mock client, because
            // each method reads the http field when it is called.
            http = decorateHttp(new MockDefaultHttp(true, false), httpPrivate);
        }
    }
}
