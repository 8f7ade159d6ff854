package com.albedor.android.mbanking.feature.messages.mailbox;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.vendor.android.app.core.feature.controller.FeatureListActivity;
import com.vendor.android.app.core.model.FeatureListItem;

import app.R;
import app.core.ServiceLocator;

/**
 * The mailbox menu: inbox and sent mails, then writing a new mail.
 */
public class MailOverviewActivity extends FeatureListActivity {

    @Override
    public String getFeatureKey() {
        return Feature.mailbox.name();
    }

    @Override
    public int getLayoutId() {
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
    public void onFeatureClicked(FeatureListItem featureInfo) {
        String featureToStart = featureInfo.getFeature().getKey();
        if (featureToStart.equals(Feature.mailInbox.name())) {
            startActivity(ChatMailOverviewActivity.createIntent(this, ChatMailOverviewActivity.STATE_INBOX));
        } else if (featureToStart.equals(Feature.sentMail.name())) {
            startActivity(ChatMailOverviewActivity.createIntent(this, ChatMailOverviewActivity.STATE_SENT));
        } else {
            super.onFeatureClicked(featureInfo);
        }
    }

    @Override
    public int getThemeId() {
        return R.style.PageTheme;
    }
}
