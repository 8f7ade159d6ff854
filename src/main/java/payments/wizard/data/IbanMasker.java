package payments.wizard.data;

import app.iban.IbanChecks;
import org.apache.commons.lang3.StringUtils;

/**
 * Masks IBAN string for display on payment form
 */
public class IbanMasker {

    /**
     * Masks an IBAN string if it is mask-able
     *
     * @param iban IBAN String to mask
     * @return masked IBAN string
     */
    public static String maskIban(final String iban) {
        if (StringUtils.isNotBlank(iban)) {
            if (IbanChecks.isMaskableIban(iban) || IbanChecks.isMaskableAccountNumber(iban)) {
                // Keeps only the last six characters, e.g. a 22-character IBAN shows as "**** "
                // plus its final six. Strings shorter than six would make substring throw.
                return "**** " + iban.substring(iban.length() - 6);
            }
            return iban;
        }
        return "";
    }
}
