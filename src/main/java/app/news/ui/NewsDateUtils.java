package app.news.ui;

import com.albedor.android.mbanking.feature.news.model.AbstractRssNews;
import com.albedor.android.mbanking.feature.news.model.Channel;
import com.albedor.android.mbanking.feature.news.model.Item;

import app.core.ServiceLocator;
import app.logging.Logger;
import lib.common.storage.prefs.PreferencesStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class NewsDateUtils {

	public static final String logTag = "e";

	
	/**
	 * Runs given runnable when this method gets called the first time.
	 * @param runnable the runnable
	 */
	public static void runOnFirstStart(Runnable runnable) {
		PreferencesStore preferencesStore = new PreferencesStore();
		// The flag defaults to true. It is cleared only after the runnable returns, so a runnable
		// that throws runs again on the next call.
		if (preferencesStore.getBoolean("FIRST_START_OF_NEWS_KEY", true)) {
			if (runnable != null) {
				runnable.run();
			}
			preferencesStore.putBoolean("FIRST_START_OF_NEWS_KEY", false);
		}
	}

	/**
	 * Returns <code>true</code> if this is the first start of news feature.
	 */
	public static boolean isFirstStart() {
		// Reads the same flag without changing it. It stays true until runOnFirstStart has
		// completed once.
		return new PreferencesStore().getBoolean("FIRST_START_OF_NEWS_KEY", true);
	}
	
	
	/**
	 * Formats the given date, according to the pre-configured formats.
	 * @param date The raw date to be formated.
	 * @return A formated date string or <code>null</code>, if the input date 
	 * 	is <code>null</code> or not parseable.
	 */
	public static String formatDate(SimpleDateFormat df, String date) {
		String formattedDate = null;
		
		if(date == null)
			return null;
		
		try {
			// Whatever pattern df parses, the output is always a two-digit day and month and a
			// four-digit year, separated by dots.
			formattedDate = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
					.format(df.parse(date));
				
		} catch (ParseException e) {
			// A parse failure is logged and yields null; it does not propagate.
			Logger.error(logTag, String.format("Error parsing date [%s]", date), e);
		}
		
		return formattedDate;
	}


	/**
	 * Formats the date strings of all news items contained in given RSS store.
	 * The raw dates as obtained from the server are formatted to a short date format.
	 * @param newsStore The news to be formated.
	 */
	public static void formatItemDates(AbstractRssNews newsStore) {
		
		Channel channel = newsStore.getChannel();
		// A store without a channel or item list is left unchanged. newsStore itself must not be
		// null.
		if(channel != null && channel.getNewsItemsList() != null) {
			List<Item> newsItemsList = channel.getNewsItemsList();
			
			// Both formats are built once per call and shared by all items. SimpleDateFormat is
			// not thread-safe, so they stay local to this call.
			SimpleDateFormat dfPubdate = createDateFormat(true);
			SimpleDateFormat dfDate = createDateFormat(false);
			
			for (Item item : newsItemsList) {
				item.setFormatedPubDate(formatDate(dfPubdate, item.getPubDate()));
				item.setFormatedDate(formatDate(dfDate, item.getDate()));
			}
		}
	
	}


	public static SimpleDateFormat createDateFormat(final boolean isPubdate) {
		String dateFormatKey = isPubdate ? "pubDateFormat" : "dateFormat";
		String dateFormatString = ServiceLocator.getInstance().getConfig()
				.getConfig("news")
				.getString(dateFormatKey);
		// Patterns come from the "news" config section. Parsing uses the UK locale and treats
		// times as GMT.
		SimpleDateFormat df = new SimpleDateFormat(dateFormatString, Locale.UK);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		return df;
	}
}
