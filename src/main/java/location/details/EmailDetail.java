/*
 * Email contact list item with the localized email label, the address as its value, an empty third
 * field and the email icon; it keeps the address for getEmail.
 */
package location.details;

import android.content.Context;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.StringIds;
import com.mobile.banking.client.core.list.ContactItem;

public class EmailDetail extends ContactItem {
	public final String email;

	public EmailDetail(Context context, String email) {
		super(context.getString(StringIds.email), email, "", DrawableIds.ic_email);
		this.email = email;
	}

	public String getEmail(){
		return this.email;
	}
}
