/*
 * A pass-through screen for messages. Each time it resumes it requests the mail defaults, stores
 * them in the session, then starts ChatOverviewActivity with four on/off flags taken from the
 * features configuration, and finishes itself. A failed request, a null response or a missing
 * session closes the screen without opening anything.
 */
package com.albedor.android.mbanking.feature.messages.view;

import android.content.Intent;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.feature.model.FeaturesConfiguration;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.mailbox.model.MailDefaultsResponse;
import com.albedor.android.mbanking.feature.messages.chat.view.ChatOverviewActivity;

import app.core.ServiceLocator;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.network.request.ServiceCallback;
import app.ui.toolbar.CollapsibleToolbarActivity;

/**
 * Entry of the messages: loads the mail defaults (recipients, sender) into the session, then opens
 * the chat overview with the mailbox entries that are enabled. Closes when the defaults cannot be
 * loaded.
 */
public class MessagesOverviewActivity extends CollapsibleToolbarActivity {

    @Override
    public String getFeatureName() {
        return Feature.messages.name();
    }

    @Override
    public void initViews() {
        // Layouts are set before super.initViews(), as in the other toolbar screens.
        setLayoutResources(LayoutIds.activity_messages_overview, 0, LayoutIds.collapsible_toolbar, LayoutIds.compact_toolbar);
        super.initViews();
        final String title = getString(StringIds.messages_title);
        setTitle(title);
        setToolbarTitle(title);
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // Loading on resume rather than in initViews repeats the request whenever this screen
        // comes back to the foreground before it has finished.
        loadMailDefaults();
    }

    public final void loadMailDefaults() {
        showProgress(true, ViewIds.loading_overlay);
        ServiceLocator.getInstance().getRequests().getBankRequestService().getMailDefaults(this)
                .addCallback(new ServiceCallback<MailDefaultsResponse>(this) {
                    @Override
                    public void onSuccess(final MailDefaultsResponse response) {
                        showProgress(false, ViewIds.loading_overlay);
                        final Session session = ServiceLocator.getInstance().getSessionManager().getSessionData();
                        // Without a session there is nowhere to keep the defaults, so the chat
                        // overview is not opened at all.
                        if (session == null || response == null) {
                            finish();
                            return;
                        }
                        // Once cached here, CreateNewMailActivity.loadDefaults shows these
                        // defaults without its own request, and sendMail can read the default
                        // sender.
                        session.setMailDefaults(response);
                        openChatOverview();
                    }

                    @Override
                    public void onFailure(final Throwable t, final String message) {
                        showProgress(false, ViewIds.loading_overlay);
                        finish();
                    }
                });
    }

    public final void openChatOverview() {
        final FeaturesConfiguration features = ServiceLocator.getInstance().getFeaturesConfiguration();
        // The flags are passed in the order mailbox, inbox, sent mail, compose.
        final Intent intent = ChatOverviewActivity.createIntent(this,
                isEnabled(features, Feature.mailbox), isEnabled(features, Feature.mailInbox),
                isEnabled(features, Feature.sentMail), isEnabled(features, Feature.composeMail));
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the chat overview
        // does not land here.
        finish();
    }

    private static boolean isEnabled(final FeaturesConfiguration features, final Feature feature) {
        // A feature missing from the configuration counts as disabled, the same as one that is
        // present but turned off.
        return features.getFeatureInfo(feature.name()) != null && features.getFeatureInfo(feature.name()).isEnabled();
    }
}
