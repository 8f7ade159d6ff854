/*
 * Answers HTTP requests with mock files from the app's assets under responseMocks instead of the
 * network. The constructor builds a table from request keys to file names; a key is a service URL,
 * optionally followed by "?"-separated markers. execute reads the POST body, and findMockInMap
 * picks the entry whose URL matches the request and whose markers all occur in the body. The
 * chosen file is wrapped in a 200 OK response. A few URLs choose their file by parsing the body or
 * return a PDF, which findMockInMap signals to execute through isContentPdf. Two sets remember
 * cancelled payments and blocked debit cards for the life of the client and rewrite later list
 * responses to match.
 */
package com.albedor.android.mbanking.base.service.controller;

import android.text.TextUtils;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpStatus;
import ch.boye.httpclientandroidlib.HttpVersion;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.client.methods.HttpUriRequest;
import ch.boye.httpclientandroidlib.entity.BasicHttpEntity;
import ch.boye.httpclientandroidlib.message.BasicHttpResponse;
import ch.boye.httpclientandroidlib.message.BasicStatusLine;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.albedor.android.mbanking.base.session.model.Session;

import app.core.ServiceLocator;
import app.logging.Logger;
import app.config.ServiceUrls;

import support.io.common.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Mock implementation of http client. Reads mock results from mock asset files.
 */
public class MockHttpClient extends AbstractMockHttpClient {

    private static final String LOG_TAG = "MockHttpClient";
    /**
     * Set once per client. It makes every non-PDF response application/xml or application/json,
     * whatever the format of the mock file itself.
     */
    private final boolean isContentXml;
    /**
     * Maps a request key to an asset file name under responseMocks. For example,
     * URL?standingOrder?DOMESTIC is chosen only when both standingOrder and DOMESTIC appear
     * verbatim in the POST body.
     */
    private Map<String, String> mockResponses;
    /**
     * Set by findMockInMap when the request is for the mock PDF. execute reads it to take the
     * response as bytes and label it application/pdf. execute resets it before each lookup, so the
     * choice does not carry over to the next request.
     */
    private boolean isContentPdf = false;
    /**
     * Order ids of the payments cancelled in this demo session.
     */
    private final Set<String> cancelledOrderIds = new HashSet<String>();
    /**
     * Card ids of the debit cards blocked (and not unblocked since) in this demo session.
     */
    private final Set<String> blockedCardIds = new HashSet<String>();

    /**
     * A SIC value starting with this selects the bank-account no-data response; a BIC starting
     * with BIC_NO_DATA_INPUT selects the international no-data response.
     */
    private static final String SIC_NO_DATA_INPUT = "888";
    private static final String BIC_NO_DATA_INPUT = "WXYZ";

    /**
     * Makes startPositionTag skip the end mark itself, so extraction starts on the first character
     * after it.
     */
    private static final Integer OFFSET_DISTANCE_ONE_CHAR = 1;

    /**
     * A body equal to this is treated like an empty one, so marker entries are never matched
     * against it.
     */
    private static final String EMPTY_JSON = "{}";

    /**
     * Fixes the content type for the client's lifetime, then fills the table; isLightVersion stops
     * the table after the two maintenance entries.
     */
    public MockHttpClient(final boolean isXmlMockResponse, final boolean isLightVersion) {
        isContentXml = isXmlMockResponse;
        initMockResponses(isLightVersion);
    }

