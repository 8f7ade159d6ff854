package com.albedor.android.mbanking.base.session.model;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.navigation.main_menu.model.Counter;
import com.albedor.android.mbanking.base.service.model.AdvicePermissions;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.login.model.CountersResponse;
import com.albedor.android.mbanking.feature.assets.model.OverviewResponse;
import com.albedor.android.mbanking.feature.mailbox.model.Mail;
import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.payments.model.PaymentDefaultsResponse;
import com.albedor.android.mbanking.feature.payments.model.trusted_recipients.RecipientType;
import com.albedor.android.mbanking.feature.payments.model.trusted_recipients.TrustedRecipientsResponse;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import app.core.ServiceLocator;
import ebill.permission.wizard.LeonSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Holds the counters and cached responses of one logged-in session.
 */
public class Session {

    /**
     * An interface for session variables, which must be updated from the counters which are returned periodically.
     */
    public interface CounterUpdateListener {
        /**
         * Updates the session variables with the received value.
         *
         * @param counters The counters from the received response.
         */
        void onCountersUpdate(final Map<String, Counter> counters);

    }

    private final Set<String> downloadedAttachments;
    /**
     * Entries are created lazily by updateCounterForFeatures and never removed. clearCounters only
     * zeroes them.
     */
    private final Map<String, Counter> countersMap;
    /**
     * Indicates, whether indexing was finished successfully. A value of {@code false} can indicate this or that a process of indexing is not finished yet or has not yet begun.
     */
    private boolean indexingSuccessful = false;
    /**
     * Indicates whether the chat counter is already initialized for this session.
     */
    private boolean chatCounterInitialized = false;

    private PaymentDefaultsResponse paymentDefaults;

    private MailDefaultsResponse mailDefaults;

    private List<Mail> mailList;

    /** LEON-authentication of the current session. */
    private LeonSession leonSession = null;

    private PermissionAndDefaultResponse permissionsAndDefaultsResponse;

    private OverviewResponse overviewResponse;

    private TrustedRecipientsResponse trustedRecipientsResponse;

    private String csrfToken;

    public Session(final PermissionAndDefaultResponse permissionsAndDefaultsResponse, final CountersResponse countersResponse,
                   final OverviewResponse overviewResponse) {
        this.permissionsAndDefaultsResponse = permissionsAndDefaultsResponse;
        downloadedAttachments = new HashSet<>();
        this.overviewResponse = overviewResponse;
        countersMap = new HashMap<>();
        // Runs even for a null response. In that case only the payments entry is created, with
        // value 0.
        updateCounters(countersResponse);
    }

    private int getUnreadAndOpenEbillCounters(final CountersResponse countersResponse) {
        return countersResponse.getUnreadEbillCounter() + countersResponse.getOpenEbillCounter();
    }

    /**
     * Use this method to update counters
     *
     * @param counter      new counter entry
     * @param featureNames list of Features for which we want to update the counters
     * @return true if the counters are updated
     */
    private boolean updateCounterForFeatures(final int counter, final Feature... featureNames) {
        boolean counterUpdated = false;
        for (Feature feature : featureNames) {
            final Counter counterMBank = ObjectUtils.defaultIfNull(countersMap.get(feature.featureName), new Counter());
            // The comparison uses the badge number, not the raw value that is set below.
            final int oldValue = counterMBank.calculateBadgeNumber();
            counterMBank.setCounterValue(counter);
            countersMap.put(feature.featureName, counterMBank);
            // The flag is kept once set, so the result is true if any feature given changed.
            // For (mailbox, mailInbox, messages), every comparison counts.
            counterUpdated |= oldValue != counter;
        }
        return counterUpdated;
    }

    /**
     * Entries stay in the map, so getCounter still returns them and the decrement methods still
     * act on them.
     */
    public void clearCounters() {
        for (Counter counter : countersMap.values()) {
            counter.setCounterValue(0);
        }
    }

    /**
     * Decrement the number of read mails.
     */
    public void decrementNumberOfReadMails() {
        // Does nothing until a mailInbox counter exists. The new value is not floored: a badge of
        // 3 becomes 2 for both mailbox and mailInbox, but 0 becomes -1. Messages is left
        // untouched.
        final Counter counter = countersMap.get(Feature.mailInbox.name());
        if (counter != null) {
            final int oldValue = counter.calculateBadgeNumber();
            updateCounterForFeatures(oldValue - 1, Feature.mailbox, Feature.mailInbox);
        }
    }

