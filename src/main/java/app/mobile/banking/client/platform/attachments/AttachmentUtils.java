package app.mobile.banking.client.platform.attachments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.albedor.android.mbanking.feature.mailbox.model.DownloadMailAttachmentResponse;

import app.core.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps downloaded mail attachments as files and opens them with another app.
 */
public final class AttachmentUtils {

    private static final List<String> SUPPORTED_EXTENSIONS = Arrays.asList("pdf", "jpg", "jpeg", "png", "gif", "txt");

    private AttachmentUtils() {
    }

    public static boolean isSupportedExtension(final String extension) {
        return extension != null && SUPPORTED_EXTENSIONS.contains(extension.toLowerCase(Locale.ROOT));
    }

    public static File getAttachmentFile(final Context context, final String attachmentKey) {
        return new File(new File(context.getFilesDir(), "mbanking"), attachmentKey);
    }

    /**
     * Writes the attachment's content (base64 in the response) to the file of the key, and notes
     * the key as downloaded in the session.
     */
    public static void saveDownloadedAttachment(final String attachmentKey, final DownloadMailAttachmentResponse response) {
        final Context context = ServiceLocator.getInstance();
        final File file = getAttachmentFile(context, attachmentKey);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(response.getFileContent(), Base64.DEFAULT));
        } catch (IOException e) {
            throw new IllegalStateException("attachment could not be saved", e);
        }
        ServiceLocator.getInstance().getSessionManager().getSessionData().getDownloadedAttachments().add(attachmentKey);
    }

    /**
     * @return a view intent for the saved attachment of the key, typed by the file name's extension
     */
    public static Intent createOpenIntent(final Context context, final String attachmentKey, final String filename) {
        final Uri uri = ServiceLocator.getInstance().uriProvider().createUri(getAttachmentFile(context, attachmentKey), context);
        final String extension = attachmentKey.substring(attachmentKey.lastIndexOf('.') + 1);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT)));
        intent.putExtra(Intent.EXTRA_TITLE, filename);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
