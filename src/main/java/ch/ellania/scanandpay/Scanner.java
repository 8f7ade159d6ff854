/*
 * Finds Swiss payment slips in images and PDF pages by calling native decoders, turning decoded QR
 * code bytes into QRBill or plain QRCode objects and ISR code lines into ISR objects. The enabled
 * PaymentSlipType set decides which decoders run, and for single images a QR result stops the ISR
 * search. The accepted currency list is read on each QR conversion, so changing it affects later
 * scans. PDF scans walk a page range, report progress through a callback that can cancel, cap the
 * number of results and close the page provider when done.
 */
package ch.ellania.scanandpay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class Scanner {

    /**
     * Passed to every QRBill built here; an empty list makes QRBill throw
     * IllegalArgumentException, which createQRBillOrQRCode does not catch.
     */
    private List<String> mAcceptedCurrencies = QRBill.DEFAULT_CURRENCIES;
    private final EnumSet<PaymentSlipType> mPaymentSlipTypes;

    static {
        // Loads the native library when the class is initialized, before any of the native scan
        // methods below can be called.
        System.loadLibrary("scanandpay");
    }

    /**
     * Creates a new instance. Accepts the default list of currencies and all payment slip types.
     */
    public Scanner() {
        this(EnumSet.allOf(PaymentSlipType.class));
    }

    /**
     * Reports progress when a callback is set and returns true if the callback asked to cancel;
     * with no callback the scan never cancels.
     */
    private static boolean callback(PdfCallback callback, PdfContext context) {
        if (callback != null) {
            callback.progress(context);
            return context.isCanceled();
        } else {
            return false;
        }
    }

    /**
     * Returns null when no code lines were found or when the ISR constructor rejects them with
     * IllegalArgumentException, so callers treat an invalid code line like no result.
     */
    private ISR createISR(CodeLines codeLines) {
        if (codeLines != null) {
            try {
                return new ISR(codeLines.codeLine, codeLines.codeLine2);
            } catch (IllegalArgumentException e) {
                // Probably a bad code line.
            }
        }
        return null;
    }

    /**
     * Never returns null: bytes that fail QR bill parsing still give a QRCode, carrying the
     * exception's error code, address kind and message as its NoQRBillReason.
     */
    private QRCode createQRBillOrQRCode(byte[] rawData) {
        String utf8Data = toUTF8(rawData);
        try {
            return new QRBill(utf8Data, mAcceptedCurrencies);
        } catch (QRBillException e) {
            NoQRBillReason noQRBillReason = new NoQRBillReason(e.getErrorCode(), e.getAddressKind(), e.getMessage());
            return new QRCode(utf8Data, noQRBillReason);
        }
    }

    public static String getCoreVersion() {
        return getVersion();
    }

    /**
     * Asks the native decoder for one code and returns null when the result array does not hold
     * exactly one, which lets the public scan methods fall back to ISR.
     */
    private QRCode scanQRBillFromBitmap(Bitmap bitmap) {
        byte[][] raw = scanQRCodesFromBitmap(bitmap, 1);
        if (raw.length == 1) {
            return createQRBillOrQRCode(raw[0]);
        } else {
            return null;
        }
    }

    private QRCode scanQRBillFromColorData(byte[] data, int width, int height) {
        byte[][] raw = scanQRCodesFromColorData(data, width, height, 1);
        if (raw.length == 1) {
            return createQRBillOrQRCode(raw[0]);
        } else {
            return null;
        }
    }

    private QRCode scanQRBillFromGrayscaleData(byte[] data, int width, int height) {
        byte[][] raw = scanQRCodesFromGrayscaleData(data, width, height, 1);
        if (raw.length == 1) {
            return createQRBillOrQRCode(raw[0]);
        } else {
            return null;
        }
    }

    /**
     * Tries strict UTF-8 first, since a decoder from newDecoder reports malformed input instead of
     * replacing it; on failure it reads the bytes as ISO-8859-1, which maps every byte to a
     * character.
     */
    private static String toUTF8(byte[] buf) {
        CharsetDecoder utf8Decoder = Charset.forName("UTF-8").newDecoder();
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        try {
            CharBuffer chars = utf8Decoder.decode(buffer);
            return chars.toString();
        } catch (CharacterCodingException e) {
            return new String(buf, Charset.forName("ISO-8859-1"));
        }
    }

    public List<String> getAcceptedCurrencies() {
        return mAcceptedCurrencies;
    }

    public EnumSet<PaymentSlipType> getPaymentSlipTypes() {
        // Returns a copy so callers cannot change the set this scanner consults.
        return mPaymentSlipTypes.clone();
    }

    public ScannerObject scanFromBitmap(Bitmap bitmap, Orientation orientation, Rect region) {
        ScannerObject scannerObject = null;
        // The QR bill is tried first; any QR code found, even one that is not a valid bill, is
        // non-null and skips the ISR search.
        if (mPaymentSlipTypes.contains(PaymentSlipType.QRBILL)) {
            scannerObject = scanQRBillFromBitmap(bitmap);
        }

        if (scannerObject == null && mPaymentSlipTypes.contains(PaymentSlipType.ISR)) {
            CodeLines codeLines = scanCodeLinesFromBitmap(bitmap, orientation, region);
            scannerObject = createISR(codeLines);
        }

        return scannerObject;
    }

    public ScannerObject scanFromColorData(byte[] data, int width, int height, Orientation orientation, Rect region) {
        ScannerObject scannerObject = null;
        if (mPaymentSlipTypes.contains(PaymentSlipType.QRBILL)) {
            scannerObject = scanQRBillFromColorData(data, width, height);
        }

        if (scannerObject == null && mPaymentSlipTypes.contains(PaymentSlipType.ISR)) {
            CodeLines codeLines = scanCodeLinesFromColorData(data, width, height, orientation, region);
            scannerObject = createISR(codeLines);
        }

        return scannerObject;
    }

    public ScannerObject scanFromGrayscaleData(byte[] data, int width, int height, Orientation orientation, Rect region) {
        ScannerObject scannerObject = null;
        if (mPaymentSlipTypes.contains(PaymentSlipType.QRBILL)) {
            scannerObject = scanQRBillFromGrayscaleData(data, width, height);
        }

        if (scannerObject == null && mPaymentSlipTypes.contains(PaymentSlipType.ISR)) {
            CodeLines codeLines = scanCodeLinesFromGrayscaleData(data, width, height, orientation, region);
            scannerObject = createISR(codeLines);
        }

        return scannerObject;
    }

    @RequiresApi(api = 21)
    public PdfResult scanFromPdf(File file, PdfParams params, PdfCallback callback) throws IOException {
        return scanFromPdf(new PdfPageProvider(file), params, callback);
    }

    /**
     * Stored by reference and not checked here; it takes effect on the next QR conversion.
     */
    public void setAcceptedCurrencies(List<String> acceptedCurrencies) {
        mAcceptedCurrencies = acceptedCurrencies;
    }

    /**
     * The set is kept by reference, so changing it afterwards changes which slip types are
     * scanned.
     */
    public Scanner(EnumSet<PaymentSlipType> paymentSlipTypes) {
        mPaymentSlipTypes = paymentSlipTypes;
    }

    @RequiresApi(api = 21)
    public PdfResult scanFromPdf(ParcelFileDescriptor parcelFileDescriptor, PdfParams params, PdfCallback callback) throws IOException {
        return scanFromPdf(new PdfPageProvider(parcelFileDescriptor), params, callback);
    }

    @RequiresApi(api = 21)
    public PdfResult scanFromPdf(InputStream inputStream, PdfParams params, PdfCallback callback) throws IOException {
        return scanFromPdf(new PdfPageProvider(inputStream), params, callback);
    }

    @RequiresApi(api = 21)
    private PdfResult scanFromPdf(PdfPageProvider pageProvider, PdfParams params, PdfCallback callback) {
        if (params == null) {
            params = new PdfParams();
        }

        // Clamps the one-based page range to the document and makes it zero-based: with
        // startingPage 2, endingPage 10 and 5 pages, start is 1, end is 4, pageCount is 4 and each
        // page adds 0.25 progress.
        int start = Math.min(params.getStartingPage(), pageProvider.getPageCount()) - 1;
        int end = Math.min(params.getEndingPage(), pageProvider.getPageCount()) - 1;
        int pageCount = end - start + 1;
        int maxResults = params.getMaxResults();
        List<PdfScannerObject> results = new ArrayList<>();
        float weightPerPage = 1f / pageCount;
        float currentPageProgress = 0;

        try {
        for (int i = 0; i < pageCount; ++i) {
            int pageNum =  start + i + 1;
            // The callback runs before each page with the progress so far and the one-based page
            // number; a cancel returns the results gathered so far with the canceled flag set.
            if (callback(callback, new PdfContext(currentPageProgress, pageNum, pageCount, results))) {
                return new PdfResult(results, true);
            }
            PdfPageProvider.RawData rawData = pageProvider.getPageData(i + start);

            // The native call is asked for at most the number of results still allowed by
            // maxResults.
            int remainingResults = maxResults - results.size();
            byte[][] rawCodes = scanQRCodesFromGrayscaleData(rawData.data, rawData.width, rawData.height, remainingResults);
            for (byte[] rawCode : rawCodes) {
                QRCode qrCode = createQRBillOrQRCode(rawCode);
                results.add(new PdfScannerObject(qrCode, pageNum));
            }

            // Some pages contain several ISR code lines, move the rectangle downwards until the bottom of the page
            // or the maximum number of results is reached.
            Rect boundingRect = new Rect(350, 0, rawData.width, 60);
            // Slides a 60-pixel-high window down the page: a found ISR moves it 100 pixels, a miss
            // 40. On a 200-pixel-high page with no hits the window tops are 0, 40, 80 and 120,
            // then the bottom reaches 220, exceeds the height and the loop stops.
            while ((boundingRect.bottom) <= rawData.height && results.size() < maxResults) {
                CodeLines codeLines = scanCodeLinesFromGrayscaleData(rawData.data, rawData.width, rawData.height, Orientation.ROT0, boundingRect);
                if (codeLines != null) {
                    ISR isr = createISR(codeLines);
                    if (isr != null) {
                        results.add(new PdfScannerObject(isr, pageNum));
                        boundingRect.top += 100;
                        boundingRect.bottom += 100;
                        continue;
                    }
                }

                boundingRect.top += 40;
                boundingRect.bottom += 40;
            }

            currentPageProgress += Math.min(weightPerPage, 1.0f);
        }

        } finally {
            // Runs whether the scan finished, was canceled or failed.
            pageProvider.close();
        }

        // A last callback after all pages lets the caller cancel once more; its answer decides the
        // canceled flag of the returned result.
        if (callback(callback, new PdfContext(currentPageProgress, end, pageCount, results))) {
            return new PdfResult(results, true);
        } else {
            return new PdfResult(results, false);
        }
    }

    /**
     * Fixed version string of this Java layer, unlike getCoreVersion, which asks the native
     * library.
     */
    public static String getLibraryVersion() {
        return "1.11.0";
    }

    /**
     * Implemented in the native library loaded in the static block; callers read each QR result as
     * one byte array per decoded code and treat a null CodeLines as nothing found.
     */
    private static native String getVersion();
    private static native byte[][] scanQRCodesFromBitmap(Bitmap bitmap, int resultCount);
    private static native byte[][] scanQRCodesFromColorData(byte[] data, int width, int height, int resultCount);
    private static native byte[][] scanQRCodesFromGrayscaleData(byte[] data, int width, int height, int resultCount);
    private static native CodeLines scanCodeLinesFromBitmap(Bitmap bitmap, Orientation orientation, Rect region);
    private static native CodeLines scanCodeLinesFromColorData(byte[] data, int width, int height, Orientation orientation, Rect region);
    private static native CodeLines scanCodeLinesFromGrayscaleData(byte[] data, int width, int height, Orientation orientation, Rect region);
}
