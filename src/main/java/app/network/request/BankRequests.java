/*
 * Declares the requests to the bank's services, one method per request. All but three return a
 * LogoutFuture typed with that request's response model; buildCardReasonParams only builds a
 * parameter map, and removeWagePayment and enableMockData return nothing. Most methods take the
 * calling Activity, some as the first argument and some as the last, so implementations and
 * callers must follow each signature's own order.
 */
package app.network.request;

import android.app.Activity;
import core.request.LogoutFuture;
import com.albedor.android.mbanking.base.service.model.MustacheReplacementValue;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.login.model.CountersResponse;
import com.albedor.android.mbanking.base.session.login.model.LoginLightResponse;
import com.albedor.android.mbanking.base.session.login.model.LoginResponse;
import com.albedor.android.mbanking.base.session.login.model.LogoutResponse;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingDetailsResponse;
import com.albedor.android.mbanking.feature.assets.model.AccountBookingsResponse;
import com.albedor.android.mbanking.feature.assets.model.DepotPositionBookingsResponse;
import com.albedor.android.mbanking.feature.assets.model.DepotPositions;
import com.albedor.android.mbanking.feature.assets.model.FutureAccountBookingsResponse;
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
import com.albedor.android.mbanking.feature.mailbox.model.DownloadMailAttachmentResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailStateReadResponse;
import com.albedor.android.mbanking.feature.mailbox.model.MailsResponse;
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
import java.util.List;
import java.util.Map;

/**
 * The requests to the bank's services.
 */
public interface BankRequests {

    /**
     * Account and depot listings take the account id as a String and, for bookings, future
     * bookings and positions, an int entry number; the Activity comes last in these signatures.
     */
    LogoutFuture<AccountBookingsResponse> getAccountBookings(String accountId, int entryNumber, Activity context);

    /**
     * Address lookups, several submissions and checks pass their request attributes as a map keyed
     * by String with MustacheReplacementValue values instead of typed parameters, so the keys must
     * match what the implementation reads.
     */
    LogoutFuture<AddressForBankAccountResponse> getAddressForBankAccount(Map<String, MustacheReplacementValue> bankAccountAttrs, Activity context);

    LogoutFuture<AddressForPostAccountResponse> getAddressForPostAccount(Map<String, MustacheReplacementValue> postAccountAttrs, Activity context);

    /**
     * Unlike its neighbours, getMessages takes the Activity before the contact id.
     */
    LogoutFuture<GetMessagesResponse> getMessages(Activity context, String contactId);

    LogoutFuture<BankingConsultantResponse> getBankingConsultant(Activity activity);

    /**
     * submitPayment and submitAccountTransfer both answer with SubmitPaymentResponse; a payment is
     * named by an order id and a payment id, the same pair that cancelPayment takes.
     */
    LogoutFuture<SubmitPaymentResponse> submitPayment(Map<String, MustacheReplacementValue> paymentAttrs, Activity context, String orderId, String paymentId);

    /**
     * getCardMultiAccount and submitCardMultikonto take the Card object, while the other calls
     * about a single card take its id as a String.
     */
    LogoutFuture<CardMultiAccountResponse> getCardMultiAccount(Activity context, Card card);

    LogoutFuture<RegionsResponse> getCardGeoblocking(Activity context, String cardId);

    LogoutFuture<SubmitRegionsFraudResponse> submitCardGeoblocking(Activity context, String cardId, Map<String, MustacheReplacementValue> itemMap);

    /**
     * Builds the parameter map for a card id and an int reason without sending a request, so it
     * needs no Activity; the same int reasonId appears in the debit card block and unblock calls
     * and in both replacement orders.
     */
    Map<String, MustacheReplacementValue> buildCardReasonParams(String cardId, int reasonId);

    /**
     * Cards are fetched by a Card.CardState value rather than by id.
     */
    LogoutFuture<CardsResponse> getCards(Activity context, Card.CardState cardState);

    LogoutFuture<CountersResponse> getCounters(Activity context, boolean shouldCountEbills);

    LogoutFuture<DepotPositionBookingsResponse> getDepotPositionBookings(String accountId, String positionId, Activity context);

    LogoutFuture<DepotPositions> getDepotPositions(String accountId, int entryNumber, boolean withZeroStock, Activity context);

    LogoutFuture<DefaultStockOrderResponse> getDefaultStockOrder(String isin, String valorId, Activity context, boolean isBuy, boolean shouldShowFidlegDoc, TradingUtils.FidlegDocOption fidlegDocOption);

    LogoutFuture<FutureAccountBookingsResponse> getFutureAccountBookings(String accountId, int entryNumber, Activity context);

    /**
     * Incoming and outgoing mails share the MailsResponse model, as getPayments and
     * getSignLaterPayments share PaymentsResponse and the two standing order lists share
     * StandingOrdersResponse.
     */
    LogoutFuture<MailsResponse> getMailsIncoming(Activity context);

    LogoutFuture<MailDefaultsResponse> getMailDefaults(Activity context);

    LogoutFuture<GetTermAcceptanceEbillResponse> getTermAcceptanceEbill(Activity context);

    LogoutFuture<GetTermContentEbillResponse> getTermContentEbill(Activity context);

    LogoutFuture<OrderOverviewResponse> getOrderOverview(Activity context);

    LogoutFuture<MailsResponse> getOutgoingMails(Activity context);

