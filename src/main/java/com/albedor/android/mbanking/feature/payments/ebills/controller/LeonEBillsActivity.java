package com.albedor.android.mbanking.feature.payments.ebills.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albedor.android.girders.core.network.http.HttpConfiguration;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.model.PermissionAndDefaultResponse;
import com.albedor.android.mbanking.base.session.login.model.CountersResponse;
import com.albedor.android.mbanking.base.session.model.Session;
import com.albedor.android.mbanking.feature.payments.ebills.leon.controller.LeonEBillsWizard;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import ebill.permission.wizard.EbillService;
import app.mobile.banking.core.platform.base.BaseActivity;
import app.base.FileDownloader;
import app.core.ServiceLocator;
import app.base.ToolbarAction;
import app.mobile.banking.core.platform.ebills.EBillService;
import app.network.request.ServiceCallback;
import app.config.BackendResponseUtils;
import app.config.DialogHelper;
import app.mobile.banking.core.platform.web.menu.WebMenuController;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

/**
 * Runs the e-bill flow: overview, then terms, then registration status, then single sign-on, then
 * loading the session URL. A wizard step is inserted whenever terms or registration need the user.
 */
public class LeonEBillsActivity extends BaseActivity {

    public WebMenuController menuController;
    public EbillService flowController;
    public EBillService eBillService;

    public boolean firstLoad = true;

    public PermissionAndDefaultResponse permissions;


    /**
     * Both outcomes finish the activity; only a successful, non-null response updates the session
     * counters.
     */
    public final ServiceCallback<CountersResponse> countersCallback = new ServiceCallback<CountersResponse>(this) {
        @Override
        public void onFailure(Throwable t, String errorCode) {
            Log.e("LeonEBillsActivity", "GetCounters request failed");
            super.onFailure(t, errorCode);
            showLoading(false);
            LeonEBillsActivity.this.finish();
        }

        @Override
        public void onSuccess(CountersResponse response) {
            showLoading(false);
            if (response != null) {
                ServiceLocator.getInstance().getSessionManager().getSessionData().updateCounters(response);
            }
            LeonEBillsActivity.this.finish();
        }
    };


    @Override
    public List<ToolbarAction> createToolbarActions() {
        final List<ToolbarAction> actions = super.createToolbarActions();
        // Needs eBillService, which is created in readIntentExtras.
        actions.add(new FileDownloader(this, eBillService, ViewIds.ebills_action));
        return actions;
    }

    @Override
    public void onRefreshRequested() {
        this.menuController.refresh();
    }

    /**
     * Content means terms must be shown, so the wizard opens with the terms page. Plain success
     * moves on to the registration check.
     */
    public final void startEBillsFlow() {
        flowController.fetchTermAcceptance(this, new EbillService.TermContentCallback() {
            @Override
            public void onFailure() {
                showLoading(false);
                showDialogAndFinish(getString(StringIds.ebills_terms_error));
            }

            @Override
            public void onSuccess() {
                checkRegistrationStatus();
            }

            @Override
            public void onContentLoaded(String termsHtml, boolean onboarded, boolean isAgreed) {
                startWizardActivity(true, onboarded, isAgreed, termsHtml);
            }
        });
    }

    /**
     * A status moves on to single sign-on. A result means the user still has to choose accounts,
     * so the wizard opens without terms.
     */
    public final void checkRegistrationStatus() {
        flowController.checkEbillStatus(this, new EbillService.UpdateCallback() {
            @Override
            public void onStatus(int statusCode) {
                checkAccountsStatus();
            }

            @Override
            public void onError(String message) {
                showLoading(false);
                if (!StringUtils.isNotBlank(message)) {
                    message = getString(StringIds.ebills_error);
                }
                showDialogAndFinish(message);
            }

            @Override
            public void onResult(boolean isAgreed) {
                startWizardActivity(false, true, isAgreed, null);
            }
        });
    }

    /**
     * Last step before the page is shown; a failure here ends the activity after a message.
     */
    public final void checkAccountsStatus() {
        flowController.fetchSingleSignOn(this, new EbillService.SsoCallback() {

            @Override
            public void onSuccess() {
                loadLeonSession();
            }

            @Override
            public void onFailure() {
                showLoading(false);
                showDialogAndFinish(getString(StringIds.ebills_error));
            }
        });
    }

