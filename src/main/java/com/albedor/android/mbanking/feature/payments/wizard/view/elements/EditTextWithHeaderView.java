package com.albedor.android.mbanking.feature.payments.wizard.view.elements;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.feature.payments.input.CharsetFilters;
import payments.wizard.data.EditTextTouchListener;

import org.apache.commons.lang3.StringUtils;

import java.util.Locale;

/**
 * Header label above an editable field with a "length/limit" counter. Content changes reach the
 * optional ContentListener only after setupListeners has run.
 */
public class EditTextWithHeaderView extends LinearLayout {


    public TextView headerView;
    public EditText editText;
    public TextView counterView;
    @Nullable
    public ContentListener listener;

    public EditTextWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), LayoutIds.view_edit_text_with_header, this);
        headerView = findViewById(ViewIds.header_text);
        editText = findViewById(ViewIds.edit_text);
        counterView = findViewById(ViewIds.counter_text);
    }

    /**
     * Sets the text for the EditText with a specific character limit.
     *
     * @param text         The text to set.
     * @param maxCharLimit The maximum number of characters allowed.
     */
    public void setTextWithLimit(@Nullable String text, int maxCharLimit) {
        // setFilters replaces every filter already on the field, so after this call the length
        // limit is the only filter left.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxCharLimit);
        editText.setFilters(filterArray);
        // A null text changes only the limit; the field and the counter keep their current values.
        if (text != null) {
            // The length filter also applies to setText, so a longer text is cut to the limit and
            // the counter reads the length after that cut. Example: limit 35 and a 40-character
            // text give "35/35".
            editText.setText(text);
            final int length = editText.getText().length();
            // Puts the cursor after the last character.
            editText.setSelection(length);
            counterView.setText(String.format(Locale.getDefault(), "%d/%d", length, maxCharLimit));
        }
    }

    /**
     * Sets the header and content for the view using string resources.
     *
     * @param headerResource     Resource ID for the header text.
     * @param content            Content to display in the EditText.
     * @param isEditable         Flag indicating if the EditText should be editable.
     * @param shouldHaveAllCaps  Flag indicating if the header text should be all caps.
     */
    public void setHeaderResAndContent(final @StringRes int headerResource, final @Nullable String content, final boolean isEditable, final boolean shouldHaveAllCaps) {
        // Resource id 0 stands for "no header" and becomes the empty string, since getString(0)
        // throws.
        setHeaderAndContent(headerResource != 0 ? getContext().getResources().getString(headerResource) : "",
                content,
                isEditable,
                shouldHaveAllCaps);
    }

    /**
     * Sets the header and content for the view using strings.
     *
     * @param header             Header text to display.
     * @param content            Content to display in the EditText.
     * @param isEditable         Flag indicating if the EditText should be editable.
     * @param shouldHaveAllCaps  Flag indicating if the header text should be all caps.
     */
    public void setHeaderAndContent(final @Nullable String header, final @Nullable String content, final boolean isEditable, final boolean shouldHaveAllCaps) {
        // When StringUtils.isNotBlank(header) is false the whole view is hidden, and neither the content nor the
        // editability flags are applied.
        if (StringUtils.isNotBlank(header)) {
            headerView.setText(header);
            headerView.setAllCaps(shouldHaveAllCaps);
            editText.setText(content);
            // All three flags are set together, so a non-editable field neither takes focus nor
            // reacts to taps.
            editText.setFocusable(isEditable);
            editText.setFocusableInTouchMode(isEditable);
            editText.setClickable(isEditable);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Sets the content for the EditText.
     *
     * @param content Content to display in the EditText.
     */
    public void setContent(@Nullable String content) {
        editText.setText(content);
    }

    /**
     * Sets the charset restrictions for the EditText.
     *
     * @param charset The charset to apply.
     */
    public void setCharset(@Nullable final String charset) {
        CharsetFilters.apply(editText, charset);
    }

    /**
     * Sets the listener for content changes.
     *
     * @param listener Listener for content changes.
     */
    public void setListener(@Nullable ContentListener listener) {
        this.listener = listener;
    }

    /**
     * Sets up listeners for tracking content changes and adjusting text display.
     *
     * @param maxLength Maximum number of characters allowed.
     */
    public void setupListeners(final int maxLength) {
        editText.setOnTouchListener(new EditTextTouchListener(editText));

        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The counter uses the limit passed here, not the one given to setTextWithLimit.
                // Pass the same value to both, or the counter and the real limit disagree.
                counterView.setText(String.format(Locale.getDefault(), "%d/%d", s.length(), maxLength));

                String currentText = editText.getText().toString();
                // The listener field is read on every change, so a listener set later through
                // setListener still gets updates. With none set, only the counter changes.
                if (listener != null) {
                    listener.onContentChanged(currentText);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Interface for receiving content change notifications.
     */
    public interface ContentListener {
        void onContentChanged(final String elementContent);
    }

}