    /**
     * Works in two passes: it first collects the candidate entries for the URL, then picks the one
     * whose markers best match the body. It returns an open asset stream, which the caller closes.
     */
    private InputStream findMockInMap(final String url, final String postBody, final Map<String, String> map) {
        String mockFileName = null;
        Map<String, String> matchableMocks = new HashMap<String, String>();
        // Pass one: an entry is a candidate if its key equals the URL or contains the URL followed
        // by "?", that is, the URL with markers.
        for (Map.Entry<String, String> mockConfiguration : map.entrySet()) {
            // exact match for url itself or url with parameter markers
            if (mockConfiguration.getKey().equals(url) || mockConfiguration.getKey().contains(url + "?")) {
                matchableMocks.put(mockConfiguration.getKey(), mockConfiguration.getValue());
                // For the bank-account address and debit-card block URLs the file is not taken
                // from the table. The candidates are dropped and the single entry kept maps to a
                // file chosen from the body, so the marker pass below sees only that entry.
                if (url.equals(ServiceLocator.getInstance().getServiceUrls().getAddressForBankAccountUrl())) {
                    matchableMocks.clear();
                    matchableMocks.put(mockConfiguration.getKey(), getAddressForBackAccountResponse(postBody));
                } else if (url.equals(ServiceLocator.getInstance().getServiceUrls().getBlockDebitCardUrl())) {
                    matchableMocks.clear();
                    matchableMocks.put(mockConfiguration.getKey(), getBlockDebitResponse(postBody));
                }
            }
        }

        // special rule - check document ID
        String sampleUrl = "5cc681a6e7372ce95ee6122b41573605a192249473885963154822";
        // The download-link URL built for this one fixed document id, and the mock PDF URL, are
        // answered before the candidates are used, so no table entry can override them.
        String sampleUrlTemplate = ServiceLocator.getInstance().getServiceUrls().getDownloadDocumentsUrl(sampleUrl);
        if (url.equals(sampleUrlTemplate)) {
            // Opened from assets like any table entry; execute closes the returned stream.
            InputStream fileInStream = getMockInputStream("create_download_link_response.json");
            return fileInStream;
        } else if (url.equals(getMockDownloadDocumentUrl())) {
            isContentPdf = true;
            InputStream fileInStream = getMockDownloadDocument();
            return fileInStream;
        }

        // pick the mock whose parameter markers all appear in the body, preferring the most markers
        int maxMatchedUnderscores = -1;
        // Holds the file of a URL-only entry, or of any candidate when the body is empty or {}.
        // When several qualify, the one visited last in HashMap iteration order is kept. It is
        // used only if no marker entry matched.
        String fallbackMock = null;
        for (Map.Entry<String, String> mockPosibility : matchableMocks.entrySet()) {
            // Marker entries are tested only against a non-empty body other than {}. Otherwise, as
            // with GET requests, they take the else branch like a plain URL entry.
            if (mockPosibility.getKey().contains("?") && !postBody.isEmpty() && !postBody.equals(EMPTY_JSON)) {
                // keys[0] is the URL part and is skipped. Matching is plain substring search, so a
                // marker such as quantity="- matches any negative quantity attribute.
                String[] keys = mockPosibility.getKey().split("\\?");
                boolean matchesAllKeys = true;
                for (int i = 1; i < keys.length; i++) {
                    if (!postBody.contains(keys[i])) {
                        matchesAllKeys = false;
                        break;
                    }
                }

                // maxMatchedUnderscores starts at -1, so the first entry whose markers all match
                // is taken; after that, only an entry with more parts replaces it. Example: a body
                // containing standingOrder, DOMESTIC and orderId matches
                // URL?standingOrder?DOMESTIC (3 parts) and URL?standingOrder?DOMESTIC?orderId (4
                // parts). The 4-part entry wins in either iteration order.
                if (matchesAllKeys && maxMatchedUnderscores < keys.length) {
                    mockFileName = mockPosibility.getValue();
                    maxMatchedUnderscores = keys.length;
                }
            } else {
                // matches url, but no params tags - for example GET calls
                fallbackMock = mockPosibility.getValue();
            }
        }

        if (!TextUtils.isEmpty(mockFileName)) {
            return getMockInputStream(mockFileName);
        }

        if (!TextUtils.isEmpty(fallbackMock)) {
            return getMockInputStream(fallbackMock);
        }

        // Null when neither pass found a file, which includes any URL without a table entry.
        return null;
    }

    /**
     * The full URI string is compared, query included, so a request with a query string only hits
     * keys built with the same query.
     */
    private InputStream findMockStream(final URI requestUri, final String postBody) {
        String url = requestUri.toString();
        return findMockInMap(url, postBody, mockResponses);
    }

    /**
     * Chooses one of five bank-account address mocks from the request body. The country comes from
     * the first value= attribute; the bank number kind, SIC and BIC come from the text after their
     * element tags. The body must contain value=, and must contain bankNrBic> when bankNrKind is
     * present without bankNrSic, because startPositionTag throws when its start mark is missing.
     */
    private String getAddressForBackAccountResponse(String input) {
        String mockFileName;
        Integer startPosCountry = OFFSET_DISTANCE_ONE_CHAR;
        Integer offsetCountryCode = OFFSET_DISTANCE_ONE_CHAR;

        // Example: for a body with value="DE" this yields DE" followed by the rest of the body;
        // only its prefix is tested below.
        String countryCode = startPositionTag(input, "value=", "\"", startPosCountry);
        String bankNrKind = "";
        String bankNrBic = "";
        String bankNrSic = "";

        if (input.contains("bankNrKind")) {
            bankNrKind = startPositionTag(input, "bankNrKind>", ">", offsetCountryCode);
            if (input.contains("bankNrSic")) {
                bankNrSic = startPositionTag(input, "bankNrSic>", ">", offsetCountryCode);
            } else {
                // Offset 1 skips the ">": "bankNrBic>ABCDDEXX" yields "ABCDDEXX", so the no-data
                // test sees the start and the DE and AT tests look at the country-code positions.
                bankNrBic = startPositionTag(input, "bankNrBic>", ">", OFFSET_DISTANCE_ONE_CHAR);
            }
        }

        // && binds tighter than ||, so the domestic file is chosen for CH, for LI, or for a SIC
        // kind whose number does not start with SIC_NO_DATA_INPUT. Example: country CH always gets
        // it, even with a no-data SIC. Country FR with a SIC starting with SIC_NO_DATA_INPUT fails
        // this test and the next, and gets the no-data file.
        if (countryCode.startsWith("CH") || countryCode.startsWith("LI") || bankNrKind.startsWith("SIC") && !bankNrSic.startsWith(SIC_NO_DATA_INPUT)) {
            mockFileName = "get_address_for_bank_account_response.xml";
        } else if (countryCode.startsWith("DE") || countryCode.startsWith("AT") || (bankNrBic.startsWith("DE", 4) || bankNrBic.startsWith("AT", 4)) && !bankNrBic.startsWith(BIC_NO_DATA_INPUT)) {
            mockFileName = "get_address_for_bank_account_response_international.xml";
        } else if (bankNrSic.startsWith(SIC_NO_DATA_INPUT)) {
            mockFileName = "get_address_for_bank_account_response_nodata.xml";
        } else if (bankNrBic.startsWith(BIC_NO_DATA_INPUT)) {
            mockFileName = "get_address_for_bank_account_response_nodata_international.xml";
        } else {
            // Any other input, such as an unlisted country with a BIC whose country part is
            // neither DE nor AT, gets the no_sepa file.
            mockFileName = "get_address_for_bank_account_response_international_no_sepa.xml";
        }
        return mockFileName;
    }

