package app.trading.common;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import app.config.DialogHelper;
import app.config.ServiceUrls;
import app.core.mobile.common.ui.screen.ScreenHost;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import bank.mobile.app.core.platform.presentation.base.ScreenPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen showing rates in tabs, one tab per rates screen. The rates of type T are loaded from
 * the service url this screen names.
 */
public abstract class ScreenContext<T> extends ScreenHost {

    private static final String TAG = ScreenContext.class.getSimpleName();

    private final List<BaseRatesScreen> screens = new ArrayList<>();

    public LayoutInflater viewFactory;

    public ScreenPresenter presenter;

    private TabLayout tabLayout;

    private ViewGroup screenContainer;

    private MenuItem loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideLayoutId());
        viewFactory = getLayoutInflater();
        Toolbar toolbar = findViewById(ViewIds.ratesToolbar);
        toolbar.setTitle(provideTitleId());
        loadingView = toolbar.getMenu().add(StringIds.ratesLoading);
        loadingView.setActionView(viewFactory.inflate(LayoutIds.ratesLoadingItem, toolbar, false));
        loadingView.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        tabLayout = findViewById(ViewIds.ratesTabs);
        screenContainer = findViewById(ViewIds.ratesScreenContainer);
        createViews(null);
        initScreens();
        presenter = createPresenter();
        showScreens();
        loadData();
    }

    /**
     * One tab per screen; the selected tab's screen is the one shown.
     */
    private void showScreens() {
        tabLayout.removeAllTabs();
        screenContainer.removeAllViews();
        for (BaseRatesScreen screen : screens) {
            tabLayout.addTab(tabLayout.newTab().setText(screen.getTitle()));
            screenContainer.addView(screen);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectScreen(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        selectScreen(0);
    }

    private void selectScreen(int position) {
        for (int i = 0; i < screens.size(); i++) {
            screens.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills the list of screens, in tab order.
     */
    public abstract void initScreens();

    /**
     * Requests the rates; the response goes to handleSuccess, a failure to handleError.
     */
    public abstract void loadData();

    public abstract String getServiceUrl(ServiceUrls serviceUrls);

    /**
     * Builds the screens, with the rates when they are there, else with null.
     */
    public abstract void createViews(T rates);

    /**
     * Shows the loaded rates in the screens built by createViews.
     */
    public abstract void updateViews(T rates);

    public abstract String getFeatureName();

    public abstract int provideLayoutId();

    public abstract int provideTitleId();

    public ScreenPresenter createPresenter() {
        return null;
    }

    public List<BaseRatesScreen> getScreens() {
        return screens;
    }

    public MenuItem getLoadingView() {
        return loadingView;
    }

    public void handleSuccess(T rates) {
        updateViews(rates);
        getLoadingView().setVisible(false);
    }

    /**
     * Shows the error message; with finish set, the screen closes once the message is confirmed.
     */
    public void handleError(Exception e, final boolean finish) {
        Log.e(TAG, "Rates could not be shown", e);
        getLoadingView().setVisible(false);
        DialogHelper.showMessageThen(this, getString(StringIds.ratesError), new Runnable() {
            @Override
            public void run() {
                if (finish) {
                    finish();
                }
            }
        });
    }
}