    LogoutFuture<PaymentDefaultsResponse> getPaymentDefaults(Activity context);

    LogoutFuture<PaymentsResponse> getPayments(Activity context);

    LogoutFuture<PaymentsResponse> getSignLaterPayments(Activity context);

    LogoutFuture<PermissionAndDefaultResponse> getPermissionAndDefault(Activity context);

    LogoutFuture<ReplacementCardDetailsResponse> getReplacementCardDetails(Activity context, String cardId);

    /**
     * sendMail and submitAccountTransfer each take one parameter object and no Activity, unlike
     * the other requests that return a future.
     */
    LogoutFuture<SendMailResponse> sendMail(SendMailParams params);

    LogoutFuture<StandingOrdersResponse> getStandingOrders(Activity context);

    LogoutFuture<StandingOrdersResponse> getSignLaterStandingOrders(Activity context);

    LogoutFuture<TrustedRecipientsResponse> getTrustedRecipients(Activity context);

    LogoutFuture<ValorSearchResponse> getValorSearch(String searchString, Activity context);

    LogoutFuture<AccountBookingDetailsResponse> getAccountBookingDetails(String accountId, String bookingId, Activity context);

    /**
     * login takes a contract number and a password; loginLight and logout2 take only the Activity.
     */
    LogoutFuture<LoginResponse> login(String contractNumber, String password, Activity context);

    LogoutFuture<LoginLightResponse> loginLight(Activity context);

    LogoutFuture<LogoutResponse> logout2(Activity context);

    /**
     * The cancellations of orders, payments and standing orders put their ids first and the
     * Activity last.
     */
    LogoutFuture<CancelOrderResponse> cancelOrder(String orderId, Activity context);

    LogoutFuture<AcceptStockOrderResponse> acceptStockOrder(String orderGrpId, Activity context);

    LogoutFuture<CancelPaymentResponse> cancelPayment(String orderId, String paymentId, Activity context);

    LogoutFuture<CancelStandingOrderResponse> cancelStandingOrder(String standingOrderId, String paymentId, Activity context);

    LogoutFuture<CheckStockOrderResponse> checkStockOrder(Map<String, MustacheReplacementValue> tradingAttrs, Activity context);

    /**
     * The e-bill calls all take the Activity first; allowAccountEbill adds an account id and a
     * boolean, and getPortalUrlParametersEbill adds a session id as a String.
     */
    LogoutFuture<AllowAccountEbillResponse> allowAccountEbill(Activity context, String accountId, boolean useEbill);

    LogoutFuture<CheckBeneficiaryResponse> checkBeneficiary(Map<String, MustacheReplacementValue> replacements, Activity context);

    LogoutFuture<OrderReplacementCardResponse> orderReplacementCard(Activity context, String cardId, int reasonId, boolean isAddressAccountOwner, boolean orderNewPin);

    LogoutFuture<OrderReplacementCreditCardResponse> orderReplacementCreditCard(Activity context, String cardId, int reasonId, boolean confirmation);

    LogoutFuture<OrderPinCreditCardResponse> orderPinCreditCard(Activity context, String cardId, boolean confirmation);

    LogoutFuture<SubmitCardMultikontoResponse> submitCardMultikonto(Activity context, Card card, List<CardMultiAccountType> accountsTypeDiff);

    /**
     * Blocking and unblocking a credit card take only the card id, while the debit card versions
     * also take an int reason id, and blocking a debit card also takes a confirmation flag.
     */
    LogoutFuture<CreditCardBlockResponse> blockCreditCard(Activity context, String cardId);

    LogoutFuture<CreditCardUnblockResponse> unblockCreditCard(Activity context, String cardId);

    LogoutFuture<DebitCardBlockResponse> blockDebitCard(Activity context, String cardId, int reasonId, boolean isConfirmation);

    LogoutFuture<DebitCardUnblockResponse> unblockDebitCard(Activity context, String cardId, int reasonId);

    LogoutFuture<DownloadMailAttachmentResponse> downloadMailAttachment(String mailId, String attachmentId, Activity context);

    LogoutFuture<SingleSignOnEbillResponse> singleSignOnEbill(Activity context);

    LogoutFuture<SetTermAcceptanceEbillResponse> setTermAcceptanceEbill(Activity context);

    LogoutFuture<PortalUrlParametersEbillResponse> getPortalUrlParametersEbill(Activity context, String ssoSessionId);

    LogoutFuture<RegisterEbillResponse> registerEbill(Activity context);

    LogoutFuture<MailStateReadResponse> setMailStateRead(String mailId, Activity context);

    /**
     * submitVisa takes an order id, a payment id and a standing order id together, all as Strings.
     */
    LogoutFuture<SightVisaResponse> submitVisa(Activity context, String orderId, String paymentId, String standingOrderId);

    LogoutFuture<StandingOrdersVisaResponse> getStandingOrdersVisa(Activity context);

    LogoutFuture<PaymentsVisaResponse> getPaymentsVisa(Activity context);

    LogoutFuture<SubmitPaymentResponse> submitAccountTransfer(AccountTransferParams params);

    /**
     * Returns nothing, so no result of removing the wage payment comes back through this
     * interface.
     */
    void removeWagePayment(Map<String, MustacheReplacementValue> domesticAttrs, boolean removeWageFlag);

    void enableMockData(boolean enabled);
}
