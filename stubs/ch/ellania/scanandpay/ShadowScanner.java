/*
 * Stand-in for the native library libscanandpay (the JNI part of ch.ellania.scanandpay, which
 * cannot be had): a Robolectric shadow of Scanner that skips System.loadLibrary and implements
 * its seven natives in Java. QR codes are decoded by ZXing; the OCR-B code lines of ISR slips are
 * not read (no code-line OCR is at hand), so those natives return null.
 * Registered in src/test/resources/robolectric.properties (shadows=...).
 */
package ch.ellania.scanandpay;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@Implements(Scanner.class)
public class ShadowScanner {

    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    @Implementation
    protected static void __staticInitializer__() {
        // System.loadLibrary("scanandpay") is skipped: the natives below stand in for it.
    }

    @Implementation
    protected static String getVersion() {
        return "zxing-stand-in-1.0";
    }

    @Implementation
    protected static byte[][] scanQRCodesFromBitmap(Bitmap bitmap, int resultCount) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return scan(new RGBLuminanceSource(width, height, pixels), resultCount);
    }

    /** Color data: 4 bytes a pixel, A R G B, row by row. */
    @Implementation
    protected static byte[][] scanQRCodesFromColorData(byte[] data, int width, int height, int resultCount) {
        int[] pixels = new int[width * height];
        for (int i = 0, j = 0; i < pixels.length; i++, j += 4) {
            pixels[i] = (data[j] & 0xFF) << 24 | (data[j + 1] & 0xFF) << 16 | (data[j + 2] & 0xFF) << 8 | (data[j + 3] & 0xFF);
        }
        return scan(new RGBLuminanceSource(width, height, pixels), resultCount);
    }

    /** Grayscale data: one luminance byte a pixel, row by row (or the Y plane of a camera frame). */
    @Implementation
    protected static byte[][] scanQRCodesFromGrayscaleData(byte[] data, int width, int height, int resultCount) {
        return scan(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false), resultCount);
    }

    @Implementation
    protected static CodeLines scanCodeLinesFromBitmap(Bitmap bitmap, Orientation orientation, Rect region) {
        return null;
    }

    @Implementation
    protected static CodeLines scanCodeLinesFromColorData(byte[] data, int width, int height, Orientation orientation, Rect region) {
        return null;
    }

    @Implementation
    protected static CodeLines scanCodeLinesFromGrayscaleData(byte[] data, int width, int height, Orientation orientation, Rect region) {
        return null;
    }

    private static byte[][] scan(LuminanceSource source, int resultCount) {
        if (resultCount <= 0) {
            return new byte[0][];
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
        Result[] results;
        try {
            results = resultCount == 1
                    ? new Result[]{new QRCodeReader().decode(image, HINTS)}
                    : new QRCodeMultiReader().decodeMultiple(image, HINTS);
        } catch (ReaderException e) {
            return new byte[0][];
        }
        results = Arrays.copyOf(results, Math.min(results.length, resultCount));
        byte[][] raw = new byte[results.length][];
        for (int i = 0; i < results.length; i++) {
            raw[i] = rawBytes(results[i]);
        }
        return raw;
    }

    /** The bytes of the code's byte segments; else (no byte segment) the text in UTF-8. */
    @SuppressWarnings("unchecked")
    private static byte[] rawBytes(Result result) {
        Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
        List<byte[]> segments = metadata == null ? null : (List<byte[]>) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
        if (segments == null || segments.isEmpty()) {
            return result.getText().getBytes(StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] segment : segments) {
            out.write(segment, 0, segment.length);
        }
        return out.toByteArray();
    }
}
