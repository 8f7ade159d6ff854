package app.bank.mobile.core.feature.payments.wizard.mapping.type;

import com.albedor.android.mbanking.feature.payments.wizard.model.PaymentType;
import com.albedor.android.mbanking.feature.payments.wizard.select_account.model.Recipient;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.iban.IbanChecks;

/**
 * Maps between the payment types of {@link PaymentType} and the payment kinds the bank sends.
 */
public final class PaymentTypeMapper {

    private PaymentTypeMapper() {
    }

    /**
     * The payment kind of a type; "" for a type without one.
     */
    public static String toPaymentKind(int paymentType) {
        switch (paymentType) {
            case PaymentType.PAYMENT_ACCOUNT_TRANSFER:
                return "ACCOUNTTRANSFER";
            case PaymentType.PAYMENT_ORANGE_PAYMENT:
                return "ORANGE_PAYMENT_SLIP";
            case PaymentType.PAYMENT_RED_PAYMENT:
                return "RED_PAYMENT_SLIP";
            case PaymentType.PAYMENT_DOMESTIC:
                return "DOMESTIC";
            case PaymentType.PAYMENT_INTERNATIONAL:
                return "INTERNATIONAL";
            case PaymentType.PAYMENT_IPI:
                return "IPI";
            default:
                return "";
        }
    }

    /**
     * The type of a payment kind; PAYMENT_NONE without a kind, PAYMENT_UNKNOWN for a kind not known.
     */
    public static int toPaymentType(String paymentKind) {
        if (paymentKind == null || paymentKind.isEmpty()) {
            return PaymentType.PAYMENT_NONE;
        }
        for (int type = PaymentType.PAYMENT_ACCOUNT_TRANSFER; type <= PaymentType.PAYMENT_IPI; type++) {
            if (toPaymentKind(type).equals(paymentKind)) {
                return type;
            }
        }
        return PaymentType.PAYMENT_UNKNOWN;
    }

    /**
     * The type of a payment to the given account: to a post account an orange slip with an ISR
     * reference and a red slip without one, international for a foreign IBAN, else domestic.
     */
    public static int fromAccount(String account, String reference) {
        if (IbanChecks.isAccountNumber(account)) {
            return StringUtils.isNotBlank(reference) ? PaymentType.PAYMENT_ORANGE_PAYMENT : PaymentType.PAYMENT_RED_PAYMENT;
        }
        return IbanChecks.isForeignIban(account) ? PaymentType.PAYMENT_INTERNATIONAL : PaymentType.PAYMENT_DOMESTIC;
    }

    /**
     * The recipients whose name, account or reference contains the query, ignoring case.
     */
    public static List<Recipient> findMatching(List<Recipient> recipients, String query) {
        final String needle = query.toLowerCase(Locale.ROOT);
        final List<Recipient> matching = new ArrayList<>();
        for (Recipient recipient : recipients) {
            if (contains(recipient.getBeneficiaryDataForUI(), needle)
                    || contains(recipient.getAccount() == null ? null : recipient.getAccount().getValueUi(), needle)
                    || contains(recipient.getReferenceNumberValueUi(), needle)) {
                matching.add(recipient);
            }
        }
        return matching;
    }

    private static boolean contains(String text, String needle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }
}
