package app.mobile.banking.core.feature.payments.input;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Limits the input of a field to the characters of the bank's payment charset.
 */
public final class CharsetFilters {

    private CharsetFilters() {
    }

    /**
     * Adds a filter to the field that drops every typed character that the charset does not
     * hold. Without a charset nothing is added.
     */
    public static void apply(EditText editText, String charset) {
        if (charset == null) {
            return;
        }
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add((source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (charset.indexOf(source.charAt(i)) >= 0) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        });
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }
}
