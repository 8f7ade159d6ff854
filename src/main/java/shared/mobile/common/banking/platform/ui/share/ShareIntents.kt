package shared.mobile.common.banking.platform.ui.share

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Fills the intent to send the document at the uri (a PDF) to another app and returns the chooser
 * that lets the user pick the app.
 */
fun createShareIntent(intent: Intent, context: Context, uri: Uri, fileName: String): Intent {
    intent.action = Intent.ACTION_SEND
    intent.type = "application/pdf"
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.putExtra(Intent.EXTRA_SUBJECT, fileName)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    return Intent.createChooser(intent, context.getString(app.R.string.share))
}
