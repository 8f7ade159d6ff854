/*
 * Builds the backend endpoint URLs from one Typesafe Config object held for the lifetime of the
 * instance. Most getters rest on two builders. buildUrl joins serverUrl with a configured path
 * template after filling the environment and version placeholders. getServiceUrl returns a
 * configured URL, or falls back to a default path under serverUrl. Getters that take ids then swap
 * placeholders such as {id} with String.replace, and most of them first ask isDemoLogin so that a
 * demo session gets fixed ids. Session URLs extend the tenant URL with a URL-encoded session id.
 */
package app.config;

import android.util.DisplayMetrics;

import com.albedor.android.mbanking.feature.push_notifications.overview.channel.model.RegisterPushNotificationsRequest;
import com.typesafe.config.ConfigException;

import com.typesafe.config.Config;
import app.logging.Logger;
import app.core.ServiceLocator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceUrls {

    public final Config config;
    /**
     * Maps a screen density in dpi to a key inside the corporateImage section. It is static and
     * public, so every instance and any outside code share the same mutable map.
     */
    public static Map<Integer, String> densityFolders = new HashMap<>();

    static {
        // Only these two densities have entries, so getCorporateImageUrl sends every other dpi to
        // the 320 entry.
        densityFolders.put(160, "mdpi");
        densityFolders.put(320, "xhdpi");
    }

    public ServiceUrls(final Config config) {
        this.config = config;
    }

    public static Map<Integer, String> getDensityFolders() {
        return densityFolders;
    }

    /**
     * In a demo login both placeholders become "1", so the caller's card id and limit are ignored.
     * Otherwise every {cardId} and {cardLimit} occurrence is replaced with the given text as is,
     * without URL encoding.
     */
    public String getUpdateCardMonthlyLimitUrl(final String cardId, final String cardLimit) {
        return (isDemoLogin()) ? buildUrl("cardsUpdateMonthlyLimitUrl").replace("{cardId}", "1").replace("{cardLimit}", "1") : buildUrl("cardsUpdateMonthlyLimitUrl").replace("{cardId}", cardId).replace("{cardLimit}", cardLimit);
    }

    public String getLoginLightUrl() {
        return getServiceUrl("loginLightUrl");
    }

    public String getCheckBeneficiaryUrl() {
        return getServiceUrl("checkBeneficiary");
    }

    public String getLoginUrl() {
        // Keys read directly with getString have no fallback: a missing loginUrl entry makes
        // getString throw ConfigException.Missing, unlike keys resolved through getServiceUrl.
        return getConfig().getString("loginUrl");
    }

    public String getCheckStockOrderUrl() {
        return getServiceUrl("checkStockOrder");
    }

    public String getLogoutUrl() {
        return getServiceUrl("logout");
    }

    public String getContactsServiceUrl() {
        return getConfig().getString("contactsServiceUrl");
    }

    public String getMarketInformationUrl() {
        return getConfig().getString("marketInformationUrl");
    }

    public String getCorporateImageUrl(DisplayMetrics displayMetrics) {
        String folderName = densityFolders.get(displayMetrics.densityDpi);
        if (folderName == null) {
            // For example, a densityDpi of 480 has no entry, so this reads corporateImage.xhdpi
            // through the 320 entry, while 160 reads corporateImage.mdpi.
            folderName = densityFolders.get(320);
        }

        return getConfig().getConfig("corporateImage").getString(folderName);
    }

    public String getNewsServiceUrl() {
        return getConfig().getString("newsServiceUrl");
    }

    public String getNotificationChannelsUrl() {

        return buildUrl("getNotificationChannels");
    }

    public String getCustodyAccountAliasUrl(final String id) {

        return (isDemoLogin()) ? buildUrl("getCustodyAccountAliasUrl").replace("{accountId}", "1") : buildUrl("getCustodyAccountAliasUrl").replace("{accountId}", id);
    }

    public String getNotificationSettingsUrl(final String provider) {
        // This getter has no demo branch, so {type} always takes the given provider; a null
        // provider makes String.replace throw a NullPointerException.
        return buildUrl("getNotificationSettingsUrl").replace("{type}", provider);
    }

    public String getCustodyAccountNotificationSettingUrl(final String id) {

        // The demo branch uses the account id "12345", not the "1" used by the plain account
        // getters.
        return (isDemoLogin()) ? buildUrl("getCustodyAccountNotificationSettingUrl").replace("{accountId}", "12345") : buildUrl("getCustodyAccountNotificationSettingUrl").replace("{accountId}", id);
    }

    public String getOurWebsiteUrl() {
        return getConfig().getString("ourWebsiteUrl");
    }

    public String getCustomUrlsUrl() {
        return getConfig().getString("customUrlsUrl");
    }

    public String getPaymentsVisaUrl() {
        return getServiceUrl("getPaymentsVisa");
    }

    public String getDeactivateContactlessPaymentUrl(final String id) {

        return (isDemoLogin()) ? buildUrl("deactivateContactlessPaymentUrl").replace("{id}", "1") : buildUrl("deactivateContactlessPaymentUrl").replace("{id}", id);
    }

    public String getPortalUrlParametersEbillUrl() {
        return getServiceUrl("portalUrlParametersEbill");
    }

    public String getDeleteMailUrl() {
        return getServiceUrl("deleteMail");
    }

    public String getPreciousMetalRatesServiceUrl() {
        return getConfig().getString("preciousMetalRatesServiceUrl");
    }

    public String getDeregisterPushNotificationsUrl(final String provider, final String id, final String applicationId) {

        return (isDemoLogin()) ? buildUrl("deregisterPushNotificationsUrl").
                replace("{deviceId}", "12345").replace("{provider}", "12345") : buildUrl("deregisterPushNotificationsUrl").
                replace("{deviceId}", id).replace("{provider}", provider).replace("{applicationId}", applicationId);
    }

    public String getRegisterEbillUrl() {
        return getServiceUrl("registerEbill");
    }

    public String getDocumentsForMonthUrl(final String docState, final int offset, final int year, final int month) {

        // State and offset are marked by the bare tokens doc_state and doc_offset, without braces,
        // so replace would also change these words anywhere else in the template. The numbers go
        // through Integer.toString, so month 4 is written as "4", not padded to "04", and offset
        // 20 becomes "20".
        return buildUrl("getDocumentsForMonthUrl").replace("doc_state", docState).replace("doc_offset",
                Integer.toString(offset)).replace("{year}", Integer.toString(year)).replace("{month}", Integer.toString(month));
    }

    public String getRegisteredDevicesForPushUrl() {

        return buildUrl("getRegisteredDevicesForPushUrl");
    }

    public String getBaseUrl() {
        // Joins serverUrl and environmentUrl with no separator, so any slash between them must
        // already be part of one of the configured values.
        return getConfig().getString("serverUrl") + config.getString("environmentUrl");
    }

    public String getRegisteringPushNotificationsUrl(final RegisterPushNotificationsRequest pushNotificationsDTO) {

        // Outside demo mode only the push provider is taken from the request object.
        return (isDemoLogin()) ? buildUrl("registeringPushNotificationsUrl").
                replace("{deviceId}", "12345").replace("{provider}", "12345") : buildUrl("registeringPushNotificationsUrl").
                replace("{provider}", pushNotificationsDTO.getPushProvider());
    }

    public String getDownloadDocumentsUrl(final String documentId) {
        // In demo mode a fixed document id written in the code replaces the caller's id. This
        // getter asks the session manager directly, which has the same effect as isDemoLogin.
        return (ServiceLocator.getInstance().getSessionManager().isLoginInWithDemoAccount()) ? buildUrl("getDownloadDocumentsUrl").replace("{documentId}",
                "5cc681a6e7372ce95ee6122b41573605a192249473885963154822") : buildUrl("getDownloadDocumentsUrl").replace("{documentId}", documentId);
    }

    public String getRejectEbillUrl() {
        return getServiceUrl("rejectEbill");
    }

    public String getDownloadMailAttachmentUrl() {
        return getServiceUrl("downloadMailAttachment");
    }

    public String getReplacementCardDetailsUrl() {
        return getServiceUrl("getReplacementCardDetails");
    }

    public String getDynamicSplashWelcomeImageUrl() {
        return getConfig().getConfig("dynamicSplashWelcome").getString("dynamicSplashWelcomeImage");
    }

    public String getDalvoDorTenantUrl() {
        // For example, dalvoDor.baseUrl "base" and tenantId "t1" give "base/tenant/t1".
        return String.format("%s/%s/%s", config.getString("dalvoDor.baseUrl"), "tenant", config.getString("tenantId"));
    }

    public String getElasticSearchAccountsUrl(final String searchTerm) {
        // The term is encoded before the demo check, so encoding runs even when demo mode then
        // puts "1" in its place. If encoding fails, encodeSearchTerm gives an empty string and the
        // placeholder becomes empty.
        String searchedTerm = encodeSearchTerm(searchTerm);

        return (ServiceLocator.getInstance().getSessionManager().isLoginInWithDemoAccount()) ?
                buildUrl("elasticSearchGetAccountsUrl").replace("{searchTerm}", "1") : buildUrl("elasticSearchGetAccountsUrl").replace("{searchTerm}", searchedTerm);
    }

    public String getMessagesUrl() {
        return getServiceUrl("getMessages");
    }

    public String getElasticSearchAuthenticationUrl() {
        return buildUrl("elasticSearchAuthenticationUrl");
    }

    public String getSendMailUrl() {
        return getServiceUrl("sendMail");
    }

    public String getElasticSearchIndexPaymentsUrl() {
        return buildUrl("elasticSearchIndexPaymentsUrl");
    }

    public String getSessionUrl(final String sessionId) {
        // Example: with the tenant URL "base/tenant/t1" and the session id "a b", the result is
        // "base/tenant/t1/session/a+b".
        return getDalvoDorTenantUrl() + "/session/" + encode(sessionId);
    }

    public String getElasticSearchIndexStateUrl() {
        return buildUrl("elasticSearchIndexStateUrl");
    }

    public String getSetMailStateReadUrl() {
        return getServiceUrl("setMailStateRead");
    }

    public String getErgonAirlockUrl() {
        return getConfig().getString("ergonAirlock.url");
    }

    public String getSetTermAcceptanceEbillUrl() {
        return getServiceUrl("setTermAcceptanceEbill");
    }

    public String getExchangeRatesServiceUrl() {
        return getConfig().getString("exchangeRatesServiceUrl");
    }

    public String getSingleSignOnEbillUrl() {
        return getServiceUrl("singleSignOnEbill");
    }

    public String getAccountBookingDetailsWithWagePaymentUrl() {
        return getServiceUrl("getAccountBookingDetailsWithWagePayment");
    }

    public String getStandingOrdersUrl() {
        return getServiceUrl("getStandingOrders");
    }

    public String getAccountBookingsUrl() {
        return getServiceUrl("getAccountBookings");
    }

    public String getStandingOrdersVisaUrl() {
        return getServiceUrl("getStandingOrdersVisa");
    }

    public String getAddressForBankAccountUrl() {
        return getServiceUrl("getAddressForBankAccount");
    }

    public String getSubmitCardRegiFraudUrl() {
        return getServiceUrl("submitCardRegiFraud");
    }

    public Config getConfig() {
        return config;
    }

    public String getAddressForPostAccountUrl() {
        return getServiceUrl("getAddressForPostAccount");
    }

    public String getSubmitCardMultikontoUrl() {
        return getServiceUrl("submitCardMultikonto");
    }

    /**
     * Reports the error through Logger with the application context, and then returns null.
     */
    public final String encode(final String toBeEncoded) {
        try {
            // URLEncoder applies form encoding, so "a b/c" becomes "a+b%2Fc". Every Java platform
            // must support the UTF-8 charset, so this charset lookup is not expected to fail.
            return URLEncoder.encode(toBeEncoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(ServiceLocator.getInstance().getApplicationContext(), new RuntimeException(e), "");
        }

        return null;
    }

    public String getCardMultikontoUrl() {
        return getServiceUrl("getCardMultikonto");
    }

    public String getSubmitReadUrl() {
        return getServiceUrl("submitRead");
    }

    public String encodeSearchTerm(final String searchTerm) {
        // Starting from the empty string means a failed encoding returns "" rather than null.
        String searchedTerm = "";
        try {
            searchedTerm = URLEncoder.encode(searchTerm, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return searchedTerm;
    }

    public String getCardsListUrl() {
        return getServiceUrl("getCards");
    }

    public String getSubmitEbillUrl() {
        return getServiceUrl("submitEbill");
    }

    public String getAcceptStockOrderUrl() {
        return getServiceUrl("acceptStockOrder");
    }

    public String getCountersUrl() {
        return getServiceUrl("getCounters");
    }

    public String getSubmitPaymentUrl() {
        return getServiceUrl("submitPayment");
    }

    public String getAccountAliasUrl(final String id) {

        // Demo logins always address account "1", whatever id is passed.
        return (isDemoLogin()) ? buildUrl("getAccountAliasUrl").replace("{id}", "1") : buildUrl("getAccountAliasUrl").replace("{id}", id);
    }

    public String getDefaultStockOrderUrl() {
        return getServiceUrl("getDefaultStockOrder");
    }

    public String getSubmitVisaUrl() {
        return getServiceUrl("submitVisa");
    }

    public String getAccountNotificationSettingUrl(final String id) {

        return (isDemoLogin()) ? buildUrl("getAccountNotificationSettingUrl").replace("{id}", "1") : buildUrl("getAccountNotificationSettingUrl").replace("{id}", id);
    }

    public String getDepotPositionBookingsUrl() {
        return getServiceUrl("getDepotPositionBookings");
    }

    public String getUnblockCreditCardUrl() {
        return getServiceUrl("unblockCreditCard");
    }

    public String getApproveSessionUrl(final String sessionId) {
        // Same path as getSessionUrl with "/approve" appended; getVerifySessionUrl appends
        // "/verify" in the same way.
        return getDalvoDorTenantUrl() + "/session/" + encode(sessionId) + "/approve";
    }

    public String getDepotPositionsUrl() {
        return getServiceUrl("getDepotPositions");
    }

    public String getUnblockDebitCardUrl() {
        return getServiceUrl("unblockDebitCard");
    }

    public String getActivateContactlessPaymentUrl(final String id) {

        return (isDemoLogin()) ? buildUrl("activateContactlessPaymentUrl").replace("{id}", "1") : buildUrl("activateContactlessPaymentUrl").replace("{id}", id);
    }

    public String getEbillsUrl() {
        return getServiceUrl("getEbills");
    }

    public String getUnblockCardUrl(final String id, final String code) {

        return (isDemoLogin()) ? buildUrl("unblockCard").replace("{id}", "1").replace("{code}", "1") : buildUrl("unblockCard").replace("{id}", id).replace("{code}", code);
    }

    public String getActivationUrl() {
        return getConfig().getString("activationUrl");
    }

    public String getFutureAccountBookingsUrl() {
        return getServiceUrl("getFutureAccountBookings");
    }

    public String getUnreadDocumentsCounterUrl() {
        return buildUrl("getUnreadDocumentsCounter");
    }

    public String getAllAccountsUrl() {
        return buildUrl("getAllAccountsUrl");
    }

    public String getIncomingMailsUrl() {
        return getServiceUrl("getIncomingMails");
    }

    public String getPutCustodyAccountNotificationSettingForTypeUrl(final String id, final String provider) {

        // Only the account id is fixed in demo mode ("12345"); {type} takes the real provider in
        // both branches.
        return (isDemoLogin()) ? buildUrl("putCustodyAccountNotificationSettingForTypeUrl").replace("{accountId}", "12345").replace("{type}", provider) :
                buildUrl("putCustodyAccountNotificationSettingForTypeUrl").replace("{accountId}", id).replace("{type}", provider);
    }

    public String getAllowAccountEbillUrl() {
        return getServiceUrl("allowAccountEbill");
    }

    public String getMailDefaultsUrl() {
        return getServiceUrl("getMailDefaults");
    }

    public String getUpdateEnforcementServiceUrl() {
        return getServiceUrl("updateEnforcementService");
    }

    public String getConsultantUrl() {
        return getServiceUrl("getConsultant");
    }

    public String getOrderOverviewUrl() {
        return getServiceUrl("getOrderOverview");
    }

    public final String buildUrl(final String url) {
        // Example: serverUrl "S", the template "/{environment}/v{eusVersion}/cards",
        // environmentUrl "e" and eusVersion "2" give "S/e/v2/cards". Each of the four keys must
        // exist, or getString throws ConfigException.Missing.
        return String.format("%s%s", getConfig().getString("serverUrl"), getConfig().getString(url).
                replace("{environment}", getConfig().getString("environmentUrl")).replace("{eusVersion}", config.getString("eusVersion")));
    }

    public final String getServiceUrl(String urlSufix) {
        try {
            // An explicit entry for the key wins over the default path. hasPath throws BadPath for
            // a key that is not a valid path expression, and that case falls through to the
            // default as well.
            if (config.hasPath(urlSufix))
                return getConfig().getString(urlSufix);
        } catch (ConfigException.BadPath badPath) {
            //nothing to do
        }
        // Example: with no getCards entry and serverUrl "S", the result is
        // "S/mobilebanking/getCards".
        return String.format("%s/mobilebanking/%s", getConfig().getString("serverUrl"), urlSufix);
    }

    public String getOutgoingMailsUrl() {
        return getServiceUrl("getOutgoingMails");
    }

    public List<String> getUrlWhiteList() {
        // Returns an empty list rather than null when no allow-list is configured, so callers can
        // iterate without a null check.
        if (getConfig().hasPath("urlWhiteList"))
            return getConfig().getStringList("urlWhiteList");

        return new ArrayList<>();
    }

    public String getBecomeCustomerServiceUrl() {
        return config.getString("becomeCustomerServiceUrl");
    }

    public String getOverview30Url() {
        return getServiceUrl("getOverview30");
    }

    public String getVerifySessionUrl(final String sessionId) {
        return getDalvoDorTenantUrl() + "/session/" + encode(sessionId) + "/verify";
    }

    public String getBecomeCustomerServiceWebViewUrl() {
        return getConfig().getString("becomeCustomerServiceWebViewUrl");
    }

    public String getPaymentDefaultsUrl() {
        return getServiceUrl("getPaymentDefaults");
    }

    public final boolean isDemoLogin() {

        // The session manager is asked on every call, so each URL reflects the login state when it
        // is built; a URL built before a change of login keeps the choice made at that time.
        return ServiceLocator.getInstance().getSessionManager().isLoginInWithDemoAccount();
    }

    public String getBlockCreditCardUrl() {
        return getServiceUrl("blockCreditCard");
    }

    public String getPaymentsUrl() {
        return getServiceUrl("getPayments");
    }

    public String getOrderPinCreditCardUrl() {
        return getServiceUrl("orderPinCreditCard");
    }

    public String getBlockDebitCardUrl() {
        return getServiceUrl("blockDebitCard");
    }

    public String getPermissionAndDefaultUrl() {
        return getServiceUrl("getPermissionAndDefault");
    }

    public String getOrderReplacementCreditCardUrl() {
        return getServiceUrl("orderReplacementCreditCard");
    }

    public String getBlockCardUrl(final String id, final String code) {

        // The demo branch uses the code "12" together with the id "1".
        return (isDemoLogin()) ? buildUrl("blockCard").replace("{id}", "1").replace("{code}", "12") : buildUrl("blockCard").replace("{id}", id).replace("{code}", code);

    }

    public String getTermAcceptanceEbillUrl() {
        return getServiceUrl("getTermAcceptanceEbill");
    }

    public String getOrderReplacementCardUrl() {
        return getServiceUrl("orderReplacementCard");
    }

    public String getCancelOrderUrl() {
        return getServiceUrl("cancelOrder");
    }

    public String getTermContentEbillUrl() {
        return getServiceUrl("getTermContentEbill");
    }

    public String getAccountNotificationSettingEndpointUrl(final String id) {
        // Uses the same config key as getAccountNotificationSettingUrl and differs only in the
        // demo id, "2" instead of "1".
        return (isDemoLogin()) ? buildUrl("getAccountNotificationSettingUrl").replace("{id}", "2") : buildUrl("getAccountNotificationSettingUrl").replace("{id}", id);
    }

    public String getCancelPaymentUrl() {
        return getServiceUrl("cancelPayment");
    }

    public String getTrustedRecipientsUrl() {
        return getServiceUrl("getTrustedRecipients");
    }

    public String getAccountAliasEndpointUrl(final String id) {
        // Same key as getAccountAliasUrl, with the demo id "2" instead of "1".
        return (isDemoLogin()) ? buildUrl("getAccountAliasUrl").replace("{id}", "2") : buildUrl("getAccountAliasUrl").replace("{id}", id);
    }

    public String getCardBlockingReasonsUrl(final String id) {

        return (isDemoLogin()) ? buildUrl("getCardBlockingReasons").replace("{id}", "1") :
                buildUrl("getCardBlockingReasons").replace("{id}", id);
    }

    public String getValorUrl() {
        return getServiceUrl("getValor");
    }

    public String getCustodyAccountAliasEndpointUrl(final String id) {

        return (isDemoLogin()) ? buildUrl("getCustodyAccountAliasUrl").replace("{accountId}", "2") : buildUrl("getCustodyAccountAliasUrl").replace("{accountId}", id);
    }


    public String getCardGeoBlockingRegionsUrl(final String id) {

        return (isDemoLogin()) ? buildUrl("getCardGeoBlockingRegionsUrl").replace("{id}", "1") :
                buildUrl("getCardGeoBlockingRegionsUrl").replace("{id}", id);
    }


    public String getDocumentsGroupedAllUrl() {

        // Shares its template with getDocumentsGroupedUnreadUrl; the two differ only in the state
        // token, "ALL" here and "UNREAD" there.
        return buildUrl("getDocumentsGroupedUrl").replace("doc_state", "ALL");
    }

    public String getSubmitIBGeoBlockingUrl(final String id, final String region) {

        return (isDemoLogin()) ?
                buildUrl("submitIBGeoBlockingUrl").replace("{cardId}", "1").replace("{regionId}", "1") : buildUrl("submitIBGeoBlockingUrl").replace("{cardId}", id).replace("{regionId}", region);

    }

    public String getCardRegiFraudUrl() {
        return getServiceUrl("getCardRegiFraud");
    }

    public String getDocumentsGroupedUnreadUrl() {

        return buildUrl("getDocumentsGroupedUrl").replace("doc_state", "UNREAD");
    }

    public String getCardReplacementDetailsUrl(final String id) {

        return (isDemoLogin()) ? buildUrl("cardReplacementDetailsUrl").replace("{id}", "1") :
                buildUrl("cardReplacementDetailsUrl").replace("{id}", id);
    }

    public String getCardsUrl() {

        return buildUrl("cardsUrl");
    }

    public String getCardReplacementUrl(final String id, final String code, final String orderNewPin) {

        // In demo mode all three placeholders, including {orderNewPin}, become "1".
        return (isDemoLogin()) ? buildUrl("cardReplacementUrl").replace("{id}", "1").replace("{code}", "1").replace("{orderNewPin}", "1") : buildUrl("cardReplacementUrl").replace("{id}", id)
                .replace("{code}", code).replace("{orderNewPin}", orderNewPin);
    }

    public String getJemmicUSafeUrl() {

        // The dotted key reads url inside a nested section, following Config path syntax.
        return getConfig().getString("jemmicUSafe.url");
    }

    public String getCardUnblockingReasonsUrl(final String id) {

        return (isDemoLogin()) ? buildUrl("getCardUnblockingReasons").replace("{id}", "1") :
                buildUrl("getCardUnblockingReasons").replace("{id}", id);
    }

    public String getLocationsServiceUrl() {
        return getConfig().getString("locationsServiceUrl");
    }
}
