/*
 * Base screen with a collapsing app bar. initViews inflates the subclass content into either the
 * regular content frame or the view-pager frame, then inflates the chosen collapsible-toolbar and
 * toolbar layouts. It stores the shared views in public fields and links the app bar's scroll
 * offset to title fading. Subclasses must call setLayoutResources before initViews runs, and most
 * other methods need the fields initViews fills. collapsibleToolbarRes also decides whether the
 * title and subtitle setters have any effect.
 */
package app.ui.toolbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.views.buttons.BottomActionsView;
import com.albedor.android.mbanking.base.views.progress.ProgressWithMessageView;

import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.ViewIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.LayoutRes;
import app.core.ServiceLocator;
import app.core.BaseScreenActivity;
import app.config.DialogHelper;
import app.feature.flags.FeatureFlags;

import org.apache.commons.lang3.StringUtils;

public abstract class CollapsibleToolbarActivity extends BaseScreenActivity {

    /**
     * Set through setLayoutResources. A value of 0 means unset, and contentLayoutRes wins when
     * both content ids are non-zero.
     */
    public int contentLayoutRes;
    public int toolbarRes;
    public int contentForViewPagerRes;
    /**
     * Compared against known toolbar layout ids by setToolbarTitle, setToolbarSubtitle and
     * setToolbarSubtitleWithExtra.
     */
    public int collapsibleToolbarRes;
    /**
     * These view fields stay null until initViews has run.
     */
    public View collapsibleContent;
    public ProgressWithMessageView progressView;
    public FrameLayout expandedTitleLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public TextView titleView;
    public FrameLayout bottomContainer;
    public FrameLayout toolbarContainer;

    @Override
    public int getThemeRes() {
        return LayoutIds.CollapsibleToolbarActivityTheme;
    }

    @Override
    public int getStyleRes() {
        return LayoutRes.FrameLayoutStyle;
    }

    @Override
    public boolean hasCustomToolbar(){
        return false;
    }

    /**
     * True whenever hasCustomToolbar is false, which is the default here; overriding
     * hasCustomToolbar changes both.
     */
    @Override
    public boolean isBottomBarHidden() {
        return !hasCustomToolbar();
    }

