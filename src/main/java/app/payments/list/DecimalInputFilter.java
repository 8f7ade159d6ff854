package app.payments.list;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

import app.config.AmountFormatter;
import lib.common.format.DecimalFormatUtils;

/**
 * This class is responsible for filtering amount input
 *
 */
public class DecimalInputFilter extends DigitsKeyListener{

  /**
   * the number of places allowed before the decimal symbol
   */
  public int wholePartPlaces = 9;

  /**
   * the number of places allowed after the decimal symbol
   */
  public int decimalPlaces = 2;

  /**
   * the decimal symbol for the current language
   */
  public Character decimalSymbol;

  /**
   * the default decimal symbol is defined as fall back
   */
  public static final Character DEFAULT_DECIMAL_SEPARATOR = '.';

  /**
   * uses the default decimal separator
   */
  public DecimalInputFilter(final int wholePartPlaces, final int decimalPlaces){
    this(wholePartPlaces, decimalPlaces, DEFAULT_DECIMAL_SEPARATOR);
  }

  public DecimalInputFilter(final int wholePartPlaces, final int decimalPlaces, final Character decimalSymbol) {
    // Base filter: unsigned input (sign false) with a decimal point allowed (decimal true).
    super(false, true);
    this.wholePartPlaces = wholePartPlaces;
    this.decimalPlaces = decimalPlaces;
    this.decimalSymbol = decimalSymbol;
  }

  @Override
  public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
    // Commas are replaced by dots before filtering, so either key enters a dot.
    final CharSequence replacedSource = source.toString().replace(',', '.');

    int newStart = start;
    int newEnd = end;
    CharSequence newSource = super.filter(replacedSource, newStart, newEnd, dest, dstart, dend);

    if (newSource != null) {
      // AmountFormatter is applied only when the base filter changed the input.
      newSource = AmountFormatter.normalizeDecimal(newSource.toString());
    }

    // if all chars are valid, the filter returns null and we need to keep the old values
    if (newSource != null) {
      // reset the start and end values and apply the new ones
      newStart = 0;
      newEnd = newSource.length();
    }else {
      newSource = replacedSource;
    }

    // This is the length of the text being inserted. Zero means a pure deletion, which is always
    // allowed.
    final int deletionLength = newEnd - newStart;

    // if only a deletion action, return the (new) source string.
    if (deletionLength == 0) {
      return newSource;
    }

    final int destLength = dest.length();

    // also, no more chars may be added if the maximum amount of digits for the whole number is reached,
    // except for the case that we're in edit mode and this is yet about to be changed.
    if (destLength >= wholePartPlaces && DecimalFormatUtils.countOccurrences(dest.toString(), decimalSymbol) == 0
        && DecimalFormatUtils.countOccurrences(newSource.toString(), decimalSymbol) != 1) {
      // Reached when the whole part is full. With 9 places and dest "123456789", "1" is refused
      // here but "." passes.
      return "";
    }

    // for only one decimal separator is allowed
    if (DecimalFormatUtils.countOccurrences(newSource.toString(), decimalSymbol) > 1) {
      return "";
    }

    // A second separator cannot be added when dest already has one. Returning "" rejects the
    // input.
    if (dest.toString().contains(decimalSymbol.toString()) && newSource.toString().contains(decimalSymbol.toString())) {
      return "";
    }

    // Verify that decimal place doesn't break the max length
    // But only if the to be replaced portion doesn't contain the symbol
    int offset = 0;
    // A separator before the cursor means the input lands in the fraction. With 2 places,
    // inserting one char into "1.5" gives 3-2+1 = 2, which is accepted. Inserting into "1.55"
    // gives 3, which is refused.
    for (; offset < dstart; offset++) {
      if (dest.charAt(offset) == decimalSymbol) {
        // #chars after the decimal separator (before this operation)
        // + number about to be inserted
        if (destLength - (offset + 1) + deletionLength <= decimalPlaces) {
          return new SpannableStringBuilder(newSource);
        }
        return "";
      }
    }

    // If there is no decimal place in the current destination string,
    // check for added decimal place in incoming source string
    offset = newStart;

    // A separator inside the input: the digits after it plus dest's chars after dend must fit
    // decimalPlaces. Typing ".123" after "5" gives 0+3 > 2, which is refused.
    for (; offset < newEnd; offset++) {
      if (newSource.charAt(offset) == decimalSymbol) {
        // original number of chars
        // adjusted for to be replaced selection
        // #chars to be added after the decimal separator
        if ((destLength - dend) + (newEnd - (offset + 1)) > decimalPlaces) {
          return "";
        }
        break;
      }
    }

    // If it made it here, let the source string by the super filter.
    return new SpannableStringBuilder(newSource);
  }

}
