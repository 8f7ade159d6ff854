package com.albedor.android.mbanking.base.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.base.platform.ui.actions.ActionClickListener;
import app.mobile.banking.base.platform.ui.actions.ActionListener;

import org.apache.commons.lang3.StringUtils;

/**
 * A bottom bar showing horizontal, vertical, single or two-texts action buttons.
 */
public class BottomActionsView extends FrameLayout {

    private static final int LAYOUT_TYPE_HORIZONTAL = 0;
    private static final int LAYOUT_TYPE_VERTICAL = 1;
    private static final int LAYOUT_TYPE_SINGLE_ACTION = 2;
    private static final int LAYOUT_TYPE_TWO_TEXTS_BTN = 3;

    public LinearLayout actionsContainer;
    public View separator;
    public View actionsRow;
    public Button topButton;
    public Button bottomButton;
    public Button leftButton;
    public Button rightButton;
    /** A button which replaces the whole buttons container to represent a custom action button */
    public TwoTextsButtonView twoTextsButton;
    /**
     * The type of the layout that is currently setup
     * <p/>
     * Can be one of the following values:
     * {@link BottomActionsView#LAYOUT_TYPE_HORIZONTAL}
     * {@link BottomActionsView#LAYOUT_TYPE_VERTICAL}
     * {@link BottomActionsView#LAYOUT_TYPE_SINGLE_ACTION}
     * {@link BottomActionsView#LAYOUT_TYPE_TWO_TEXTS_BTN}
     */
    public int layoutType;

    /**
     * Only the constructor used for XML inflation exists.
     */
    public BottomActionsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    /**
     * Final because the constructor calls it; an override would run before subclass fields are
     * initialised.
     */
    public final void initViews() {
        BottomActionsView.inflate(this.getContext(), LayoutIds.view_bottom_actions, this);
        this.separator = this.findViewById(ViewIds.separator);
        this.actionsContainer = this.findViewById(ViewIds.actions_container);
        this.actionsRow = this.findViewById(ViewIds.actions_row);
        this.topButton = this.findViewById(ViewIds.btn_action_top);
        this.leftButton = this.findViewById(ViewIds.btn_action_left);
        this.rightButton = this.findViewById(ViewIds.btn_action_right);
        this.bottomButton = this.findViewById(ViewIds.btn_action_bottom);
        this.twoTextsButton = this.findViewById(ViewIds.two_texts_button);
    }

    /**
     * Sets the click listener of the top action button.
     *
     * @param listener the listener to be notified on click.
     */

    private void setBtnActionTopOnClickListener(final ActionListener listener) {
        // Primary buttons (top, left, two-texts) pass LAYOUT_TYPE_HORIZONTAL and secondary ones
        // (right, bottom) pass LAYOUT_TYPE_VERTICAL. Here the constant marks the button's role,
        // not the current layout, so keep this pairing when adding buttons.
        this.topButton.setOnClickListener(new ActionClickListener(listener, LAYOUT_TYPE_HORIZONTAL));
    }

    /**
     * Sets the click listener of the bottom action button.
     *
     * @param listener the listener to be notified on click.
     */

    private void setBtnActionBottomOnClickListener(final ActionListener listener) {
        this.bottomButton.setOnClickListener(new ActionClickListener(listener, LAYOUT_TYPE_VERTICAL));
    }

    /**
     * Sets the click listener of the left action button.
     *
     * @param listener the listener to be notified on click.
     */

    private void setBtnActionLeftOnClickListener(final ActionListener listener) {
        this.leftButton.setOnClickListener(new ActionClickListener(listener, LAYOUT_TYPE_HORIZONTAL));
    }

    /**
     * Sets the click listener of the right action button.
     *
     * @param listener the listener to be notified on click.
     */

    private void setBtnActionRightOnClickListener(final ActionListener listener) {
        this.rightButton.setOnClickListener(new ActionClickListener(listener, LAYOUT_TYPE_VERTICAL));
    }

