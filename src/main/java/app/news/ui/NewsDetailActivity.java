/*
 * Shows one news item by filling a shared Mustache template with its title, description,
 * HTML-encoded link and a localized "more" label, then loading that HTML into the inherited
 * webView. readIntentExtras takes the item from the launching intent's "selected_news_item" extra.
 * loadPage later finishes the activity if that item is null. The NewsSettings flag decides whether
 * the action bar shows a logo or the title. The remaining overrides fix the screen chrome: title
 * bar, toolbar, home button, menu and footer are shown, and scrolling is off.
 */
package app.news.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.albedor.android.mbanking.base.feature.model.Feature;
import com.albedor.android.mbanking.feature.news.model.Item;

import app.mobile.banking.core.platform.base.BaseActivity;
import app.core.ServiceLocator;
import app.mobile.banking.core.DrawableIds;
import app.mobile.banking.core.LayoutIds;
import app.mobile.banking.core.StringIds;
import app.res.TemplateResources;
import com.samskivert.mustache.Template;
import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity responsible for presenting a news item with its title,
 * description and link in a web view.
 * 
 */
public abstract class NewsDetailActivity extends BaseActivity {

	/**
	 * The template into which the values of the news item are filled
	 */
	public static Template template = TemplateResources.loadTemplate(TemplateResources.news_detail_template);


	/**
	 * the news item which is displayed in the activity.
	 */
	public Item newsItem;

		/**
		 * Screen identifiers are Feature enum names: this screen is newsDetails and its parent is
		 * news.
		 */
		public String getScreenName() {
		return Feature.newsDetails.name();
	}
	
		public String getParentScreenName() {
		return Feature.news.name();
	}
	
	@Override
	public void readIntentExtras(Bundle savedInstanceState) {
		// Precondition: the launching intent must carry extras, because getExtras() is
		// dereferenced directly; the item is stored before the superclass reads its own extras.
		newsItem = (Item)getIntent().getExtras().get("selected_news_item");
		super.readIntentExtras(savedInstanceState);
	}
	
	@Override
	public int getLayoutResId() {
		return DrawableIds.news_detail;
	}

	/**
	 * @return the item, may be null
	 */
	public Item getNewsItem() {
		return newsItem;
	}

	@Override
	public void onTitleChanged(CharSequence title, int color) {

		// With the logo enabled, title changes are not forwarded to the superclass, so the bar
		// keeps the logo instead of showing text.
		if (!NewsSettings.isLogoInActionBarEnabled()) {
			super.onTitleChanged(title, color);
		}

	}

		public int getToolbarLayoutId() {
		return LayoutIds.news_detail_toolbar;
	}
	
		public boolean shouldShowLogo() {
		return NewsSettings.isLogoInActionBarEnabled();
	}

	public void fillTemplateValues(Map<String,String> templateValuesMap) {
		// Uses the newsItem field directly, so it must run only after loadPage's null check;
		// defaultString turns a null title or description into an empty string.
		templateValuesMap.put("title", StringUtils.defaultString(newsItem.getTitle()));
		templateValuesMap.put("descriptionText", StringUtils.defaultString(newsItem.getDescription()));
		String link = getNewsItem().getLink();
		// htmlEncode escapes characters such as & and < before the link goes into the template,
		// while a null link stays null.
		templateValuesMap.put("link", link == null ? null : TextUtils.htmlEncode(link));
		templateValuesMap.put("moreLocalizedText", getString(StringIds.news_more));
	}


	@Override
	public void loadPage() {

		final Item newsItem = getNewsItem();

		// Without an item there is nothing to render, so the screen closes instead of loading an
		// empty page.
		if(newsItem == null){
			finish();
			return;
		}

		Map<String,String> templateValuesMap = new HashMap<String,String>();
		fillTemplateValues(templateValuesMap);
		// The template is static, loaded once when the class initializes, and shared by every
		// instance.
		String newsNotificationContent = template.execute(templateValuesMap);

		String charSet = ServiceLocator.getInstance().getConfig().getString("charset");
		// The configured charset feeds both the MIME type and the encoding argument; for example,
		// "UTF-8" gives "text/html; charset=UTF-8".
		String contentType = String.format("text/html; charset=%s", charSet);

		webView.loadDataWithBaseURL("file:///android_asset/",newsNotificationContent, contentType, charSet, null);
	}

		public boolean isTitleBarHidden() {
		return false;
	}

		public boolean hasMenu() {
		return true;
	}

		public boolean isHomeButtonHidden() {
		return false;
	}

	@Override
	public boolean isBackNavigationEnabled() {
		return true;
	}

		public boolean isToolbarHidden() {
		return false;
	}

		public boolean hasFooter() {
		return true;
	}

		public boolean isScrollable() {
		return false;
	}

	@Override
	public boolean isTitleEnabled() {
		return true;
	}

		public String getSubtitle() {
		return null;
	}


}
