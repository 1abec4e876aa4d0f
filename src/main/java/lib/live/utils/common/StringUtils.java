package lib.live.utils.common;

/**
 * Small checks on texts.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when the text holds more than blanks. */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** True when the text is a number above zero (a chosen price). */
    public static boolean isValidPrice(String price) {
        if (!isValid(price)) {
            return false;
        }
        try {
            return Double.parseDouble(price.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
