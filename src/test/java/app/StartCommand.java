package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the app under Robolectric the way a device starts it (the application
 * class, then the manifest's launcher activity, following the activities that each one starts),
 * prints the texts that the last screen shows, top to bottom, and saves a picture of it.
 * <pre>
 * mvn -q test -Dtest=StartCommand [-Dactivity=CLASS] [-Dextras=KEY=VALUE,...] [-Dpicture=FILE.png]
 * </pre>
 * Like {@code am start -n}, -Dactivity opens the given activity instead of the launcher; extras
 * that look like whole numbers or booleans are passed as such, all others as strings. The stand-in for
 * the bank's server (stubs/server) answers at the configured serverUrl while the command runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class StartCommand {

    @Rule
    public final BankServerRule bankServer = new BankServerRule();

    @Test
    public void start() throws Exception {
        Activity activity = open(startIntent(System.getProperty("activity", ""), System.getProperty("extras", "")));
        for (String text : visibleTexts(activity)) {
            System.out.println(text);
        }
        String picture = System.getProperty("picture", "target/screen.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            picture(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[" + activity.getClass().getName() + ", picture: " + picture + "]");
    }

    static Intent startIntent(String activity, String extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = activity.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, activity);
        if (intent == null) {
            throw new IllegalStateException("The manifest has no launcher activity: give one with -Dactivity=");
        }
        for (String extra : extras.split(",")) {
            String[] keyValue = extra.split("=", 2);
            if (keyValue.length < 2) {
                continue;
            }
            String value = keyValue[1];
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(keyValue[0], Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(keyValue[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(keyValue[0], value);
            }
        }
        return intent;
    }

    /**
     * Starts the activity and each activity that it starts in turn, as a device would, and
     * returns the last one.
     */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    public static List<String> visibleTexts(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        views.sort((a, b) -> {
            int[] first = new int[2];
            int[] second = new int[2];
            a.getLocationOnScreen(first);
            b.getLocationOnScreen(second);
            return first[1] != second[1] ? Integer.compare(first[1], second[1]) : Integer.compare(first[0], second[0]);
        });
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static void collect(View view, List<TextView> views) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    static Bitmap picture(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