    /**
     * layoutType picks a button group: HORIZONTAL styles the primary pair (top, left), VERTICAL
     * the secondary pair (right, bottom). Other values do nothing, and the two-texts button is
     * never touched.
     */
    public void setButtonsBackground(int layoutType, int resId) {
        if (layoutType == LAYOUT_TYPE_HORIZONTAL) {
            topButton.setBackgroundResource(resId);
            leftButton.setBackgroundResource(resId);
        } else if (layoutType == LAYOUT_TYPE_VERTICAL) {
            rightButton.setBackgroundResource(resId);
            bottomButton.setBackgroundResource(resId);
        }
    }

    /**
     * Same grouping as setButtonsBackground; resColor goes straight to setTextColor, so it must be
     * a colour value, not a resource id.
     */
    public void setButtonsTextColor(int layoutType, int resColor) {
        if (layoutType == LAYOUT_TYPE_HORIZONTAL) {
            topButton.setTextColor(resColor);
            leftButton.setTextColor(resColor);
        } else if (layoutType == LAYOUT_TYPE_VERTICAL) {
            rightButton.setTextColor(resColor);
            bottomButton.setTextColor(resColor);
        }
    }

    public void makeButtonsAllCaps() {
        topButton.setAllCaps(true);
        leftButton.setAllCaps(true);
        rightButton.setAllCaps(true);
        bottomButton.setAllCaps(true);
        // Only the left text of the two-texts button is capitalised; its right text keeps its
        // case.
        twoTextsButton.makeLeftTextAllCaps();
    }

    public void hideSeparator() {
        this.separator.setVisibility(View.GONE);
    }

    /**
     * Acts on whichever button the last show method made primary. Before any show method runs,
     * layoutType is 0, so the left button is used.
     */
    public void updatePrimaryButton(final boolean enabled, final boolean visible) {
        switch (layoutType) {
            case BottomActionsView.LAYOUT_TYPE_HORIZONTAL: {
                // Returns without changing anything when StringUtils.isNotBlank rejects the label currently on the
                // button.
                if (!StringUtils.isNotBlank(leftButton.getText().toString())) {
                    return;
                }
                // The row is toggled together with the primary button, so hiding the button hides
                // everything in actionsRow too.
                actionsRow.setVisibility(visible ? View.VISIBLE : View.GONE);
                leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                leftButton.setEnabled(enabled);
                break;
            }
            // Single-action mode shares the vertical branch because both use topButton as primary.
            case LAYOUT_TYPE_SINGLE_ACTION:
            case BottomActionsView.LAYOUT_TYPE_VERTICAL: {
                if (!StringUtils.isNotBlank(topButton.getText().toString())) {
                    return;
                }
                actionsRow.setVisibility(visible ? View.VISIBLE : View.GONE);
                topButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                topButton.setEnabled(enabled);
                break;
            }
            // Covers LAYOUT_TYPE_TWO_TEXTS_BTN and any unknown value; it returns only when both
            // texts are rejected, so one usable text is enough.
            default: {
                if (!StringUtils.isNotBlank(twoTextsButton.getLeftText()) && !StringUtils.isNotBlank(twoTextsButton.getRightText())) {
                    return;
                }
                twoTextsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                twoTextsButton.setEnabled(enabled);
                break;
            }
        }
    }

    /**
     * Unlike updatePrimaryButton, this never touches actionsRow; single-action and two-texts
     * layouts pass through the switch unchanged.
     */
    public void updateSecondaryButton(boolean enabled, boolean visible) {
        // only vertical and horizontal layouts have secondary buttons
        switch (layoutType) {
            case BottomActionsView.LAYOUT_TYPE_HORIZONTAL:
                if (!StringUtils.isNotBlank(rightButton.getText().toString())) {
                    return;
                }
                rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                rightButton.setEnabled(enabled);
                break;
            case BottomActionsView.LAYOUT_TYPE_VERTICAL:
                if (!StringUtils.isNotBlank(bottomButton.getText().toString())) {
                    return;
                }
                bottomButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                bottomButton.setEnabled(enabled);
                break;
        }
    }

