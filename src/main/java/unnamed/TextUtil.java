/*
 * A single regular-expression check on caller names.
 */
package unnamed;

/** Whether a caller's name is only a phone number. */
public final class TextUtil {

    private TextUtil() {
    }

    /** True for a text of digits with the usual phone-number signs ("+49 151-12 (3)"). */
    public static boolean isNumber(String text) {
        // At least one digit is required, so null, an empty string or "*#" alone give false, and
        // any letter fails the match.
        return text != null && text.matches("[+\\d\\s()\\-./#*]*\\d[+\\d\\s()\\-./#*]*");
    }
}
