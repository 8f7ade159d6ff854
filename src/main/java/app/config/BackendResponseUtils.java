/*
 * Gives app code one static entry point to the data that the login responses stored in the current
 * session: permissions, payment defaults, accounts, charge options, execution periods and holiday
 * rules. Each getter reads the session anew through the service locator and walks down to its
 * part, returning null as soon as a link is missing. Base currency, date format and the JSON
 * parser are fixed values that do not depend on the session. Depot permissions and advice lookups
 * are instance methods reached through getInstance.
 */
package app.config;

import com.albedor.android.mbanking.base.service.model.AccountPermissions;
import com.albedor.android.mbanking.base.service.model.AdvicePermissions;
import com.albedor.android.mbanking.base.service.model.ChargeOptions;
import com.albedor.android.mbanking.base.service.model.DepotPermissions;
import com.albedor.android.mbanking.feature.payments.visieren.model.ExecutionPeriod;
import com.albedor.android.mbanking.base.service.model.GeneralPermissions;
import com.albedor.android.mbanking.feature.payments.visieren.model.HolidayRules;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.payments.model.PaymentCountries;
import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.core.ServiceLocator;

/**
 * What the bank's responses to the login told the app, read from the current session. Each
 * getter gives null while nobody is logged in.
 */
public final class BackendResponseUtils {

    /**
     * The currency of the bank's accounts: amounts in it are shown without a currency.
     */
    public static final String BASE_CURRENCY = "CHF";

    /**
     * The pattern of the dates that the app shows.
     */
    public static final String DATE_FORMAT = "dd.MM.yyyy";

    /**
     * The single instance for the instance methods, since the constructor is private.
     */
    private static final BackendResponseUtils INSTANCE = new BackendResponseUtils();

    /**
     * One parser shared by all callers rather than a new one per response.
     */
    private static final Gson RESPONSE_PARSER = new Gson();

    private BackendResponseUtils() {
    }

    public static BackendResponseUtils getInstance() {
        return INSTANCE;
    }

    public static Session getSession() {
        // Read on every call and never cached, so a logout or a new login is seen at once.
        return ServiceLocator.getInstance().getSessionManager().getSessionData();
    }

    public static PermissionAndDefaultResponse getPermissionAndDefault() {
        Session session = getSession();
        return session == null ? null : session.getPermissionsAndDefaultsResponse();
    }

    public static GeneralPermissions getGeneralPermissions() {
        PermissionAndDefaultResponse permissions = getPermissionAndDefault();
        return permissions == null ? null : permissions.getGeneralPermissions();
    }

    public static PaymentDefaultsResponse getPaymentDefaults() {
        Session session = getSession();
        return session == null ? null : session.getPaymentDefaults();
    }

    public static PaymentCountries getPaymentCountries() {
        PaymentDefaultsResponse defaults = getPaymentDefaults();
        return defaults == null ? null : defaults.getPaymentCountries();
    }

    public static AccountPermissions getAccountPermissions(String accountId) {
        PermissionAndDefaultResponse permissions = getPermissionAndDefault();
        return permissions == null ? null : permissions.getAccountPermissionsForAccountId(accountId);
    }

    public static List<AccountPermissions> getUserAccounts() {
        PermissionAndDefaultResponse permissions = getPermissionAndDefault();
        return permissions == null ? null : permissions.getAccountPermissions();
    }

    public static List<ChargeOptions> getChargeOptions() {
        PermissionAndDefaultResponse permissions = getPermissionAndDefault();
        return permissions == null ? null : permissions.getChargeOptions();
    }

    public static List<ExecutionPeriod> getExecutionPeriods() {
        PermissionAndDefaultResponse permissions = getPermissionAndDefault();
        return permissions == null ? null : permissions.getExecutionPeriodPermissions();
    }

    public static ArrayList<HolidayRules> getHolidayRulesList() {
        PermissionAndDefaultResponse permissions = getPermissionAndDefault();
        // A copy of the session's list, so a caller that changes it leaves the session's rules as
        // they were.
        return permissions == null ? null : new ArrayList<>(permissions.getHolidayRules());
    }

    public static String getCharset() {
        PermissionAndDefaultResponse permissions = getPermissionAndDefault();
        return permissions == null ? null : permissions.getCharset();
    }

    public static String getBaseCurrency() {
        // The constant rather than a session value, so it is available before login too.
        return BASE_CURRENCY;
    }

    public static String getDateFormat() {
        return DATE_FORMAT;
    }

    /**
     * @return the reader of the bank's JSON answers into the app's models
     */
    public static Gson getResponseParser() {
        return RESPONSE_PARSER;
    }

    /**
     * @return the contract that the user logged in with
     */
    public static String getSelectedContract() {
        // Asks the session manager rather than the session, so it does not go through getSession.
        return ServiceLocator.getInstance().getSessionManager().getLastLoggedInContractNumber();
    }

    /**
     * Signing needs transactions to be allowed on a contract that is not read-only.
     */
    public static boolean hasSigningRights() {
        GeneralPermissions permissions = getGeneralPermissions();
        // All three conditions must hold: a contract that allows transactions but is read-only
        // gives false, and so does having no login.
        return permissions != null && permissions.isTransactionAllowed() && !permissions.isReadOnly();
    }

    /**
     * Unlike the static getters, this is reached as getInstance().getDepotPermissions().
     */
    public List<DepotPermissions> getDepotPermissions() {
        PermissionAndDefaultResponse permissions = getPermissionAndDefault();
        return permissions == null ? null : permissions.getDepotPermissions();
    }

    public AdvicePermissions getAdviceByName(String name) {
        PermissionAndDefaultResponse permissions = getPermissionAndDefault();
        return permissions == null ? null : permissions.getAdviceByName(name);
    }
}