    public TwoTextsButtonView getTwoTextsButton() {
        return this.twoTextsButton;
    }


    /**
     * Shows a single action button.
     *
     * @param text     the text of the {@link Button} to be displayed.
     * @param listener the listener which will be triggered on click.
     */
    public void showSingleAction(String text, final ActionListener listener) {
        // Every show method first sets layoutType and resets all child visibilities, so the result
        // does not depend on an earlier call.
        layoutType = LAYOUT_TYPE_SINGLE_ACTION;

        this.setVisibility(View.VISIBLE);

        this.actionsContainer.setVisibility(View.VISIBLE);
        this.actionsRow.setVisibility(View.VISIBLE);
        this.topButton.setVisibility(View.VISIBLE);
        this.leftButton.setVisibility(View.GONE);
        this.rightButton.setVisibility(View.GONE);
        this.bottomButton.setVisibility(View.GONE);
        this.twoTextsButton.setVisibility(View.GONE);

        // With no text, the whole container is hidden while this view itself stays VISIBLE.
        if (StringUtils.isBlank(text)) {
            this.topButton.setEnabled(false);
            this.topButton.setVisibility(View.GONE);
            this.actionsRow.setVisibility(View.GONE);
            this.actionsContainer.setVisibility(View.GONE);
        } else {
            this.topButton.setText(text);
            this.topButton.setEnabled(true);
            this.setBtnActionTopOnClickListener(listener);
        }
    }