    @Override
    public void initViews() {
        super.initViews();
        FrameLayout frameLayout = (FrameLayout) findViewById(ViewIds.content);
        FrameLayout frameLayoutForViewPager = (FrameLayout) findViewById(ViewIds.frame_layout_for_view_pager);
        toolbarContainer = (FrameLayout) findViewById(ViewIds.collapsible_toolbar_stub);
        FrameLayout customToolbarRoot = (FrameLayout) findViewById(ViewIds.custom_toolbar_root);
        BottomActionsView bottomView = (BottomActionsView) findViewById(ViewIds.bottom_view);

        // The app config flag useAllCapsButtons decides whether the bottom action buttons are
        // shown in capitals.
        if (ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsButtons")) {
            bottomView.makeButtonsAllCaps();
        }

        bottomContainer = (FrameLayout) findViewById(ViewIds.bottom);

        // Only one content frame is made visible and filled, with contentLayoutRes taking
        // precedence; with both ids at 0 neither frame is touched.
        if (contentLayoutRes != 0) {
            frameLayout.setVisibility(View.VISIBLE);
            inflateContent(contentLayoutRes, frameLayout, true);
        } else if (contentForViewPagerRes != 0) {
            frameLayoutForViewPager.setVisibility(View.VISIBLE);
            getLayoutInflater().inflate(contentForViewPagerRes, frameLayoutForViewPager, true);
        }
        // These two inflations always run, so collapsibleToolbarRes and toolbarRes must name
        // layouts. The lookups that follow come after them so ids from the inflated layouts
        // resolve too.
        getLayoutInflater().inflate(collapsibleToolbarRes, toolbarContainer, true);
        getLayoutInflater().inflate(toolbarRes, customToolbarRoot, true);
        collapsibleContent = findViewById(ViewIds.collapsible_content);
        progressView = (ProgressWithMessageView) findViewById(ViewIds.progress_with_message_view);

        expandedTitleLayout = (FrameLayout) findViewById(ViewIds.expanded_title_layout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(ViewIds.collapsing_toolbar);

        appBarLayout = (AppBarLayout) findViewById(ViewIds.appbar);
        appBarLayout.setVisibility(View.VISIBLE);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        titleView = (TextView) findViewById(ViewIds.main_textview_title);

        // Registering the toolbar as the support action bar is what lets setHomeIndicator
        // configure it later.
        setSupportActionBar(toolbar);

        expandAppBar();

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                    // verticalOffset goes from 0 when expanded to minus the total scroll range
                    // when fully collapsed, so offset -150 over a range of 300 gives 0.5. A zero
                    // range is skipped to avoid dividing by zero.
                    int totalScrollRange = appBarLayout.getTotalScrollRange();
                    if (totalScrollRange == 0) {
                        return;
                    }
                    float percentage = (float) Math.abs(verticalOffset) / totalScrollRange;
                    updateTitleAlpha(percentage);
                }
        );
    }

    public final void updateTitleAlpha(float percentage) {

        // Below a quarter collapsed nothing fades. At 0.4 the collapsed title shows at 0.4 and the
        // expanded title at 0.2, and from 0.5 on the expanded title is clamped to 0.
        percentage = percentage < 0.25f ? 0 : percentage;
        float expandedTitleAlpha = 1.0f - (2.0f * percentage);
        expandedTitleAlpha = expandedTitleAlpha < 0 ? 0 : expandedTitleAlpha;

        titleView.setAlpha(percentage);
        expandedTitleLayout.setAlpha(expandedTitleAlpha);
    }

    public void inflateContent(int contentLayout, FrameLayout frameLayout, boolean attachToRoot) {
        getLayoutInflater().inflate(contentLayout, frameLayout, attachToRoot);
    }

    public void setLayoutResources(int layoutResource, int layoutResourceForViewPager, int collapsibleToolbarRes, int toolbarRes) {
        this.contentLayoutRes = layoutResource;
        this.contentForViewPagerRes = layoutResourceForViewPager;
        this.collapsibleToolbarRes = collapsibleToolbarRes;
        this.toolbarRes = toolbarRes;
    }

    public void setToolbarTitle(String toolbarTitleRes) {
        // Only the three subtitle2 toolbar layouts get a title, looked up inside toolbarContainer;
        // any other collapsibleToolbarRes leaves it unchanged.
        if (collapsibleToolbarRes == LayoutIds.collapsible_toolbar_with_subtitle2_tab) {
            TextView textView = (TextView) toolbarContainer.findViewById(ViewIds.toolbar_title);
            textView.setAllCaps(DialogHelper.useAllCapsHeadersExpanded());
            textView.setText(toolbarTitleRes);
        } else if (collapsibleToolbarRes == LayoutIds.collapsible_toolbar_with_subtitle2_tab_warning) {
            TextView textView = (TextView) toolbarContainer.findViewById(ViewIds.toolbar_title);
            textView.setAllCaps(DialogHelper.useAllCapsHeadersExpanded());
            textView.setText(toolbarTitleRes);
        } else if (collapsibleToolbarRes == LayoutIds.collapsible_toolbar_with_subtitle2) {
            TextView textView = (TextView) toolbarContainer.findViewById(ViewIds.toolbar_title);
            textView.setAllCaps(DialogHelper.useAllCapsHeadersExpanded());
            textView.setText(toolbarTitleRes);
        }
    }

    public void setTopIcon(int iconResId, View.OnClickListener listener) {
        ImageView iconView = (ImageView) this.findViewById(ViewIds.toolbar_action_icon);
        // A zero id or a layout without the action icon does nothing. A null listener keeps any
        // listener set earlier.
        if (iconResId != 0 && iconView != null) {
            try {
                iconView.setImageDrawable(getResources().getDrawable(iconResId));
                if (listener != null) {
                    iconView.setOnClickListener(listener);
                }
            } catch (NullPointerException ex) {
                // leave the icon as it is
            }
        }
    }

    /**
     * Collapses the appBarLayout
     */
    public void collapseAppBar() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(false);
        }
    }

    public void expandAppBar() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    public void setHomeIndicator(int iconResId) {
        // 0 selects the default back arrow.
        if (iconResId == 0) {
            iconResId = DrawableIds.ic_arrow_back_black_24dp;
        }
        // Before initViews has set the support action bar, the resulting NullPointerException is
        // swallowed and nothing changes.
        try {
            getSupportActionBar().setHomeAsUpIndicator(iconResId);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException ex) {
            // no support action bar set
        }
    }

    public void setToolbarSubtitleRes(int subtitleResId) {
        String subTitle = getResources().getString(subtitleResId);
        setToolbarSubtitle(subTitle);
    }

    public void setToolbarSubtitle(String subtitle) {
        // The warning variant of the tab layout is not included here, so its subtitle is never set
        // by this method.
        if (collapsibleToolbarRes == LayoutIds.collapsible_toolbar_with_subtitle2 || collapsibleToolbarRes == LayoutIds.collapsible_toolbar_with_subtitle2_tab) {
            View subTitleWrapperView = findViewById(ViewIds.toolbar_sub_title_wrapper);
            TextView subTitleView = (TextView) findViewById(ViewIds.toolbar_sub_title);
            TextView subTitleWarningView = (TextView) findViewById(ViewIds.toolbar_sub_title_warning);
            subTitleWrapperView.setVisibility(View.VISIBLE);
            subTitleView.setText(subtitle);

            // Both subtitle lines follow the useAllCapsHeaderSubtitle config flag.
            boolean useAllCaps = ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsHeaderSubtitle");

            subTitleView.setAllCaps(useAllCaps);
            subTitleWarningView.setAllCaps(useAllCaps);
        }
    }

    public void setToolbarSubtitleWithExtra(String subtitle, String extraSubtitle, int extraTextColor) {
        if (collapsibleToolbarRes == LayoutIds.collapsible_toolbar_with_subtitle2 || collapsibleToolbarRes == LayoutIds.collapsible_toolbar_with_subtitle2_tab) {
            View subTitleWrapperView = findViewById(ViewIds.toolbar_sub_title_wrapper);
            TextView subTitleView = (TextView) findViewById(ViewIds.toolbar_sub_title);
            TextView subTitleWarningView = (TextView) findViewById(ViewIds.toolbar_sub_title_warning);
            subTitleWrapperView.setVisibility(View.VISIBLE);
            subTitleView.setText(subtitle);
            // Unlike setToolbarSubtitle, this also fills and shows the warning line.
            // extraTextColor is a color resource id, resolved through getResources().
            subTitleWarningView.setText(extraSubtitle);
            subTitleWarningView.setVisibility(View.VISIBLE);
            subTitleWarningView.setTextColor(getResources().getColor(extraTextColor));

            boolean useAllCaps = ServiceLocator.getInstance().getConfig().getBoolean("useAllCapsHeaderSubtitle");

            subTitleView.setAllCaps(useAllCaps);
            subTitleWarningView.setAllCaps(useAllCaps);
        }
    }

    public void setTitle(String title) {
        // Sets the collapsed title, whose capitals follow DialogHelper.useAllCapsHeadersCollapsed.
        titleView.setAllCaps(DialogHelper.useAllCapsHeadersCollapsed());
        titleView.setText(title);
    }

    public void disableCollapseScroll() {
        if (collapsingToolbar != null) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            // Scroll flags of 0 pin the collapsing toolbar, so scrolling the content neither
            // collapses nor expands it.
            params.setScrollFlags(0);
            collapsingToolbar.setLayoutParams(params);
        }
    }


    public void hideCollapsingToolbar() {
        // Scrolling is disabled before collapsing so the bar stays collapsed; the collapsing part
        // is then removed from layout.
        disableCollapseScroll();
        collapseAppBar();
        if (collapsingToolbar != null) {
            collapsingToolbar.setVisibility(View.GONE);
        }
    }

    public void enableCollapseScroll() {
        if (collapsingToolbar != null) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            // The toolbar scrolls off until its collapsed height, comes back at collapsed height
            // on reverse scroll and snaps to the nearest state when scrolling stops.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            collapsingToolbar.setLayoutParams(params);
        }
    }

    public void showCollapsingToolbar() {
        // This restores scrolling and visibility but does not expand the bar; call expandAppBar
        // for that.
        enableCollapseScroll();
        if (collapsingToolbar != null) {
            collapsingToolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        // Collapse scrolling is re-enabled on every resume, even after hideCollapsingToolbar,
        // while the GONE visibility is left as it was.
        enableCollapseScroll();
        showFirstFeatureIfNeeded(ServiceLocator.getInstance().getStartWidget());
    }

    public final void showFirstFeatureIfNeeded(String feature) {
        String message = "First feature:" + feature + ", current feature: " + this.getFeatureName();
        // Redirects only when StringUtils.isNotBlank accepts the start widget, it equals this screen's feature, and
        // the payments redirect flag is on.
        if (StringUtils.isNotBlank(feature) && this.getFeatureName().equals(feature) && FeatureFlags.isPaymentsRedirectEnabled()) {
            navigateToPayments();
        }
    }

    public final void navigateToPayments() {
        // Hands navigation to the navigator, which opens the payments feature by its enum name.
        ServiceLocator.getInstance().getNavigator().openFeatureByName(this, Feature.payments.name());
    }

    public void showProgress(int messageRes) {
        // Progress is shown and hidden through the collapsibleContent container, not the progress
        // view itself.
        collapsibleContent.setVisibility(View.VISIBLE);
        progressView.setProgressMessage(messageRes);
    }

    public void hideProgress() {
        collapsibleContent.setVisibility(View.GONE);
    }

    public void hideSubtitleExtra() {
        // Looks up the warning line across the whole activity each time instead of keeping a
        // field.
        findViewById(ViewIds.toolbar_sub_title_warning).setVisibility(View.GONE);
    }

    public void setBottomVisible(boolean visible) {
        bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