    /**
     * Picks the step of blocking a debit card from the text between confirmation= and resolution=.
     * Example: confirmation="true" resolution=... gives a slice containing true and the final
     * block response; any other value gives the confirmation response. Both markers must be
     * present, with confirmation= first, or substring throws.
     */
    private String getBlockDebitResponse(String input) {
        String mockFileName;
        int start = input.indexOf("confirmation=");
        int end = input.indexOf("resolution=");
        String slice = input.substring(start, end);
        if (slice.contains("true")) {
            mockFileName = "block_debit_card_response.xml";
        } else {
            mockFileName = "block_debit_card_confirmation_response.xml";
        }
        return mockFileName;

    }

    /**
     * Reads the whole PDF asset into memory and closes the asset stream before returning a
     * ByteArrayInputStream over the bytes. A read failure is logged and yields null.
     */
    private InputStream getMockDownloadDocument() {
        try {
            InputStream input = ServiceLocator.getInstance().getAssets().open("responseMocks/" + "demo-eDocument.pdf");
            try {
                return new ByteArrayInputStream(StreamUtils.readBytes(input));
            } finally {
                StreamUtils.closeQuietly(input);
            }
        } catch (IOException e) {
            Logger.logException(ServiceLocator.getInstance().getApplicationContext(), new RuntimeException(e), "");
            return null;
        }
    }

    /**
     * Unlike the PDF reader, it logs a missing or unreadable asset and rethrows it unchecked, so a
     * table entry naming an absent file fails the request. The caller owns and closes the returned
     * stream.
     */
    private InputStream getMockInputStream(final String mockFileName) {
        try {
            String pathMatchedMock = String.format("responseMocks/%s", mockFileName);
            return ServiceLocator.getInstance().getAssets().open(pathMatchedMock);
        } catch (IOException e) {
            Logger.logException(ServiceLocator.getInstance().getApplicationContext(), new RuntimeException("Failed to get mock input stream.", e), "");
            throw new RuntimeException(e);
        }
    }