    /**
     * Shows horizontal action buttons on the left side and right side
     *
     * @param firstBtnText  the text of the left button to be displayed.
     * @param secondBtnText the text of the right button to be displayed.
     * @param listener      the listener which will be triggered for each of the buttons on click.
     */
    public void showHorizontalActions(final String firstBtnText, final String secondBtnText, final ActionListener listener) {
        layoutType = LAYOUT_TYPE_HORIZONTAL;

        this.setVisibility(View.VISIBLE);

        this.actionsContainer.setVisibility(View.VISIBLE);
        this.actionsRow.setVisibility(View.VISIBLE);
        this.leftButton.setVisibility(View.VISIBLE);
        this.rightButton.setVisibility(View.VISIBLE);
        this.topButton.setVisibility(View.GONE);
        this.bottomButton.setVisibility(View.GONE);
        //hide two texts button if is visible
        this.twoTextsButton.setVisibility(View.GONE);

        // A missing first text also hides actionsRow, while a missing second text hides only the
        // right button.
        if (StringUtils.isBlank(firstBtnText)) {
            this.actionsRow.setVisibility(View.GONE);
            this.leftButton.setVisibility(View.GONE);
            this.leftButton.setEnabled(false);
        } else {
            this.leftButton.setEnabled(true);
            this.leftButton.setText(firstBtnText);
            this.setBtnActionLeftOnClickListener(listener);
        }

        if (StringUtils.isBlank(secondBtnText)) {
            this.rightButton.setVisibility(View.GONE);
            this.rightButton.setEnabled(false);
        } else {
            this.rightButton.setEnabled(true);
            this.rightButton.setText(secondBtnText);
            this.setBtnActionRightOnClickListener(listener);
        }

        // The container disappears only when both texts are missing.
        if (StringUtils.isBlank(firstBtnText) && StringUtils.isBlank(secondBtnText)) {
            this.actionsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows vertical action buttons on the top and bottom
     *
     * @param topBtnText    the text of the button to be displayed on top.
     * @param bottomBtnText the text of the button to be displayed on the bottom.
     * @param listener      the listener which will be triggered for each of the buttons on click.
     */
    public void showVerticalActions(final String topBtnText, final String bottomBtnText, final ActionListener listener) {
        layoutType = LAYOUT_TYPE_VERTICAL;

        this.setVisibility(View.VISIBLE);

        this.actionsContainer.setVisibility(View.VISIBLE);
        this.actionsRow.setVisibility(View.VISIBLE);
        this.leftButton.setVisibility(View.GONE);
        this.rightButton.setVisibility(View.GONE);
        this.topButton.setVisibility(View.VISIBLE);
        this.bottomButton.setVisibility(View.VISIBLE);
        //hide two texts button if is visible
        this.twoTextsButton.setVisibility(View.GONE);

        if (StringUtils.isBlank(topBtnText)) {
            this.actionsRow.setVisibility(View.GONE);
            this.topButton.setVisibility(View.GONE);
            this.topButton.setEnabled(false);
        } else {
            this.topButton.setText(topBtnText);
            this.topButton.setEnabled(true);
            this.setBtnActionTopOnClickListener(listener);
        }

        if (StringUtils.isBlank(bottomBtnText)) {
            this.bottomButton.setVisibility(View.GONE);
            this.bottomButton.setEnabled(false);
        } else {
            this.bottomButton.setText(bottomBtnText);
            this.bottomButton.setEnabled(true);
            this.setBtnActionBottomOnClickListener(listener);
        }

        if (StringUtils.isBlank(topBtnText) && StringUtils.isBlank(bottomBtnText)) {
            this.actionsContainer.setVisibility(View.GONE);
        }
    }

    public void showTwoTextsButton(final String leftText, final String rightText, final ActionListener listener) {
        layoutType = LAYOUT_TYPE_TWO_TEXTS_BTN;

        this.setVisibility(View.VISIBLE);

        // The regular button container is hidden in this mode; only twoTextsButton can show.
        this.actionsContainer.setVisibility(View.GONE);

        if (StringUtils.isBlank(leftText) && StringUtils.isBlank(rightText)) {
            this.twoTextsButton.setVisibility(View.GONE);
            this.twoTextsButton.setEnabled(false);
        } else {
            this.twoTextsButton.setVisibility(View.VISIBLE);

            // One side may be missing; it is shown as an empty text next to the other.
            String leftTextToSet = leftText != null ? leftText : "";
            String rightTextToSet = rightText != null ? rightText : "";

            this.twoTextsButton.setLeftText(leftTextToSet);
            this.twoTextsButton.setRightText(rightTextToSet);

            // Clicks report LAYOUT_TYPE_HORIZONTAL, the same value the top and left primary
            // buttons use.
            this.twoTextsButton.setOnClickListener(new ActionClickListener(listener, LAYOUT_TYPE_HORIZONTAL));
            this.twoTextsButton.setEnabled(true);
        }
    }

    /**
     * Always passes visible = true, so disabling through here also makes the primary button
     * visible again when its label passes StringUtils.isNotBlank.
     */
    public void setPrimaryButtonEnabled(final boolean enabled) {
        this.updatePrimaryButton(enabled, true);
    }

    public void setSecondaryButtonEnabled(boolean enabled) {
        this.updateSecondaryButton(enabled, true);
    }

    public void setButtonsEnabled(boolean primaryEnabled, boolean secondaryEnabled) {
        this.setPrimaryButtonEnabled(primaryEnabled);
        this.setSecondaryButtonEnabled(secondaryEnabled);
    }

    /**
     * The bar stays shown while either button is to be shown.
     */
    public void setButtonsVisible(boolean primaryVisible, boolean secondaryVisible) {
        this.setVisibility(primaryVisible || secondaryVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a single action button, enabled or not.
     */
    public void showPrimaryAction(String text, boolean enabled, final ActionListener listener) {
        this.showSingleAction(text, listener);
        this.setPrimaryButtonEnabled(enabled);
    }
}
