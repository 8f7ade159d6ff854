/*
 * Saves images and PDFs into an "mbanking" folder under the app's files directory, naming copies
 * by a timestamp. copyImageToStorage and copyPdfToStorage open a content URI, use createFile to
 * build the target path and saveBitmap or savePdf to write it, and return a file URI. deleteFile
 * removes a file named by such a URI. Failures are logged and returned as null or false rather
 * than thrown.
 */
package app.config;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.IntDef;

import app.core.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileStorageUtils {

    public static final String logTag = "d.f.a.b.p.n.u";

    /**
     * Resolved when the class initialises, so ServiceLocator must already hold an application
     * context before any member of this class is first used.
     */
    public static final String storageDir = ServiceLocator.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() + "/mbanking";

    /**
     * Source-only IntDef that limits createFile's documentType to the two constants below; at
     * runtime it is a plain int.
     */
    @IntDef({DocumentType.IMAGE,
            DocumentType.PDF})
    @Retention(RetentionPolicy.SOURCE)
    private @interface DocumentType {
        int IMAGE = 0;
        int PDF = 1;

    }

    /**
     * Only the URI's path is used, so this suits file URIs such as those returned by saveBitmap
     * and savePdf; it returns true only when the file existed and was deleted.
     */
    public static boolean deleteFile(Uri uri) {
        if (uri == null) {
            Log.e(logTag, "File couldn't be found, because of empty uri.");
            return false;
        }
        String imagePath = uri.getPath();
        File file = new File(imagePath);
        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                String message = "File successfully deleted on path: " + file;
                return true;
            }
            else {
                String message = "deleteFile: file not found on " + file;
                Log.e(logTag, "File couldn't be deleted");
            }
        } else {
            String message = "File not found on path: " + file;
            Log.e(logTag, "File not found in the given path");
        }
        return false;
    }

    /**
     * Second-resolution name: two copies made in the same second get the same name, and the later
     * write replaces the earlier file. Locale.ENGLISH keeps the digits ASCII whatever the device
     * locale.
     */
    public static String getTimestamp() {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        return s.format(new Date());
    }


    /**
     * Makes the directory and its parents if missing, but not the file itself. For IMAGE with
     * fileName "abc" the result is path/abc.png. It returns null if the directory cannot be made
     * or the type is neither constant.
     */
    public static File createFile(@DocumentType int documentType, String path, String fileName) {
        final File mediaPath;
        final File mediaStorage = new File(path);
        if (!mediaStorage.exists()) {
            if (!mediaStorage.mkdirs()) {
                String message = "File path couldn't be created: " + path;
                return null;
            } else {
                String message = "File path successfully created: " + path;
            }
        } else {
            String message = "File path successfully found: " + path;
        }
        switch (documentType) {
            case DocumentType.IMAGE:
                mediaPath = new File(path, fileName + ".png");
                break;
            case DocumentType.PDF:
                mediaPath = new File(path, fileName + ".pdf");
                break;
            default:
                return null;
        }
        return mediaPath;
    }

    /**
     * PNG is lossless, so Android ignores quality here. On any exception the stream is closed and
     * the partial file deleted, and null is returned.
     */
    public static Uri saveBitmap(Bitmap bitmap, File file, int quality) {
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, fOut);
            fOut.flush();
            fOut.close();
            String message = "Image successfully saved on path: " + file;
            return Uri.fromFile(file);

        } catch (Exception e) {
            Log.e(logTag, "Error occurred while saving image to local storage");
            e.printStackTrace();
            // The delete runs only when the stream was opened, so a failure to open leaves any
            // existing file alone.
            if (fOut != null) {
                org.apache.commons.io.IOUtils.closeQuietly(fOut);
                file.delete();
            }
            return null;
        }
    }

    public static Uri saveBitmapToStorage(Bitmap bitmap, String fileName) {
        File filePath = createFile(DocumentType.IMAGE, storageDir, fileName);
        if (filePath == null) {
            return null;
        }
        return saveBitmap(bitmap, filePath, 100);
    }

    /**
     * Copies the whole input into the file. The caller keeps ownership of inputStream, which is
     * not closed here. The finally close is quiet, so a second close after success does nothing
     * harmful.
     */
    public static Uri savePdf(final InputStream inputStream, final File file) {
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            org.apache.commons.io.IOUtils.copy(inputStream, outputStream);
            outputStream.close();
            String message = "PDF successfully saved on path:" + file.getAbsolutePath();
            return Uri.fromFile(file);
        } catch (Exception e) {
            String message = "Error occurred while saving PDF to local storage:" + file.getAbsolutePath();
            e.printStackTrace();
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(outputStream);
        }
        return null;
    }


    /**
     * The source is fully decoded into memory and re-encoded, so the stored copy is always a PNG
     * whatever the source format. try-with-resources closes the input stream; null is returned for
     * a null URI or on any exception.
     */
    public static Uri copyImageToStorage(Uri documentUri, ContentResolver contentResolver) {
        Uri uri = null;
        if (documentUri == null) {
            return null;
        }

        try (InputStream inputStream = contentResolver.openInputStream(documentUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            String timestamp = getTimestamp();
            uri = saveBitmapToStorage(bitmap, timestamp);
        } catch (Exception e) {
            Log.e(logTag, "Error occurred while copying image to local storage.");
        }

        return uri;
    }


    public static Uri copyPdfToStorage(Uri documentUri, ContentResolver contentResolver) {
        Uri uri = null;
        if (documentUri == null) {
            return null;
        }

        // Unlike the image path, the bytes are copied unchanged with no decoding.
        try (InputStream inputStream = contentResolver.openInputStream(documentUri)) {
            String timestamp = getTimestamp();
            uri = savePdf(inputStream, createFile(DocumentType.PDF, storageDir, timestamp));
        } catch (Exception e) {
            Log.e(logTag, "Error occurred while copying pdf to local storage.");
        }

        return uri;
    }
}
