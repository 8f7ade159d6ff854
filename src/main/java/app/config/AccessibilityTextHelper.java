/*
 * Builds spoken content descriptions for screen readers. Static helpers spell account numbers and
 * decimals digit by digit, and they replace dashes, number prefixes and dates with localized
 * words. Headers and tabs get a role word in front. The string helpers read localized punctuation
 * words through ServiceLocator's application context. The TextView setters write their result into
 * the view's content description and leave the view alone when the input is blank.
 */
package app.config;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.mobile.banking.core.StringIds;
import app.core.ServiceLocator;

import org.apache.commons.lang3.StringUtils;

/**
 * Support class for setting the content description correctly (e.g spellings).
 */
public class AccessibilityTextHelper {

  /**
   * setNumberDescription lowercases the text before matching, so "No." and "N°" are caught as
   * well. Each entry is replaced by the entry at the same index of NUMBER_PREFIXES_LOCALIZED.
   */
  public static final String[] NUMBER_PREFIXES = new String[]{
      "no.", "n\u00b0"
  };

  /**
   * Resolved once, when the class is initialized, so ServiceLocator must already hold an instance
   * by then and a later language change does not refresh these words. The length must match
   * NUMBER_PREFIXES for StringUtils.replaceEach.
   */
  public static final String[] NUMBER_PREFIXES_LOCALIZED = new String[]{
      ServiceLocator.getInstance().getString(StringIds.content_description_number_sign),
      ServiceLocator.getInstance().getString(StringIds.content_description_number_sign),
  };

  public static String spellAccountNumber(String accountNumber) {
    if (StringUtils.isNotBlank(accountNumber)) {
      String separator = ServiceLocator.getInstance().getApplicationContext().getString(StringIds.content_description_punctuation_dot);
      // replace("", " ") puts a space around every character so each digit is read on its own:
      // "12.3" becomes " 1 2 . 3 ", and then the dot becomes the localized dot word.
      return accountNumber.replace("", " ").replaceAll("\\.", separator);
    }
    return "";
  }

  public static String replaceDashes(String plainText) {
    if (StringUtils.isNotBlank(plainText)) {
      // Each dash becomes the localized dash word plus a space, and apostrophes are dropped, so
      // "A-B" reads as "A<dash word> B".
      return plainText.replace("-", ServiceLocator.getInstance().getApplicationContext().getString(StringIds.content_description_punctuation_dash) + " ").replace("'", "");
    }
    return "";
  }

  public static String speakDecimals(String plainText) {
    if (StringUtils.isNotBlank(plainText)) {
      String[] words = plainText.split(" ");
      StringBuilder spellText = new StringBuilder();
      for (String word : words) {
        // Only whole words of digits, one dot, then digits qualify, such as "3.50"; "3." or
        // "1.2.3" pass through unchanged. Every word, converted or not, is followed by a space, so
        // the result ends with one.
        if (word.matches("^\\d+\\.\\d+$")) {
          word = speakDecimal(word);
        }
        spellText.append(word).append(" ");
      }
      return spellText.toString();
    }
    return "";
  }

  public static String speakDecimal(String plainText) {
    if (StringUtils.isNotBlank(plainText)) {
      String separator = " " + ServiceLocator.getInstance().getApplicationContext().getString(StringIds.content_description_punctuation_dot) + " ";
      String[] words = plainText.split("\\.");
      if (words.length == 2) {
        // The integer part stays whole while the fraction is spelled digit by digit: "3.50" gives
        // "3 <dot word>  5 0 ". Input without exactly one dot yields an empty string.
        return words[0] + separator + words[1].replace("", " ");
      }
    }
    return "";
  }

  public static void setNumberDescription(TextView textView) {
    if (textView != null && StringUtils.isNotBlank(textView.getText())) {
      // An existing content description wins over the visible text, so a second call works on the
      // previous result rather than the raw text.
      String txt = (StringUtils.isNotBlank(textView.getContentDescription()) ? textView.getContentDescription().toString().toLowerCase() : textView.getText().toString().toLowerCase()).toLowerCase();
      String replaced = StringUtils.replaceEach(txt, NUMBER_PREFIXES, NUMBER_PREFIXES_LOCALIZED);
      textView.setContentDescription(replaced);
    }
  }

  public static void setDateDescription(TextView textView, String formattedDate) {
    if (textView != null && StringUtils.isNotBlank(formattedDate)) {
      // The view's own text is not consulted; the description comes only from formattedDate via
      // DateUtils.
      textView.setContentDescription(DateUtils.localizeDottedDate(formattedDate));
    }
  }

  public static void setHeaderDescription(TextView textView) {
    if (textView != null && StringUtils.isNotBlank(textView.getText())) {
      // Produces "<header word>: <text lowercased>" from the view's own context.
      textView.setContentDescription(textView.getContext().getString(StringIds.content_description_header) + ": " + textView.getText().toString().toLowerCase());
    }
  }

  public static void setContentDescriptionSafe(View view, String text) {
    // Text rejected by StringUtils.isNotBlank yields an empty description.
    String safeText = replaceDashes(text);
    safeText = replaceDashes(safeText);
    view.setContentDescription(safeText);
  }

  public static void setTabDescription(TextView textView, boolean isSelected) {
    // textView must not be null here. A selected tab reads "<selected word>, <text lowercased>
    // <tab word>"; an unselected one drops the leading part.
    if (StringUtils.isNotBlank(textView.getText())) {
      Context context = textView.getContext();
      StringBuilder builder = new StringBuilder();
      if (isSelected) {
        builder.append(context.getString(StringIds.content_description_tab_option_selected)).append(", ");
      }
      builder.append(textView.getText().toString().toLowerCase())
          .append(" ")
          .append(context.getString(StringIds.content_description_tab_option));
      textView.setContentDescription(builder.toString());
    }
  }


}