    /**
     * Decrement the number of read messages.
     */
    public void decrementNumberOfReadMessages(final int nbrMessages) {
        final Counter counter = countersMap.get(Feature.messages.name());
        if (counter != null) {
            final int oldValue = counter.calculateBadgeNumber();
            // There is no lower bound, so a badge of 2 minus 5 messages gives -3.
            updateCounterForFeatures(oldValue - nbrMessages, Feature.messages);
        }
    }

    /**
     * Decrement the number of unread documents by one.
     */
    public void decrementNumberOfUnreadDocuments() {
        // A documents entry exists only after updateUnreadDocumentsCounter has been called.
        final Counter counter = countersMap.get(Feature.documents.name());
        if (counter != null) {
            final int oldValue = counter.calculateBadgeNumber();
            updateCounterForFeatures(oldValue - 1, Feature.documents);
        }
    }

    /**
     * Returns a new list on every call. The list is empty, never null, when no trusted recipients
     * are loaded.
     */
    public List<Recipient> fetchLastRecipientsList() {
        final List<Recipient> recipientList = new ArrayList<>();
        if (trustedRecipientsResponse != null && trustedRecipientsResponse.getRecipients() != null && trustedRecipientsResponse.getRecipients().getRecipient() != null) {
            final List<RecipientType> recipients = trustedRecipientsResponse.getRecipients().getRecipient();
            if (recipients != null) {
                for (RecipientType recipient : recipients) {
                    recipientList.add(new Recipient(recipient));
                }
            }
        }
        return recipientList;
    }

    /**
     * Find the advice name by its id.
     *
     * @param ytsId the advice id.
     * @return the advice name.
     */
    public String findAdviceName(final String ytsId) {
        // Returns "" when no advice id matches. The first match wins.
        String result = "";
        for (AdvicePermissions advicepermission : permissionsAndDefaultsResponse.getAdvicePermissions()) {
            // Integer.parseInt throws NumberFormatException for a non-numeric ytsId. It is
            // reparsed on each iteration.
            if (advicepermission.getAdviceId() == Integer.parseInt(ytsId)) {
                result = advicepermission.getName();
                break;
            }
        }
        return result;
    }

