/*
 * A download is keyed by mail id, attachment id and extension. A key already listed in the
 * session's downloaded attachments is opened at once. Otherwise the bank request service fetches
 * the attachment, saves it under that key, and the listener gets an Intent that opens it. Failures
 * only reach the listener as onDownloadFailed.
 */
package app.mail.download;

import android.app.Activity;
import android.content.Intent;

import com.albedor.android.mbanking.feature.mailbox.model.AttachmentHeader;
import com.albedor.android.mbanking.feature.mailbox.model.DownloadMailAttachmentResponse;

import app.core.ServiceLocator;
import app.mobile.banking.client.platform.attachments.AttachmentUtils;
import app.network.request.ServiceCallback;

/**
 * Downloads a mail attachment (or takes the copy downloaded before in this session) and hands
 * back an intent that opens it.
 */
public class AttachmentDownloader {

    /**
     * Told how a download ended.
     */
    public interface Listener {
        void onDownloadFailed();

        void onDownloadReady(Intent intent);
    }

    private final Activity activity;
    private final Listener listener;
    /**
     * True only while a request is under way. A cache hit never sets it, and it is cleared on both
     * success and failure.
     */
    private boolean downloading;

    public AttachmentDownloader(final Activity activity, final Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Lets callers ignore taps while a download runs; download itself does not check this flag.
     */
    public boolean isDownloading() {
        return downloading;
    }

    public void download(final String mailId, final AttachmentHeader attachment) {
        // For example, mail "7", attachment "3" and extension "pdf" give the key
        // "mail_attachment_mail_id_7_attachment_id_3.pdf".
        final String key = String.format("%s_mail_id_%s_attachment_id_%s.%s", "mail_attachment", mailId,
                attachment.getAttachmentId(), attachment.getExtension());
        // A hit calls the listener synchronously, before download returns.
        if (ServiceLocator.getInstance().getSessionManager().getSessionData().getDownloadedAttachments().contains(key)) {
            listener.onDownloadReady(AttachmentUtils.createOpenIntent(activity, key, attachment.getFilename()));
            return;
        }
        downloading = true;
        ServiceLocator.getInstance().getRequests().getBankRequestService()
                .downloadMailAttachment(mailId, attachment.getAttachmentId(), activity)
                .addCallback(new ServiceCallback<DownloadMailAttachmentResponse>(activity) {
                    @Override
                    public void onSuccess(final DownloadMailAttachmentResponse response) {
                        downloading = false;
                        // Saving before building the intent means the file exists when the intent
                        // opens it, and a later call for the same key takes the cached path.
                        AttachmentUtils.saveDownloadedAttachment(key, response);
                        listener.onDownloadReady(AttachmentUtils.createOpenIntent(activity, key, attachment.getFilename()));
                    }

                    @Override
                    public void onFailure(final Throwable t, final String message) {
                        // The flag is cleared before the listener runs, so the listener may retry
                        // at once.
                        downloading = false;
                        listener.onDownloadFailed();
                    }
                });
    }
}
