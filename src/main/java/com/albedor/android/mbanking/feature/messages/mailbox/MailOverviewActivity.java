/*
 * A menu screen listing the mailbox sub-features from the features configuration and routing taps
 * on them. Inbox and sent-mail entries open ChatMailOverviewActivity in the matching state. Any
 * other entry goes through the navigator with REQUEST_CODE_NEW_MAIL. Whatever result comes back is
 * handed, with its result code and data, to the notification banner on this screen's layout.
 */
package com.albedor.android.mbanking.feature.messages.mailbox;

import android.content.Intent;

import com.albedor.android.mbanking.base.feature.model.Feature;
import bank.app.base.core.platform.controller.list.FeatureListActivity;
import bank.app.base.core.platform.model.FeatureInfo2;

import app.R;
import app.core.ServiceLocator;
import mobile.banking.app.core.features.payments.pending.banner.NotificationBanners;

/**
 * The mailbox menu: inbox and sent mails, then writing a new mail.
 */
public class MailOverviewActivity extends FeatureListActivity {

    /**
     * Only passed to the navigator; onActivityResult does not filter on it, so a result from any
     * started screen reaches the banner.
     */
    private static final int REQUEST_CODE_NEW_MAIL = 7896;

    @Override
    public String getFeatureName() {
        return Feature.mailbox.name();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox;
    }

    @Override
    public void loadFeatures() {
        // The list holds exactly what getMailBoxSubFeatures returns for this screen; the order and
        // presence of entries come from the configuration, not from this class.
        getFeatureAdapter().setFeatures(ServiceLocator.getInstance().getFeaturesConfiguration().getMailBoxSubFeatures(this));
    }

    /**
     * The inbox and the sent mails are lists of this screen's package; other entries (the new
     * mail) start as features whose result message this screen shows.
     */
    @Override
    public void onFeatureClicked(FeatureInfo2 featureInfo) {
        // Feature ids are compared case-sensitively with the enum constant names, so a configured
        // id must match the constant name exactly to be routed to the chat list.
        String featureToStart = featureInfo.getFeature().getId();
        if (featureToStart.equals(Feature.mailInbox.name())) {
            startActivity(ChatMailOverviewActivity.createIntent(this, ChatMailOverviewActivity.STATE_INBOX));
        } else if (featureToStart.equals(Feature.sentMail.name())) {
            startActivity(ChatMailOverviewActivity.createIntent(this, ChatMailOverviewActivity.STATE_SENT));
        } else {
            ServiceLocator.getInstance().getNavigator().openFeature(this, featureToStart, null, false, REQUEST_CODE_NEW_MAIL);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The base class handles the result first; the banner then gets the same result code and
        // data, which for CreateNewMailActivity carry the outcome in extras.
        super.onActivityResult(requestCode, resultCode, data);
        NotificationBanners.showResult(findViewById(R.id.mailbox_notification), resultCode, data);
    }

    @Override
    public int getThemeResId() {
        return R.style.PageTheme;
    }
}
