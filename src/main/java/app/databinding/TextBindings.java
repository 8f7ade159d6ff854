package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

/**
 * Two-way binding of a text field to live data: the field starts with the data's value, and
 * every edit is written back.
 */
final class TextBindings {

    private TextBindings() {
    }

    static void bind(EditText field, MutableLiveData<String> value) {
        field.setText(value.getValue());
        value.observeForever(text -> {
            if (text != null && !text.equals(field.getText().toString())) {
                field.setText(text);
            }
        });
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                value.setValue(text.toString());
            }
        });
    }
}
