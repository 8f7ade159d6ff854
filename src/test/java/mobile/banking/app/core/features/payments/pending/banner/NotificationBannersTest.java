/*
 * Shows a message on a NotificationPageView through NotificationBanners.show, then checks that the
 * page is visible with that text and the banner_error color as its background. It then removes the
 * same message and checks that the page is gone.
 */
package mobile.banking.app.core.features.payments.pending.banner;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.albedor.android.mbanking.base.notification.view.NotificationPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationBannersTest {

    @Test
    public void showsTheMessageWithTheCallersSeverityUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationPageView page = new NotificationPageView(context, null);

        // The background assertion below expects severity 3 to give R.color.banner_error; the two
        // flags are passed as false and true.
        NotificationBanners.show(page, "The payment was rejected", 3, false, true);

        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("The payment was rejected", page.getMessage().toString());
        assertEquals(context.getColor(R.color.banner_error), ((ColorDrawable) page.getBackground()).getColor());

        // remove is given the same text that show displayed; afterwards the page must be GONE, not
        // merely INVISIBLE.
        NotificationBanners.remove(page, "The payment was rejected");
        assertEquals(View.GONE, page.getVisibility());
    }
}
