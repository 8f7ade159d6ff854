/*
 * Describes one terms screen: a title, an optional sub header, two button labels, a raw HTML
 * resource and four display flags. Instances come only from the nested Builder, because the
 * constructor is private and the fields have no setters. Builder.build() copies the builder's
 * values and then reconciles them: buttons are shown only if both labels are set, and a missing
 * sub header is hidden and replaced by a default resource. The class is Serializable so that
 * NotificationsTermsActivity.createIntent can put it in a Bundle.
 */
package com.albedor.android.mbanking.feature.push_notifications.terms_and_conditions.model;

import android.util.Log;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import app.mobile.banking.core.StringIds;

import java.io.Serializable;

public class NotificationsTermsModel implements Serializable {
    private static final String TAG = NotificationsTermsModel.class.getSimpleName();

    private boolean isTitleScrollable;
    private boolean showButtons;
    private boolean showScreenSubHeader;
    private boolean hasBackArrow;
    private int screenTitle;
    private int screenSubHeader;
    private int positiveButtonText;
    private int negativeButtonText;
    @RawRes
    private int contentHtml;

    /**
     * Returns 0 when the builder never set contentHtml.
     */
    public int getContentHtml() {
        return contentHtml;
    }

    public int getNegativeButtonText() {
        return negativeButtonText;
    }

    public int getPositiveButtonText() {
        return positiveButtonText;
    }

    @StringRes
    public int getScreenSubHeader() {
        return screenSubHeader;
    }

    @StringRes
    public int getScreenTitle() {
        return screenTitle;
    }

    public boolean hasBackArrow() {
        return hasBackArrow;
    }

    public boolean isTitleScrollable() {
        return isTitleScrollable;
    }

    public boolean shouldShowButtons() {
        return showButtons;
    }

    public boolean shouldShowScreenSubHeader() {
        return showScreenSubHeader;
    }

    /**
     * Private, so Builder.build() is the only way to get an instance.
     */
    private NotificationsTermsModel() {
    }

    public static class Builder {

        /**
         * The title is the only value the builder requires, and it is fixed in the constructor.
         */
        private final int screenTitle;

        private @StringRes
        int positiveButtonText;
        private @StringRes
        int negativeButtonText;
        private @StringRes
        int screenSubHeader;
        @RawRes
        private int contentHtml;

        /**
         * All four flags default to false when their setters are never called.
         */
        private boolean showButtons, hasBackArrow, isTitleScrollable, showScreenSubHeader;

        public Builder(@StringRes int screenTitle) {
            this.screenTitle = screenTitle;
        }

        public NotificationsTermsModel build() {
            NotificationsTermsModel notificationsTermsModel = new NotificationsTermsModel();
            notificationsTermsModel.isTitleScrollable = isTitleScrollable;
            notificationsTermsModel.contentHtml = contentHtml;
            notificationsTermsModel.hasBackArrow = hasBackArrow;
            notificationsTermsModel.showButtons = showButtons;
            notificationsTermsModel.showScreenSubHeader = showScreenSubHeader;
            notificationsTermsModel.screenTitle = screenTitle;

            // A zero label counts as unset. For example, showButtons(true) with only
            // positiveButtonText set leaves negativeButtonText at 0. The buttons are then forced
            // hidden and both label fields stay 0.
            if (positiveButtonText == 0 || negativeButtonText == 0) {
                Log.w(NotificationsTermsModel.TAG, "Positive or negative button text is not set, buttons are now HIDDEN");
                notificationsTermsModel.showButtons = false;
            } else {
                notificationsTermsModel.positiveButtonText = positiveButtonText;
                notificationsTermsModel.negativeButtonText = negativeButtonText;
            }

            // Example: without screenSubHeader(...), showScreenSubHeader(true) is overridden to
            // false. The getter then still returns a usable id instead of 0.
            if (screenSubHeader != 0) {
                notificationsTermsModel.screenSubHeader = screenSubHeader;
            } else {
                notificationsTermsModel.showScreenSubHeader = false;
                notificationsTermsModel.screenSubHeader = StringIds.default_sub_header;
            }
            return notificationsTermsModel;
        }

        /**
         * Each setter returns the builder so calls can be chained in any order, and a later call
         * overwrites an earlier one.
         */
        public Builder contentHtml(@RawRes int contentHtml) {
            this.contentHtml = contentHtml;
            return this;
        }

        public Builder hasBackArrow(boolean hasBackArrow) {
            this.hasBackArrow = hasBackArrow;
            return this;
        }

        public Builder isTitleScrollable(boolean isTitleScrollable) {
            this.isTitleScrollable = isTitleScrollable;
            return this;
        }

        public Builder negativeButtonText(@StringRes int negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder positiveButtonText(@StringRes int positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder screenSubHeader(@StringRes int screenSubHeader) {
            this.screenSubHeader = screenSubHeader;
            return this;
        }

        public Builder showButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        public Builder showScreenSubHeader(boolean showScreenSubHeader) {
            this.showScreenSubHeader = showScreenSubHeader;
            return this;
        }
    }
}
