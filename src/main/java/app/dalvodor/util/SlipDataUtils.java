package app.dalvodor.util;

import com.albedor.android.mbanking.feature.payments.scanner.model.SlipData;
import com.albedor.slipscanner.model.QrBill;

/**
 * The slip text that Scanner+ sends: the raw text of a QR bill (encoded, without line breaks) or
 * the code line of a payment slip.
 */
public final class SlipDataUtils {

    private SlipDataUtils() {
    }

    public static String buildRawSlip(QrBill qrBill, SlipData slipData) {
        if (qrBill != null) {
            return qrBill.getRawData();
        }
        return slipData == null ? null : slipData.getRaw();
    }

    public static boolean shouldBeEncoded(QrBill qrBill) {
        return qrBill != null;
    }

    public static boolean shouldBeStripped(QrBill qrBill) {
        return qrBill != null;
    }

    public static String getPaymentKind(QrBill qrBill, SlipData slipData) {
        if (qrBill != null) {
            return "DOMESTIC";
        }
        return slipData == null ? null : slipData.getPaymentKind();
    }
}
