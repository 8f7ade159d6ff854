package ch.ellania.scanandpay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.RequiresApi;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The class responsible for extracting rasterized data per page from a PDF file.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PdfPageProvider implements Closeable
{
    /**
     * Holds one luminance byte per pixel, row by row, so the data length is width times height.
     */
    public static class RawData
    {
        public byte[] data;
        public int height;
        public int width;
    }

    private static final String TAG = PdfPageProvider.class.getSimpleName();
    private final PdfRenderer mRenderer;
    private File mTempFile;

    public PdfPageProvider(ParcelFileDescriptor descriptor) throws IOException
    {
        mRenderer = new PdfRenderer(descriptor);
    }

    public PdfPageProvider(File file) throws IOException
    {
        mRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    public PdfPageProvider(InputStream inputStream) throws IOException
    {
        // PdfRenderer needs a seekable descriptor, so the stream is copied to a file first, and
        // close() deletes that file.
        mTempFile = writeStreamToTemporaryFile(inputStream);
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = ParcelFileDescriptor.open(mTempFile, ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                }
            }
            mTempFile.delete();
            throw e;
        }
    }
    /**
     * Copies the data of a stream into a temporary file.
     *
     * @param inputStream Stream to copy
     * @return A temporary file containing a copy of the data from inputStream
     * @throws IOException If the file cannot be created or the data cannot be copied
     */
    private static File writeStreamToTemporaryFile(InputStream inputStream) throws IOException
    {
        File tempFile = File.createTempFile("pdf", null);
        byte[] buf = new byte[4096];
        try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
            int readCount;
            // read returns -1 at the end of the stream, which ends the loop. The input stream is
            // not closed here because the caller owns it.
            while ((readCount = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, readCount);
            }
        } catch (IOException | RuntimeException e) {
            tempFile.delete();
            throw e;
        }
        return tempFile;
    }

    @Override
    public void close()
    {
        // The renderer is closed before the file it reads from is deleted.
        mRenderer.close();
        if (mTempFile != null) {
            // A temporary file that cannot be deleted is left behind
            mTempFile.delete();
        }
    }

    public int getPageCount()
    {
        return mRenderer.getPageCount();
    }

    public RawData getPageData(int pageNumber)
    {
        // PdfRenderer allows only one open page at a time, so the page is closed right after
        // rendering.
        PdfRenderer.Page page = mRenderer.openPage(pageNumber);

        int imageWidth = page.getWidth();
        int imageHeight = page.getHeight();

        final float RESOLUTION = 1400;

        // Scales every page to a bitmap 1400 pixels wide. A 595 x 842 page gives about 1400 x 1981
        // pixels, which is roughly 11 MB at four bytes per pixel.
        float scale = RESOLUTION / imageWidth;

        Bitmap image = Bitmap.createBitmap((int) (imageWidth * scale),
            (int) (imageHeight * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);

        page.render(image, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();

        // Copy the image into a byte buffer to operate on it later on
        ByteBuffer buf = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(buf);
        byte[] bytes = buf.array();

        // Reduce each 4-byte pixel to a single luminance byte, using the first to third byte
        RawData zxingBmp = new RawData();
        zxingBmp.width = image.getWidth();
        zxingBmp.height = image.getHeight();
        zxingBmp.data = new byte[zxingBmp.width * zxingBmp.height];
        // The weights 0.30, 0.59 and 0.11 sum to 1, so the result stays within the range of its
        // input bytes.
        for (int i = 0, zxingIndex = 0, byteIndex = 0, len = zxingBmp.height; i < len; i++) {
            for (int j = 0, len2 = zxingBmp.width; j < len2; j++, zxingIndex++, byteIndex += 4) {
                zxingBmp.data[zxingIndex] = (byte) Math.round((0.30 * (bytes[byteIndex] & 0xFF)) +
                        (0.59 * (bytes[byteIndex + 1] & 0xFF)) + (0.11 * (bytes[byteIndex + 2] & 0xFF)));
            }
        }

        return zxingBmp;
    }
}
