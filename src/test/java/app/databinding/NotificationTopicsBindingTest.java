package app.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationTopicsBindingTest {

    @Test
    public void theTopicsLayoutBindsItsListWhichShowsOnlyWithTopics() {
        NotificationTopicsBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.fragment_notification_topics, null, false);

        binding.setInfoMessageVisible(false);
        assertEquals(View.GONE, binding.topicsList.getVisibility());
        binding.setInfoMessageVisible(true);
        assertEquals(View.VISIBLE, binding.topicsList.getVisibility());
    }
}
