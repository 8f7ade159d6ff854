/*
 * Phone-number contact item with the localized phone label and phone icon. Every constructor
 * funnels into the three-argument one, which passes the number and remark to the superclass and
 * keeps the number.
 */
package location.details;

import android.content.Context;

import com.albedor.android.mbanking.feature.services.model.Phone;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.StringIds;
import com.mobile.banking.client.core.list.ContactItem;

/**
 * Constructs a formatted phone item.
 */
public class PhoneDetail extends ContactItem {

  public final String number;

  /**
   * phone is dereferenced directly, so it must not be null.
   */
  public PhoneDetail(final Context context, final Phone phone) {
    this(context, phone.getNumber(), phone.getRemark());
  }

  public PhoneDetail(final Context context, final String number) {
    this(context, number, "");
  }

  public PhoneDetail(final Context context, final String number, final String phoneRemark) {
    super(context.getString(StringIds.phone), number, phoneRemark, DrawableIds.ic_phone);
    this.number = number;
  }

  public String getNumber() {
    return number;
  }
}
