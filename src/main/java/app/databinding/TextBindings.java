package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Two-way binding of a text field to live data: the field starts with the data's value, and
 * every edit is written back.
 */
final class TextBindings {

    private TextBindings() {
    }

    static void bind(EditText field, MutableLiveData<String> value) {
        field.setText(value.getValue());
        Observer<String> observer = text -> {
            if (text != null && !text.equals(field.getText().toString())) {
                field.setText(text);
            }
        };
        value.observeForever(observer);
        // The data follows the field only while it is on a screen, so a closed screen's field is
        // not kept by the data, which may outlive it.
        field.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                value.observeForever(observer);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                value.removeObserver(observer);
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
