/*
 * Renders the QR bill text from QRBillTest into a black-and-white bitmap with ZXing. It then
 * checks that Scanner finds the code in the bitmap and parses it back into a QRBill.
 */
package ch.ellania.scanandpay;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void findsTheQRBillInABitmap() throws Exception {
        // UTF-8 is set as the character set so the non-ASCII letter in the message survives the
        // round trip. The requested size is 400 by 400.
        BitMatrix matrix = new QRCodeWriter().encode(QRBillTest.BILL, BarcodeFormat.QR_CODE, 400, 400,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // One bitmap pixel is set per matrix cell: set cells black, all others white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }

        // The cast expects the scanner to recognise the image as a QR bill rather than another
        // slip type.
        QRBill bill = (QRBill) new Scanner().scanFromBitmap(bitmap, Orientation.ROT0, null);

        // The reference comes back without the spaces it has in the encoded text.
        assertEquals("210000000003139471430009017", bill.getReference());
        assertEquals("Rechnung f\u00fcr Juni", bill.getUnstructuredMessage());
    }
}
