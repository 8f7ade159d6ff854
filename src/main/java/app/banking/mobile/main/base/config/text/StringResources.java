package app.banking.mobile.main.base.config.text;

import android.content.Context;

/**
 * Texts of the app's string resources, with their placeholders filled.
 */
public final class StringResources {

    private StringResources() {
    }

    public static String format(Context context, int stringRes, Object... args) {
        return context.getString(stringRes, args);
    }
}
