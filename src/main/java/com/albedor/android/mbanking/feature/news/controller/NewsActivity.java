/*
 * Shows the bank's RSS news with per-item read state. initViews binds the adapter to the items
 * list and calls loadNews. loadNews fetches and parses the feed on a background thread, from the
 * mock HTTP client when logged in with the demo account and from the URL otherwise, then posts the
 * parsed Rss, or null, to showNews on the UI thread. showNews refills items, restores read flags
 * from preferences and updates the empty view and badge. openItem persists the read flag and opens
 * NewsDetailsActivity.
 */
package com.albedor.android.mbanking.feature.news.controller;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.base.service.controller.MockHttpClient;
import com.albedor.android.mbanking.feature.news.model.Item;
import com.albedor.android.mbanking.feature.news.model.Rss;

import app.core.ServiceLocator;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.mobile.banking.core.ViewIds;
import app.news.ui.NewsAdapter;
import app.news.ui.NewsBadgeUpdater;
import app.news.ui.NewsDateUtils;
import app.ui.toolbar.CollapsibleToolbarActivity;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import lib.common.storage.prefs.PreferencesStore;

import org.simpleframework.xml.core.Persister;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The bank's news: the items of its RSS feed (config newsServiceUrl); a tap opens the item and
 * marks it read (kept in the preferences by its link). In the demo the feed comes from the mock
 * client.
 */
public class NewsActivity extends CollapsibleToolbarActivity {

    /**
     * The preference key is this prefix plus the item link, e.g. link "L" gives "NEWS_READ_L". An
     * item without a link gets a key ending in "null", shared by all such items.
     */
    private static final String READ_KEY = "NEWS_READ_";

    public ListView newsList;
    public TextView emptyView;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    public final ArrayList<Item> items = new ArrayList<>();
    public NewsAdapter adapter;
    public Rss news;

    @Override
    public String getFeatureName() {
        return Feature.news.name();
    }

    @Override
    public void initViews() {
        setLayoutResources(LayoutIds.activity_news, 0, LayoutIds.collapsible_toolbar, LayoutIds.compact_toolbar);
        super.initViews();
        newsList = findViewById(ViewIds.news_list);
        emptyView = findViewById(ViewIds.news_empty);
        adapter = new NewsAdapter(this, LayoutIds.item_news, items);
        newsList.setAdapter(adapter);
        newsList.setOnItemClickListener((parent, view, position, id) -> openItem(items.get(position)));
        final String title = getString(StringIds.news_title);
        setTitle(title);
        setToolbarTitle(title);
        loadNews();
    }

    public final void loadNews() {
        showProgress(true, ViewIds.loading_overlay);
        final String url = ServiceLocator.getInstance().getServiceUrls().getNewsServiceUrl();
        // A new single-thread executor per load; shutdown() right after execute still lets the
        // queued task run, then the thread ends.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Rss rss = null;
            // try-with-resources closes the stream from either source once parsing ends or fails.
            try (InputStream in = ServiceLocator.getInstance().getSessionManager().isLoginInWithDemoAccount()
                    ? new MockHttpClient(true, false).execute(new HttpGet(new URI(url))).getEntity().getContent()
                    : new URL(url).openStream()) {
                // The false argument reads non-strictly, so elements of the feed without a mapped
                // field are ignored.
                rss = new Persister().read(Rss.class, in, false);
                NewsDateUtils.formatItemDates(rss);
            } catch (Exception e) {
                Log.w("NewsActivity", "Loading the news feed failed", e);
                rss = null;
            }
            final Rss result = rss;
            // The views and adapter are touched only on the UI thread.
            runOnUiThread(() -> showNews(result));
        });
        executor.shutdown();
    }

    public final void showNews(final Rss rss) {
        showProgress(false, ViewIds.loading_overlay);
        items.clear();
        if (rss != null && rss.getChannel() != null && rss.getChannel().getNewsItemsList() != null) {
            // addAll copies references, so items and the channel list in news share the same Item
            // objects, and a read flag set on one is seen through the other.
            items.addAll(rss.getChannel().getNewsItemsList());
        }
        final PreferencesStore preferences = new PreferencesStore();
        for (Item item : items) {
            item.setRead(preferences.getBoolean(READ_KEY + item.getLink(), false));
        }
        news = rss;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        NewsDateUtils.runOnFirstStart(null);
        // Gets the same Rss, or null after a failure, that was just shown.
        new NewsBadgeUpdater().updateBadge(rss);
    }

    public final void openItem(final Item item) {
        // The read flag is set in memory for the list and badge, and in preferences so the next
        // showNews restores it.
        item.setRead(true);
        new PreferencesStore().putBoolean(READ_KEY + item.getLink(), true);
        adapter.notifyDataSetChanged();
        new NewsBadgeUpdater().updateBadge(news);
        final Intent intent = new Intent(this, NewsDetailsActivity.class);
        // Item is Serializable, so the whole item travels in the intent.
        intent.putExtra("selected_news_item", item);
        startActivity(intent);
    }
}
