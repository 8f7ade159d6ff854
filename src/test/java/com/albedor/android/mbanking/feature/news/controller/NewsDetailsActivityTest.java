/*
 * Hands the first item of the demo news feed to the news details screen. It checks that the HTML
 * the screen loads into its web view contains the item's title as a heading and the item's link.
 */
package com.albedor.android.mbanking.feature.news.controller;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.albedor.android.mbanking.feature.news.model.Item;
import com.albedor.android.mbanking.feature.news.model.Rss;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    @Test
    public void showsTheSelectedNewsItemThroughTheTemplate() throws Exception {
        // Read non-strictly, as in the other news feed test, so unmapped elements are skipped.
        Rss rss = new Persister().read(Rss.class, new File("src/main/assets/responseMocks/get_news_response.xml"), false);
        Item item = rss.getChannel().getNewsItemsList().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class);
        // The whole item goes into the intent as the selected_news_item extra.
        intent.putExtra("selected_news_item", item);

        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();

        // The shadow records the last loadDataWithBaseURL call, and data is the HTML string passed
        // to it.
        String page = Shadows.shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h1>New opening hours during the holidays</h1>"));
        assertTrue(page.contains("http://127.0.0.1/news/opening-hours"));
    }
}
