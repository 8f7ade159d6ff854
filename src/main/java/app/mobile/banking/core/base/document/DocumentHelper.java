/*
 * Decodes a base64 document from the backend into a file in a fixed storage directory and builds a
 * chooser intent that opens that file as a PDF. saveFile and createViewIntent find the file only
 * through getFile, so the view intent shows a document only when it is given the same file name
 * used when saving.
 */
package app.mobile.banking.core.base.document;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.albedor.android.mbanking.base.fileprovider.UriProvider;

import app.config.FileStorageUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Stores a document sent base64 encoded by the backend as a PDF file and opens it.
 */
public class DocumentHelper {

    public Uri saveFile(String fileName, String base64Content) {
        // Base64.decode throws IllegalArgumentException on content that is not valid base64,
        // before any file is written.
        byte[] content = Base64.decode(base64Content, Base64.DEFAULT);
        return FileStorageUtils.savePdf(new ByteArrayInputStream(content), getFile(fileName));
    }

    public Intent createViewIntent(Context context, String fileName, String chooserTitle) {
        // The file is turned into a content URI so that another app can be granted read access to
        // it through the flag below.
        Uri uri = new UriProvider().createUri(getFile(fileName), context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the PDF viewer each time instead of going straight to a
        // default one.
        return Intent.createChooser(intent, chooserTitle);
    }

    private File getFile(String fileName) {
        File directory = new File(FileStorageUtils.storageDir);
        // Creates the directory and any missing parents before each file path is built; the
        // boolean result is ignored, so an existing directory is no problem.
        directory.mkdirs();
        return new File(directory, fileName);
    }
}
