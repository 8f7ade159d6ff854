/*
 * Starts the environment screen through its whole lifecycle. It then checks that the message line
 * shows "Server: " followed by the server of the test configuration.
 */
package com.albedor.android.mbanking.base.feature.environment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    @Test
    public void showsTheServerOfTheConfiguration() {
        EnvironmentActivity activity = Robolectric.buildActivity(EnvironmentActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.screen_message);
        assertEquals("Server: http://127.0.0.1:8080", message.getText().toString());
    }
}