    /**
     * Keys are built from the configured service URLs, and a later put with the same key replaces
     * the earlier file. A builder called with fixed arguments, such as "1" or a fixed month,
     * yields a key that only requests built with the same arguments match.
     */
    private void initMockResponses(final boolean isLightVersion) {
        ServiceUrls serviceUrls = ServiceLocator.getInstance().getServiceUrls();
        mockResponses = new HashMap<String, String>();
        // The light version keeps only these two entries and returns before the rest.
        mockResponses.put(serviceUrls.getErgonAirlockUrl(), "airlock_maintenance_response.json");
        mockResponses.put(serviceUrls.getJemmicUSafeUrl(), "usafe_maintenance_response.json");

        if (isLightVersion) {
            return;
        }

        // login / auth
        mockResponses.put(serviceUrls.getActivationUrl() + "?" + "activationRequest", "activation_response.xml");
        mockResponses.put(serviceUrls.getLoginUrl() + "?" + "loginRequest", "login_response.xml");
        mockResponses.put(serviceUrls.getLoginLightUrl(), "login_light_response.xml");
        mockResponses.put(serviceUrls.getLogoutUrl(), "logout_response.xml");

        // permissions
        mockResponses.put(serviceUrls.getPermissionAndDefaultUrl(), "get_permission_and_default_response.xml");

        // counters
        mockResponses.put(serviceUrls.getCountersUrl(), "get_counters_response.xml");

        // overview
        mockResponses.put(serviceUrls.getOverview30Url(), "get_overview30_response.xml");

        // transactions
        mockResponses.put(serviceUrls.getElasticSearchAuthenticationUrl(), "ib_authenticate_response.json");
        mockResponses.put(serviceUrls.getElasticSearchIndexStateUrl(), "ib_index_payments_state_response.json");
        // A body containing entryNumber="1" gets the first bookings file; a non-empty body without
        // that marker falls back to the plain-URL entry.
        mockResponses.put(serviceUrls.getAccountBookingsUrl() + "?" + "entryNumber=\"1\"", "get_account_bookings_response4.xml");
        mockResponses.put(serviceUrls.getAccountBookingsUrl(), "get_account_bookings_response5.xml");
        mockResponses.put(serviceUrls.getFutureAccountBookingsUrl() + "?" + "entryNumber=\"1\"", "get_future_account_bookings_response.xml");
        mockResponses.put(serviceUrls.getFutureAccountBookingsUrl(), "get_future_account_bookings_response2.xml");
        mockResponses.put(serviceUrls.getAccountBookingDetailsWithWagePaymentUrl(), "get_account_booking_details_with_wage_payment_response.xml");
        mockResponses.put(serviceUrls.getDepotPositionsUrl(), "get_depot_positions_response.xml");
        // A body with withZeroStock="1" gets the zero-stock variant; other non-empty bodies get
        // the plain entry.
        mockResponses.put(serviceUrls.getDepotPositionsUrl() + "?" + "withZeroStock=\"1\"", "get_depot_positions_response_with_zero_stock.xml");
        mockResponses.put(serviceUrls.getDepotPositionBookingsUrl(), "get_depot_position_bookings_response.xml");

        // payments
        mockResponses.put(serviceUrls.getPaymentDefaultsUrl(), "get_payment_defaults_response.xml");
        mockResponses.put(serviceUrls.getPaymentsUrl(), "get_payments_response.xml");
        mockResponses.put(serviceUrls.getTrustedRecipientsUrl(), "get_trusted_recipients_response.xml");
        mockResponses.put(serviceUrls.getElasticSearchIndexPaymentsUrl(), "ib_index_state.json");
        // Built with the argument "1", so only a request URL built the same way matches.
        mockResponses.put(serviceUrls.getElasticSearchAccountsUrl("1"), "search_recipients_response.json");
        mockResponses.put(serviceUrls.getCancelPaymentUrl(), "cancel_payment_response.xml");
        mockResponses.put(serviceUrls.getSubmitPaymentUrl(), "submit_payment_response_account_transfer.xml");
        // There is no plain-URL entry for this service, so a non-empty body naming neither slip
        // type gets no file.
        mockResponses.put(serviceUrls.getAddressForPostAccountUrl() + "?" + "ORANGE_PAYMENT_SLIP", "get_address_for_post_account_response.xml");
        mockResponses.put(serviceUrls.getAddressForPostAccountUrl() + "?" + "RED_PAYMENT_SLIP", "get_address_for_post_account_response.xml");
        // findMockInMap replaces the file per request with one from
        // getAddressForBackAccountResponse, so these entries only make the URL matchable.
        mockResponses.put(serviceUrls.getAddressForBankAccountUrl(), "get_address_for_bank_account_response.xml");
        mockResponses.put(serviceUrls.getAddressForBankAccountUrl(), "get_address_for_bank_account_response_international.xml");
        mockResponses.put(serviceUrls.getAddressForBankAccountUrl(), "get_address_for_bank_account_response_international_no_sepa.xml");
        mockResponses.put(serviceUrls.getCheckBeneficiaryUrl(), "check_beneficiary_response.xml");
        // The payment-type marker picks the submit response. The standingOrder entries below have
        // more parts and win when their markers are present too.
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "ORANGE_PAYMENT_SLIP", "submit_payment_response_orange.xml");
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "RED_PAYMENT_SLIP", "submit_payment_response_red.xml");
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "DOMESTIC", "submit_payment_response_domestic.xml");

        // visa payments
        mockResponses.put(serviceUrls.getPaymentsVisaUrl(), "get_payments_visa_response.xml");
        mockResponses.put(serviceUrls.getStandingOrdersVisaUrl(), "get_standing_orders_visa_response.xml");
        mockResponses.put(serviceUrls.getStandingOrdersUrl(), "get_standing_orders_response.xml");
        mockResponses.put(serviceUrls.getSubmitVisaUrl(), "submit_visa_response.xml");

        // standing orders
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "standingOrder" + "?" + "accountTransfer", "submit_payment_response_standing_account_transfer.xml");
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "standingOrder" + "?" + "RED_PAYMENT_SLIP", "submit_payment_response_standing_red.xml");
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "standingOrder" + "?" + "ORANGE_PAYMENT_SLIP", "submit_payment_response_standing_orange.xml");
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "standingOrder" + "?" + "DOMESTIC", "submit_payment_response_standing_domestic.xml");
        // Adding the orderId marker selects the edit response; with four parts these entries
        // outrank the three-part create entries above.
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "standingOrder" + "?" + "accountTransfer" + "?" + "orderId", "submit_payment_response_standing_edit_account_transfer.xml");
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "standingOrder" + "?" + "RED_PAYMENT_SLIP" + "?" + "orderId", "submit_payment_response_standing_edit_red.xml");
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "standingOrder" + "?" + "ORANGE_PAYMENT_SLIP" + "?" + "orderId", "submit_payment_response_standing_edit_orange.xml");
        mockResponses.put(serviceUrls.getSubmitPaymentUrl() + "?" + "standingOrder" + "?" + "DOMESTIC" + "?" + "orderId", "submit_payment_response_standing_edit_domestic.xml");

        // e-bills
        mockResponses.put(serviceUrls.getEbillsUrl(), "get_ebills_response.xml");
        mockResponses.put(serviceUrls.getRejectEbillUrl(), "reject_ebill_response.xml");
        mockResponses.put(serviceUrls.getSubmitEbillUrl() + "?" + "ORANGE_PAYMENT_SLIP", "submit_e_bill_response_orange.xml");
        mockResponses.put(serviceUrls.getSubmitEbillUrl() + "?" + "RED_PAYMENT_SLIP", "submit_e_bill_response_red.xml");
        mockResponses.put(serviceUrls.getSubmitReadUrl(), "submit_read_response.xml");
        mockResponses.put(serviceUrls.getTermAcceptanceEbillUrl(), "get_term_acceptance_ebill_response.xml");
        mockResponses.put(serviceUrls.getSetTermAcceptanceEbillUrl(), "set_term_acceptance_ebill_response.xml");
        mockResponses.put(serviceUrls.getTermContentEbillUrl(), "get_term_content_ebill_response.xml");
        mockResponses.put(serviceUrls.getRegisterEbillUrl(), "register_ebill_response.xml");
        mockResponses.put(serviceUrls.getAllowAccountEbillUrl(), "allow_account_ebill_response.xml");
        mockResponses.put(serviceUrls.getSingleSignOnEbillUrl(), "single_sign_on_ebill_response.xml");
        mockResponses.put(serviceUrls.getPortalUrlParametersEbillUrl(), "portal_url_parameters_ebill_response.xml");

        // mails
        mockResponses.put(serviceUrls.getMessagesUrl(), "get_messages_response.xml");
        mockResponses.put(serviceUrls.getIncomingMailsUrl(), "get_incoming_mails_response_271.xml");
        mockResponses.put(serviceUrls.getSetMailStateReadUrl(), "set_mail_state_read_response.xml");
        mockResponses.put(serviceUrls.getMailDefaultsUrl(), "get_mail_defaults_response.xml");
        mockResponses.put(serviceUrls.getDeleteMailUrl(), "delete_mail_response.xml");
        mockResponses.put(serviceUrls.getSendMailUrl(), "send_mail_response.xml");
        mockResponses.put(serviceUrls.getOutgoingMailsUrl(), "get_outgoing_mails_response_271.xml");
        mockResponses.put(serviceUrls.getDownloadMailAttachmentUrl() + "?" + "12345", "download_mail_attachment_response_12345_271.xml");
        mockResponses.put(serviceUrls.getDownloadMailAttachmentUrl() + "?" + "12346", "download_mail_attachment_response_12346_271.xml");

        // card services
        mockResponses.put(serviceUrls.getReplacementCardDetailsUrl(), "get_replacement_card_details_response.xml");
        mockResponses.put(serviceUrls.getOrderPinCreditCardUrl(), "order_pin_credit_card_response_confirm.xml");
        // Without confirmation="true" in the body the plain entry returns the confirmation step;
        // with it, the marker entry returns the final order response.
        mockResponses.put(serviceUrls.getOrderPinCreditCardUrl() + "?" + "confirmation=\"true\"", "order_pin_credit_card_response.xml");
        mockResponses.put(serviceUrls.getOrderReplacementCreditCardUrl(), "order_replacement_credit_card_response.xml");
        mockResponses.put(serviceUrls.getOrderReplacementCardUrl(), "order_replacement_card_response.xml");
        mockResponses.put(serviceUrls.getCardsListUrl(), "get_cards_response.xml");
        mockResponses.put(serviceUrls.getCardMultikontoUrl(), "get_card_multiaccount_response.xml");
        mockResponses.put(serviceUrls.getSubmitCardMultikontoUrl(), "submit_card_multiaccount_response.xml");
        // findMockInMap replaces the file per request with the one getBlockDebitResponse chooses.
        mockResponses.put(serviceUrls.getBlockDebitCardUrl(), "block_debit_card_confirmation_response.xml");
        mockResponses.put(serviceUrls.getUnblockDebitCardUrl(), "unblock_debit_card_response.xml");
        mockResponses.put(serviceUrls.getBlockCreditCardUrl(), "block_credit_card_response.xml");
        mockResponses.put(serviceUrls.getUnblockCreditCardUrl(), "unblock_credit_card_response.xml");
        mockResponses.put(serviceUrls.getCardRegiFraudUrl(), "get_card_geoblocking_response.xml");
        mockResponses.put(serviceUrls.getSubmitCardRegiFraudUrl(), "submit_card_geoblocking_mock_response.xml");

        mockResponses.put(serviceUrls.getCardsUrl(), "cards_response.json");
        // The id-based builders fill in the demo ids only for the demo contract; for any other
        // contract (the server stand-in in stubs/server) they need real ids, so these keys are left out.
        if (serviceUrls.isDemoLogin()) {
            mockResponses.put(serviceUrls.getCardBlockingReasonsUrl(null), "blocking_reasons_response.json");
            mockResponses.put(serviceUrls.getCardUnblockingReasonsUrl(null), "unblocking_reasons_response.json");
            mockResponses.put(serviceUrls.getBlockCardUrl(null, null), "block_card_response.json");
            mockResponses.put(serviceUrls.getUnblockCardUrl(null, null), "unblock_card_response.json");
            mockResponses.put(serviceUrls.getCardReplacementDetailsUrl(null), "replacement_details_response.json");
            mockResponses.put(serviceUrls.getCardReplacementUrl(null, null, null), "order_card_replacement_response.json");
            mockResponses.put(serviceUrls.getCardGeoBlockingRegionsUrl(null), "geoblocking_regions_response.json");
            mockResponses.put(serviceUrls.getSubmitIBGeoBlockingUrl(null, null), "card_geoblocking_response.json");
            mockResponses.put(serviceUrls.getUpdateCardMonthlyLimitUrl(null, null), "change_monthly_limit_response.json");
        }

        // news
        mockResponses.put(serviceUrls.getNewsServiceUrl(), "get_news_response.xml");

        // order overview
        mockResponses.put(serviceUrls.getOrderOverviewUrl(), "get_order_overview_response.xml");
        mockResponses.put(serviceUrls.getCancelOrderUrl(), "cancel_order_response.xml");
        mockResponses.put(serviceUrls.getValorUrl(), "get_valor_response.xml");
        mockResponses.put(serviceUrls.getDefaultStockOrderUrl(), "get_default_stock_order_response.xml");
        // Nestle and Novartis get their own order, and a sell (negative quantity) its own check.
        mockResponses.put(serviceUrls.getDefaultStockOrderUrl() + "?" + "valorId=\"3886335\"", "get_default_stock_order_response_nesn.xml");
        mockResponses.put(serviceUrls.getDefaultStockOrderUrl() + "?" + "valorId=\"1200526\"", "get_default_stock_order_response_novn.xml");
        mockResponses.put(serviceUrls.getCheckStockOrderUrl(), "check_stock_order_response.xml");
        mockResponses.put(serviceUrls.getCheckStockOrderUrl() + "?" + "valorId=\"3886335\"", "check_stock_order_response_nesn_buy.xml");
        // Example: a body with valorId="3886335" and quantity="-5" matches both the 2-part and the
        // 3-part key; the 3-part sell entry has more parts and wins.
        mockResponses.put(serviceUrls.getCheckStockOrderUrl() + "?" + "valorId=\"3886335\"" + "?" + "quantity=\"-", "check_stock_order_response_nesn_sell.xml");
        mockResponses.put(serviceUrls.getCheckStockOrderUrl() + "?" + "valorId=\"1200526\"", "check_stock_order_response_novn_buy.xml");
        mockResponses.put(serviceUrls.getCheckStockOrderUrl() + "?" + "valorId=\"1200526\"" + "?" + "quantity=\"-", "check_stock_order_response_novn_sell.xml");
        mockResponses.put(serviceUrls.getAcceptStockOrderUrl(), "accept_stock_order_response.xml");

        mockResponses.put(serviceUrls.getExchangeRatesServiceUrl(), "exchange_rates_response.xml");
        mockResponses.put(serviceUrls.getPreciousMetalRatesServiceUrl(), "precious_metal_rates_response.xml");

        // contacts

        mockResponses.put(serviceUrls.getContactsServiceUrl(), "get_contacts_response.xml");

        // locations

        mockResponses.put(serviceUrls.getLocationsServiceUrl(), "get_locations_service_response.xml");

        // consultant

        mockResponses.put(serviceUrls.getConsultantUrl(), "get_consultant_response.xml");

        // become a customer

        mockResponses.put(serviceUrls.getBecomeCustomerServiceUrl(), "become_customer_response.xml");

        // Scanner+ (Dalvo Dor) session

        mockResponses.put(serviceUrls.getVerifySessionUrl("1"), "dalvodor_verify_session_response.json");
        mockResponses.put(serviceUrls.getSessionUrl("1"), "dalvodor_session_response.json");
        mockResponses.put(serviceUrls.getApproveSessionUrl("1"), "dalvodor_approve_session_response.json");

        // push notifications

        mockResponses.put(serviceUrls.getNotificationChannelsUrl(), "notification_channels_response.json");
        // A non-empty body containing the quoted key "type" gets the empty response; a non-empty
        // body without it gets the channel list from the plain entry.
        mockResponses.put(serviceUrls.getNotificationChannelsUrl() + "?" + "\"type\"", "empty_response.json");
        mockResponses.put(serviceUrls.getRegisteredDevicesForPushUrl(), "registered_devices_response_new.json");
        if (serviceUrls.isDemoLogin()) {
            mockResponses.put(serviceUrls.getRegisteringPushNotificationsUrl(null), "register_device_response.json");
            mockResponses.put(serviceUrls.getDeregisterPushNotificationsUrl(null, null, null), "deregister_device_response.json");
        }
        // One entry per notification type; the URL built for each type must equal the request URL
        // exactly.
        mockResponses.put(serviceUrls.getNotificationSettingsUrl("CANCEL_ORDER"), "notification_settings_response_CANCEL_ORDER.json");
        mockResponses.put(serviceUrls.getNotificationSettingsUrl("EDOCUMENT"), "notification_settings_response_EDOCUMENT.json");
        mockResponses.put(serviceUrls.getNotificationSettingsUrl("PAYMENT_VISA"), "notification_settings_response_PAYMENT_VISA.json");
        mockResponses.put(serviceUrls.getNotificationSettingsUrl("RATE_CHANGE"), "notification_settings_response_RATE_CHANGE.json");
        mockResponses.put(serviceUrls.getNotificationSettingsUrl("SECUREMAIL"), "notification_settings_response_SECUREMAIL.json");
        mockResponses.put(serviceUrls.getAllAccountsUrl(), "notification_topics_assets_accounts_response.json");
        if (serviceUrls.isDemoLogin()) {
            mockResponses.put(serviceUrls.getAccountNotificationSettingUrl(null), "notification_settings_response_ACCOUNT.json");
            mockResponses.put(serviceUrls.getAccountNotificationSettingEndpointUrl(null), "empty_response.json");
            mockResponses.put(serviceUrls.getAccountAliasUrl(null), "notification_settings_response_ALIAS_ACCOUNT.json");
            mockResponses.put(serviceUrls.getAccountAliasEndpointUrl(null), "empty_response.json");
            mockResponses.put(serviceUrls.getCustodyAccountNotificationSettingUrl(null), "notification_settings_response_CUSTODY_ACCOUNT.json");
            mockResponses.put(serviceUrls.getPutCustodyAccountNotificationSettingForTypeUrl(null, "BUY_ORDER"), "empty_response.json");
            mockResponses.put(serviceUrls.getPutCustodyAccountNotificationSettingForTypeUrl(null, "SELL_ORDER"), "empty_response.json");
            mockResponses.put(serviceUrls.getCustodyAccountAliasUrl(null), "notification_settings_response_ALIAS_CUSTODY_ACCOUNT.json");
            mockResponses.put(serviceUrls.getCustodyAccountAliasEndpointUrl(null), "empty_response.json");
        }

        // e-document
        mockResponses.put(serviceUrls.getDocumentsGroupedAllUrl(), "edocuments_all_documents_response.json");
        mockResponses.put(serviceUrls.getDocumentsGroupedUnreadUrl(), "edocuments_unread_documents_response.json");
        // Only these exact combinations of type, offset, year and month have an entry; a request
        // for another month finds no file.
        mockResponses.put(serviceUrls.getDocumentsForMonthUrl("ALL", 3, 2021, 6), "edocuments_get_documents_for_june_show_more.json");
        mockResponses.put(serviceUrls.getDocumentsForMonthUrl("UNREAD", 3, 2021, 6), "edocuments_get_documents_for_june_show_more.json");
        mockResponses.put(serviceUrls.getDocumentsForMonthUrl("ALL", 0, 2021, 5), "edocuments_get_documents_for_may.json");
        mockResponses.put(serviceUrls.getDocumentsForMonthUrl("UNREAD", 0, 2021, 5), "edocuments_get_documents_for_may.json");
        mockResponses.put(serviceUrls.getDocumentsForMonthUrl("ALL", 0, 2012, 6), "edocuments_get_documents_for_may.json");

        mockResponses.put(serviceUrls.getActivateContactlessPaymentUrl("1"), "contactless_payment_activation_response.json");
        mockResponses.put(serviceUrls.getDeactivateContactlessPaymentUrl("1"), "contactless_payment_deactivation_response.json");
        mockResponses.put(serviceUrls.getDocumentsForMonthUrl("UNREAD", 0, 2012, 6), "edocuments_get_documents_for_may.json");
        if (serviceUrls.isDemoLogin()) {
            mockResponses.put(serviceUrls.getDownloadDocumentsUrl(null), "create_download_link_response.json");
        }
        mockResponses.put(getMockDownloadDocumentUrl(), "demo-eDocument.pdf");
        mockResponses.put(serviceUrls.getUnreadDocumentsCounterUrl(), "edocuments_unread_counter_response.json");
    }

    /**
     * Only an existing session takes the token; with no session data the call does nothing.
     */
    private void saveCsrfToken(final String categoryResultString) {
        Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
        if (session != null) {
            session.setCsrfToken(categoryResultString);
        }
    }

    /**
     * True only for the search authentication URL, the one response after which execute stores a
     * token.
     */
    private boolean shouldSaveCsrfToken(final URI requestUri) {
        ServiceUrls serviceUrls = ServiceLocator.getInstance().getServiceUrls();
        return serviceUrls.getElasticSearchAuthenticationUrl().equals(requestUri.toString());
    }

    /**
     * Cuts rawString at the first startMark, then returns what follows the first endMark in that
     * remainder, shifted by offsetStart. Example: ("a value=\"CH\"", "value=", "\"", 1) gives CH".
     * A missing startMark makes substring(-1) throw. A missing endMark gives index -1 + 1 = 0, so
     * the whole remainder from startMark is returned.
     */
    private String startPositionTag(final String rawString, final String startMark, final String endMark, int offsetStart) {
        String split = rawString.substring(rawString.indexOf(startMark));
        return split.substring(split.indexOf(endMark) + offsetStart);
    }

    /**
     * The quoted value of the first attribute with that name (given with its "=") in the body.
     */
    private String attributeValue(final String body, final String name) {
        // Example: for a body orderId="A17" amount=... this gives A17.
        return startPositionTag(body, name, "\"", OFFSET_DISTANCE_ONE_CHAR).split("\"")[0];
    }

    /**
     * findMockInMap compares request URLs against this same string to recognise the PDF download.
     */
    public String getMockDownloadDocumentUrl() {
        return String.format("%s%s", ServiceLocator.getInstance().getServiceUrls().getBaseUrl(), "/api/downloads/eUpnK1BEOThiT2pFclVjckVPVVEvSTVKOXNVcTMwWmxybWFlTm80YklEamR1YnRiSzRPRXhNNFVBdHNtd291VEorN1ROWHhEWkpkWW9Qc0g0MEdOM1RyOTM4Z2tRdDY3THZYQUFKanRoWXJTc1poYVc1TkNaaVR6S3RHZjdnNnd5a2FLSnFkeGxDWGs=");
    }

    /**
     * Every response it returns has status 200 OK, built from a mock file; no network call is
     * made.
     */
    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        // the content type is decided per request
        isContentPdf = false;
        final URI requestUri = request.getURI();
        // Only POST bodies take part in marker matching. Other methods match with an empty body,
        // which sends marker entries to the fallback path. Reading the body consumes the request
        // entity.
        String body = request instanceof HttpPost ? EntityUtils.toString(((HttpPost) request).getEntity()) : "";
        InputStream inputStream = findMockStream(requestUri, body);

        String content = null;
        byte[] bytes = null;
        try {
            // The PDF is kept as bytes; everything else is decoded as UTF-8 text so the rewrites
            // below can edit it.
            if (isContentPdf) {
                bytes = StreamUtils.readBytes(inputStream);
            } else {
                content = StreamUtils.readString(inputStream, StandardCharsets.UTF_8);
            }
        } finally {
            // The stream from findMockInMap is closed here whether or not reading succeeded.
            StreamUtils.closeQuietly(inputStream);
        }

        // The demo backend leaves the payments it cancelled out of its later payment lists, and
        // lists the debit cards it blocked as blocked until they are unblocked.
        ServiceUrls serviceUrls = ServiceLocator.getInstance().getServiceUrls();
        String url = requestUri.toString();
        // Only records the cancelled order id from the body; the cancel response itself is
        // returned unchanged.
        if (url.equals(serviceUrls.getCancelPaymentUrl()) && body.contains("orderId=")) {
            cancelledOrderIds.add(attributeValue(body, "orderId="));
        } else if (url.equals(serviceUrls.getPaymentsUrl())) {
            for (String orderId : cancelledOrderIds) {
                // (?s) lets .*? cross line breaks, and the lazy match stops at the first closing
                // tag, so only that paymentOrder element and its trailing whitespace are removed.
                // Pattern.quote keeps the id's characters literal. Example: once A17 is cancelled,
                // its paymentOrder element is missing from every later payments list.
                content = content.replaceAll("(?s)<paymentOrder orderId=\"" + Pattern.quote(orderId) + "\".*?</paymentOrder>\\s*", "");
            }
        } else if (url.equals(serviceUrls.getBlockDebitCardUrl()) && content.contains("<state>OK</state>")) {
            blockedCardIds.add(attributeValue(body, "cardId="));
        } else if (url.equals(serviceUrls.getUnblockDebitCardUrl())) {
            blockedCardIds.remove(attributeValue(body, "cardId="));
        } else if (url.equals(serviceUrls.getCardsListUrl())) {
            for (String cardId : blockedCardIds) {
                // [^>]* keeps the match inside the card's opening tag and $1 puts that prefix
                // back, so only that card's isBlocked attribute flips to true.
                content = content.replaceAll("(<card cardId=\"" + Pattern.quote(cardId) + "\"[^>]*)isBlocked=\"false\"", "$1isBlocked=\"true\"");
            }
        }

        String logMessage = "Responding with mock data to request " + requestUri;

        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, HttpStatus.SC_OK, "OK"));
        BasicHttpEntity entity = new BasicHttpEntity();
        if (isContentPdf) {
            entity.setContent(new ByteArrayInputStream(bytes));
        } else {
            entity.setContent(new ByteArrayInputStream(content.getBytes()));
        }
        entity.setContentEncoding("UTF-8");
        if (isContentPdf) {
            entity.setContentType("application/pdf");
        } else {
            String contentType = isContentXml ? "application/xml" : "application/json";
            entity.setContentType(contentType);
        }
        response.setEntity(entity);

        // For the authentication URL, a fixed token is written into the current session, if there
        // is one, after the response is built.
        if (shouldSaveCsrfToken(requestUri)) {
            saveCsrfToken("1234567890");
        }

        return response;
    }

}
