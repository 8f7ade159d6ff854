package app.config;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.util.PatternsCompat;

import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TextHelper {

    /**
     * Joins the given list of {@link String}s using a new-line. If
     * one of the given {@link String}s is empty, then it is only
     * processed as an empty line if appendNewLineIfBlank is set.
     *
     * @param textsToAppend the {@link String}s to join
     * @param appendNewLineIfBlank if empty lines (blank strings) should be processed as empty lines (\n)
     *
     * @return new-line joined {@link String}
     */
    public static String joinLines(List<String> textsToAppend, boolean appendNewLineIfBlank) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < textsToAppend.size(); i++) {
            String currentLine = textsToAppend.get(i);
            // Entries for which StringUtils.isNotBlank is false add a "\\n" only when appendNewLineIfBlank is set;
            // otherwise they add nothing.
            if (StringUtils.isNotBlank(currentLine)) {
                if (sb.length() != 0) {
                    sb.append("\\n");
                }
                sb.append(currentLine);
            } else if (appendNewLineIfBlank) {
                sb.append("\\n");
            }
        }
        return sb.toString();
    }

    /**
     * Joins the given list of {@link String}s using the given delimiter. If
     * one of the given {@link String}s is empty, then it will not be appended.
     *
     * @param textsToAppend the {@link String}s to join
     * @param delimiter the delimiter between entities
     *
     * @return delimiter joined {@link String}
     */
    public static String joinWithSeparator(List<String> textsToAppend, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < textsToAppend.size(); i++) {
            String currentLine = textsToAppend.get(i);
            if (StringUtils.isNotBlank(currentLine)) {
                // The check is on whether anything was appended yet, so the delimiter goes
                // only between kept entries.
                if (sb.length() != 0) {
                    sb.append(delimiter);
                }
                sb.append(currentLine);
            }
        }
        return sb.toString();
    }

    /**
     * Enriches a date with human readable text, or returns
     * a translated label for today and yesterday.
     *
     * @param date
     *            The {@link Date} to be annotated
     *
     * @return A human readable {@link String} representing the given date
     */
    public static String formatDateLabel(Date date) {
        Resources res = ServiceLocator.getInstance().getResources();
        String formattedDateLabel;

        // Today and yesterday take precedence; only other dates get the weekday plus date form.
        if (DateUtils.isToday(date)) {
            formattedDateLabel = res.getString(StringIds.today);
        } else if (DateUtils.isYesterday(date)) {
            formattedDateLabel = res.getString(StringIds.yesterday);
        } else {
            String formattedDate = DateUtils.formatMediumDate(date);
            // shorten the date for the current year
            if (DateUtils.isSameYearAsNow(date)) {
                formattedDate = DateUtils.trimDateSuffix(formattedDate);
            }
            formattedDateLabel = DateUtils.getWeekdayName(date);
            // if the date is empty we return the label only
            if (!StringUtils.isBlank(formattedDate)) {
                formattedDateLabel += ", " + formattedDate;
            }
        }
        return formattedDateLabel;
    }

    /**
     * Returns the text of the given string resource in all supported {@link Locale}s. Each {@link Locale}
     * has its own {@link ArrayList} entry.
     *
     * @param context context
     * @param stringResource an ID
     *
     * @return the localized texts
     */
    public static ArrayList<String> getLocalizedStrings(Context context, int stringResource) {
        ArrayList<String> result = new ArrayList<>();
        final Locale currentLocale = LocaleHelper.getCurrentLocale(context);
        // This configuration is the live one behind the shared Resources, so the loop below
        // switches the locale for everything that reads these resources.
        Configuration config = context.getResources().getConfiguration();

        // first loop over locales and fetch the texts, then restore the current locale
        for (Locale supportedLocale : LocaleHelper.getSupportedLocales()) {
            // change the locale and update the text
            config.setLocale(supportedLocale);
            context.getResources().updateConfiguration(config, null);
            result.add(context.getResources().getString(stringResource));
        }
        // Restores the caller's locale; without it, the app would stay in the last supported
        // locale of the loop.
        config.setLocale(currentLocale);
        context.getResources().updateConfiguration(config, null);
        return result;
    }

    /**
     * Checks if the given string is a PDF URL
     *
     * @param urlString - the string to check
     * @return true, if is pdf url
     */
    public static boolean isPdfUrl(String urlString) {
        if (StringUtils.isNotBlank(urlString)) {
            if (urlString.contains("?")) {
                // split takes a regex, and '?' is a metacharacter, so it must be escaped. For
                // example, "a/b.pdf?x=1" gives "a/b.pdf", which is true.
                final String[] urlParts = urlString.split("\\?");
                final String schemeAndPath = urlParts[0];
                if (StringUtils.isNotBlank(schemeAndPath)) {
                    // The suffix check is case-sensitive, so ".PDF" does not match.
                    return schemeAndPath.endsWith(".pdf");
                } else return false;
            }
            return urlString.endsWith(".pdf");
        }
        return false;
    }

    /**
     * Checks if is https web url.
     *
     * @param urlString - the string to check
     * @return true, if is https web url
     */
    public static boolean isHttpsWebUrl(String urlString){
        final Pattern urlPattern = PatternsCompat.WEB_URL;
        // matches() must cover the whole string, not just a prefix, and the scheme is checked
        // separately because WEB_URL also accepts http and scheme-less hosts.
        return StringUtils.isNotBlank(urlString) && urlString.startsWith("https://") && urlPattern.matcher(urlString).matches();
    }

    /**
     * Formats a text coming from language ressource. Replaces %@ with %s before
     *
     * @param context
     *            context to get the {@link Resources}
     * @param stringResId
     *            resourceId to format
     * @param params
     *            the parameter which are set in the resource
     * @return formatted text
     */
    public static String getFormattedString(Context context, int stringResId, Object... params) {
        String raw = context.getString(stringResId);
        // Varargs with no arguments gives an empty array, not null, so format still runs, and "%%"
        // becomes "%". For example, "Hi %@" with "x" gives "Hi x".
        return (params != null ? String.format(raw.replace("%@", "%s"), params) : raw);
    }
}