    /**
     * The activity closes only after the user dismisses the message.
     */
    public final void showDialogAndFinish(String message) {
        DialogHelper.showMessageThen(this, message, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * The request code 1202 must match the check in onActivityResult. The isRegistered value is
     * sent as "needs_registration".
     */
    public final void startWizardActivity(boolean showTerms, boolean displayAccounts, boolean isRegistered,
                                          String termsHtml) {
        final Intent intent = new Intent(this, LeonEBillsWizard.class);
        intent.putExtra("show_terms_of_use", showTerms);
        intent.putExtra("show_account_selection", displayAccounts);
        intent.putExtra("needs_registration", isRegistered);
        intent.putExtra("terms_html_content", termsHtml);
        intent.putExtra("is_manage_accounts", false);
        startActivityForResult(intent, 1202);
    }

    /**
     * firstLoad is cleared only when a session URL was actually loaded, so a later call can still
     * load it if no session existed yet.
     */
    public void loadLeonSession() {
        showLoading(false);
        if (firstLoad) {
            Session session = ServiceLocator.getInstance()
                    .getSessionManager().getSessionData();
            if (session != null && session.getLeonSession() != null) {
                String url = session.getLeonSession().getRedirectUrl();
                webView.loadUrl(url);
                firstLoad = false;
            }
        }
    }

    public final void showLoading(boolean visible) {
        setProgressVisible(visible, ViewIds.ebills_action);
    }

    @Override
    public String getFeatureName() {
        return Feature.eBills.featureName;
    }

    /**
     * Every exit path comes here. The counters request reports to countersCallback, which
     * finishes the activity whether the request succeeds or fails.
     */
    public final void confirmExit() {
        showLoading(true);
        ServiceLocator.getInstance().getRequests().getBankRequestService()
                .getCounters(this, permissions.getEBillOptions().isRegisteredForEbills())
                .addCallback(countersCallback);
    }

    @Override
    public String getFeatureGroup() {
        return Feature.payments.featureName;
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState) {
        super.readIntentExtras(savedInstanceState);
        flowController = EbillService.getInstance();
        eBillService = new EBillService(HttpConfiguration.fromConfig(ServiceLocator.getInstance()
                .getConfig().getConfig("http.ebills")),
                ServiceLocator.getInstance().getRequests().getBankRequestService().getKeyStore(),
                ServiceLocator.getInstance().getRequests().getBankRequestService().getKeystorePassword());
        this.permissions = BackendResponseUtils.getPermissionAndDefault();
    }

    @Override
    public void reloadWebView() {
        super.reloadWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * The page is never loaded here; fetchOverview starts the chain that ends in loadLeonSession.
     */
    @Override
    public void setupWebView() {
        super.setupWebView();
        showLoading(true);
        flowController.fetchOverview(this, new EbillService.PermissionsCallback() {
            @Override
            public void onFailure() {
                showLoading(false);
                showDialogAndFinish(getString(StringIds.ebills_error));
            }

            @Override
            public void onSuccess() {
                startEBillsFlow();
            }
        });

        // Required so that pages opening new windows reach WebWindowChromeClient.onCreateWindow.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads go through FileDownloader with the e-bill HTTP configuration instead
                // of the WebView.
                new FileDownloader(LeonEBillsActivity.this, eBillService).download(webView, url);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return DrawableIds.web_view_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Wizard completed: continue with single sign-on. Cancelled or failed: close the screen.
        if (requestCode == 1202) {
            if (resultCode == RESULT_OK) {
                checkAccountsStatus();
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not navigate the WebView history; it always leaves through confirmExit.
        confirmExit();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menuController = new WebMenuController(this, webView);
        menuController.prepareMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public int getTitleResId() {
        return LayoutIds.ebills_title;
    }

    @Override
    public String getUrl() {
        final Session session = ServiceLocator.getInstance()
                .getSessionManager().getSessionData();
        if (session != null && session.getLeonSession() != null) {
            return session.getLeonSession().getRedirectUrl();
        }
        // Without a session, the empty string is returned rather than null.
        return "";
    }

    @Override
    public int getLabelResId() {
        return StringIds.ebills_label;
    }

    @Override
    public int getThemeResId() {
        return LayoutRes.ebills_theme;
    }

    /**
     * Loading is driven by the asynchronous flow started in setupWebView.
     */
    @Override
    public void loadPage() {
        // Do nothing
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            case ViewIds.toolbar_close:
                confirmExit();
                return true;
            default:
                return menuController.handleItem(item);

        }
    }

    @Override
    public WebChromeClient createChromeClient() {
        return new WebWindowChromeClient();
    }

    @Override
    public boolean hasCustomToolbar() {
        return false;
    }

    @Override
    public boolean isTitleEnabled() {
        return true;
    }

    @Override
    public boolean isBackNavigationEnabled() {
        return false;
    }

    @Override
    public boolean isWebViewEnabled() {
        return false;
    }

    @Override
    public boolean isZoomEnabled() {
        return true;
    }

    @Override
    public boolean isOverviewModeEnabled() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isProgressHidden() {
        return false;
    }

    /**
     * Pop-up windows are never shown in place; any navigation inside them opens
     * EBillRegistrationWebViewActivity instead.
     */
    public class WebWindowChromeClient extends BaseChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWebView = new WebView(LeonEBillsActivity.this);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setSupportZoom(true);
            newWebView.getSettings().setBuiltInZoomControls(true);
            newWebView.getSettings().setSupportMultipleWindows(true);
            newWebView.getSettings().setLoadWithOverviewMode(true);
            newWebView.getSettings().setUseWideViewPort(true);
            view.addView(newWebView);
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                    // Returning true stops the child WebView from loading the URL itself.
                    final Intent intent = new Intent(LeonEBillsActivity.this, EBillRegistrationWebViewActivity.class);
                    intent.putExtra("load_ebill_url", request.getUrl().toString());
                    ServiceLocator.getInstance().getNavigator().startIfAllowed(LeonEBillsActivity.this, intent, false);
                    return true;
                }

            });
            // Hands the new WebView to the page that requested the window; sendToTarget completes
            // window creation.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

    }
}
