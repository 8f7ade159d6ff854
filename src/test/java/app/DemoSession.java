package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.albedor.android.mbanking.base.session.login.controller.SessionManager;
import com.albedor.android.mbanking.base.service.controller.MockDataUtils;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import app.core.ServiceLocator;

/**
 * Test helper: logs in with the demo contract against the demo backend, as the welcome screen's
 * demo login does, and waits for the app's background work.
 */
public final class DemoSession {

    private DemoSession() {
    }

    /**
     * Logs in with the demo contract and returns once the session is built.
     */
    public static SessionManager login() {
        SessionManager session = ServiceLocator.getInstance().getSessionManager();
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        MockDataUtils.performDemoLogin(activity, session);
        await(session::isLoggedIn);
        return session;
    }

    /**
     * Runs the main looper until the condition holds: requests run on the dispatcher's threads
     * and answer on the main looper.
     */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
