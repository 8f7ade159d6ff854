/*
 * Builds the Intents that open the messages overview and the mail-composition screen, the latter
 * either blank or holding a mail to reply to, plus an Intent carrying only a generic error message
 * and severity. It also assembles SendMailParams after converting the body to HTML. Every method
 * is static and stands alone, with no shared state and no required call order.
 */
package app.mail.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.albedor.android.mbanking.feature.mailbox.model.Mail;
import com.albedor.android.mbanking.feature.mailbox.model.SendMailParams;
import com.albedor.android.mbanking.feature.messages.mailbox.create_mail.CreateNewMailActivity;
import com.albedor.android.mbanking.feature.messages.view.MessagesOverviewActivity;

import app.config.HtmlUtils;
import app.mobile.banking.core.StringIds;

/**
 * This class contains intents for different messages screens
 */
public class MailIntents {

	/**
	 * Creates intent for overview screen
	 */
	public static Intent overviewIntent(Context context) {
		return new Intent(context, MessagesOverviewActivity.class);
	}
	
	/**
	 * Creates intent to create new mail
	 */
	public static Intent newMailIntent(Context context) {
		Intent intent = new Intent(context, CreateNewMailActivity.class);
		// Both keys are present with empty strings, so the composition screen finds "ml_rcpnt" and
		// "ml_sbjct" set rather than absent when it starts blank.
		intent.putExtra("ml_rcpnt", "");
		intent.putExtra("ml_sbjct", "");
		return intent;
	}
	
	/**
	 * Creates intent in order to reply to a mail
	 */
	public static Intent replyMailIntent(Context context, Mail replyMail) {
		Intent intent = new Intent(context, CreateNewMailActivity.class);
		intent.putExtra("ml_tp", 0);
		// The Mail object itself travels as an extra, so putExtra compiles only because Mail is
		// Parcelable or Serializable.
		intent.putExtra("ml_rp", replyMail);
		return intent;
	}
	

	/**
	 * Generic error intent
	 */
	public static Intent errorResponseIntent(Context context) {
		// No component or action is set, so this Intent only carries the two extras as a payload.
		final Intent response = new Intent();
			
		// The message is resolved through the given Context when the Intent is built, so it uses
		// that Context's current locale.
		response.putExtra("response_message", context.getString(StringIds.generic_error));
		response.putExtra("severity_level", 3);
			
		return response;
	}

	public static SendMailParams createSendMailParams(String mailId, String mailIdRef, String mailSubject, String mailBody, String mailSenderId, String mailSender,
      String mailRecipientId, String mailRecipientName, Activity activity ) {
    // Only the body is converted by HtmlUtils.toHtml; every other argument reaches SendMailParams
    // unchanged and in the same order.
    mailBody = HtmlUtils.toHtml(mailBody);
    return new SendMailParams(mailId,
        mailIdRef, mailSubject, mailBody, mailSenderId,
        mailSender, mailRecipientId, mailRecipientName, activity);
  }

	
}