    public Counter getCounter(final String feature) {
        return countersMap.get(feature);
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    /**
     * Returns the live set, so additions by callers are kept for the session.
     */
    public Set<String> getDownloadedAttachments() {
        return downloadedAttachments;
    }

    public LeonSession getLeonSession() {
        return leonSession;
    }

    public MailDefaultsResponse getMailDefaults() {
        return mailDefaults;
    }

    public List<Mail> getMailList() {
        return mailList;
    }

    public OverviewResponse getOverviewResponse() {
        return overviewResponse;
    }

    public PaymentDefaultsResponse getPaymentDefaults() {
        return paymentDefaults;
    }

    public PermissionAndDefaultResponse getPermissionsAndDefaultsResponse() {
        return permissionsAndDefaultsResponse;
    }

    public TrustedRecipientsResponse getTrustedRecipientsResponse() {
        return trustedRecipientsResponse;
    }

    public void invalidateLeonSession() {
        leonSession = null;
    }

    /**
     * Indicates, whether the chat counter is already initialized for this session. A return value of {@code false} can indicate this or that the chat counter was not
     * yet initialized.
     *
     * @return {@code true} if the chat counter is already initialized, {@code false} if the chat counter is not initialized, or it is not known.
     */
    public boolean isChatCounterInitialized() {
        return chatCounterInitialized;
    }

    public boolean isEBillsEnabled() {
        // Feature flags are read from the global configuration on every call, not cached per
        // session.
        return ServiceLocator.getInstance().getConfig().getBoolean("eBills.enabled");
    }

    public boolean isIndexingSuccessful() {
        return indexingSuccessful;
    }

    public boolean isSignLaterEnabled() {
        return ServiceLocator.getInstance().getConfig().getBoolean("signLaterPayments.enabled");
    }


    public boolean isVisierenEnabled() {
        return ServiceLocator.getInstance().getConfig().getBoolean("visieren.enabled");
    }

    public void setChatCounterInitialized(final boolean initialized) {
        this.chatCounterInitialized = initialized;
    }

    public void setCounter(final String feature, final int value) {
        // Unlike updateCounterForFeatures, this creates no entry. An unknown feature throws
        // NullPointerException, and no change flag is returned.
        final Counter currentCounter = countersMap.get(feature);
        currentCounter.setCounterValue(value);
    }

    public void setCsrfToken(final String csrfToken) {
        this.csrfToken = csrfToken;
    }

    /**
     * Sets the indicator showing whether indexing was completed successfully.
     *
     * @param indexingSuccessful {@code true} if indexing was completed successfully, {@code false} otherwise.
     */
    public void setIndexingSuccessful(final boolean indexingSuccessful) {
        this.indexingSuccessful = indexingSuccessful;
    }

    public void setLeonSession(final LeonSession leonSession) {
        this.leonSession = leonSession;
    }

    public void setMailDefaults(final MailDefaultsResponse mailDefaults) {
        this.mailDefaults = mailDefaults;
    }

    public void setMailList(final List<Mail> mailList) {
        this.mailList = mailList;
    }

    public void setOverviewResponse(final OverviewResponse overviewResponse) {
        this.overviewResponse = overviewResponse;
    }

    public void setPaymentDefaults(final PaymentDefaultsResponse paymentDefaults) {
        this.paymentDefaults = paymentDefaults;
    }

    public void setPermissionsAndDefaultsResponse(final PermissionAndDefaultResponse permissionsAndDefaultsResponse) {
        this.permissionsAndDefaultsResponse = permissionsAndDefaultsResponse;
    }

    public void setTrustedRecipientsResponse(final TrustedRecipientsResponse trustedRecipientsResponse) {
        this.trustedRecipientsResponse = trustedRecipientsResponse;
    }

    public boolean updateCounters(final CountersResponse countersResponse) {
        // Both updates run before the ||, so neither is skipped by short-circuiting.
        final boolean counterMails = updateUnreadMailCounter(countersResponse);
        final boolean counterPayment = updateTotalPaymentCounters(countersResponse);
        return counterMails || counterPayment;
    }

    public boolean updateOpenEbillsCounter(final CountersResponse countersResponse) {
        if (countersResponse != null && isEBillsEnabled()) {
            // For example, 2 unread plus 3 open e-bills gives a badge of 5.
            final int ebillCounter = getUnreadAndOpenEbillCounters(countersResponse);
            return updateCounterForFeatures(ebillCounter, Feature.eBills);
        }
        return false;
    }

    public boolean updateSignLaterCounter(final CountersResponse countersResponse) {
        if (countersResponse != null && isSignLaterEnabled()) {
            final int signLaterCounter = countersResponse.getSignLaterCounter();
            return updateCounterForFeatures(signLaterCounter, Feature.signLaterPayments);
        }
        return false;
    }

    /**
     * updates the total payment counters.
     *
     * @param countersResponse the counters response
     * @return true if payment counter is updated
     */
    public boolean updateTotalPaymentCounters(final CountersResponse countersResponse) {
        // The sub-counters are refreshed first so that the total below sums current values. Their
        // change flags are ignored. A disabled feature keeps any earlier entry, and that entry
        // still counts toward the total.
        updateOpenEbillsCounter(countersResponse);
        updateVisierenCounter(countersResponse);
        updateSignLaterCounter(countersResponse);
        final Counter VisierenCounter = countersMap.get(Feature.visieren.name());
        final Counter ebillCounter = countersMap.get(Feature.eBills.name());
        final Counter signLaterCounter = countersMap.get(Feature.signLaterPayments.name());
        int totalAllPayments = 0;
        if (VisierenCounter != null) {
            totalAllPayments += VisierenCounter.calculateBadgeNumber();
        }
        if (ebillCounter != null) {
            totalAllPayments += ebillCounter.calculateBadgeNumber();
        }
        if (signLaterCounter != null) {
            totalAllPayments += signLaterCounter.calculateBadgeNumber();
        }
        // For example, visieren 1 plus eBills 5 plus signLater 2 sets payments to 8.
        return updateCounterForFeatures(totalAllPayments, Feature.payments);
    }

    public boolean updateUnreadDocumentsCounter(final int unreadDocuments) {
        return updateCounterForFeatures(unreadDocuments, Feature.documents);
    }

    public boolean updateUnreadMailCounter(final CountersResponse countersResponse) {
        if (countersResponse != null) {
            final int unreadMails = countersResponse.getUnreadMailsCounter();
            // The same unread-mail value is written to all three features.
            return updateCounterForFeatures(unreadMails, Feature.mailbox, Feature.mailInbox, Feature.messages);
        }
        return false;
    }

    /**
     * update open counter for Visieren
     *
     * @param countersResponse the countersResponse
     * @return true if the oldValue is different then the new value, else false is returned.
     */
    public boolean updateVisierenCounter(final CountersResponse countersResponse) {
        if (countersResponse != null && isVisierenEnabled()) { // add visieren payment value to counter
            // For example, 2 standing-order visas plus 1 payment visa gives 3.
            final int visierenTotalCounter = countersResponse.getStandingOrdersVisaCounter() + countersResponse.getPaymentsVisaCounter();
            return updateCounterForFeatures(visierenTotalCounter, Feature.visieren);
        }
        return false;
    }
}
