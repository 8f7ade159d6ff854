package com.albedor.android.mbanking.feature.messages.mailbox;

import com.albedor.android.mbanking.base.feature.model.Feature;
import bank.app.base.core.platform.controller.list.FeatureListActivity;
import bank.app.base.core.platform.model.FeatureInfo2;

import app.R;
import app.core.ServiceLocator;

/**
 * The mailbox menu: inbox and sent mails, then writing a new mail.
 */
public class MailOverviewActivity extends FeatureListActivity {

    @Override
    public String getFeatureName() {
        return Feature.mailbox.name();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_feature_list_2_rows_single_item;
    }

    @Override
    public void loadFeatures() {
        getFeatureAdapter().setFeatures(ServiceLocator.getInstance().getFeaturesConfiguration().getMailBoxSubFeatures(this));
    }

    /**
     * The inbox and the sent mails are lists of this screen's package; other entries start as
     * features.
     */
    @Override
    public void onFeatureClicked(FeatureInfo2 featureInfo) {
        String featureToStart = featureInfo.getFeature().getId();
        if (featureToStart.equals(Feature.mailInbox.name())) {
            startActivity(ChatMailOverviewActivity.createIntent(this, ChatMailOverviewActivity.STATE_INBOX));
        } else if (featureToStart.equals(Feature.sentMail.name())) {
            startActivity(ChatMailOverviewActivity.createIntent(this, ChatMailOverviewActivity.STATE_SENT));
        } else {
            super.onFeatureClicked(featureInfo);
        }
    }

    @Override
    public int getThemeResId() {
        return R.style.PageTheme;
    }
}
