package dual.account.multi_account.util;

/**
 * Display rules for typed text.
 */
public final class DisplayUtils {
    /**
     * True when the text holds a wide (CJK) character, which takes twice the room of a Latin one,
     * so the comment gets the short limit.
     */
    public static boolean needsShortLimit(String text) {
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.charAt(i));
            if (script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                    || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL) {
                return true;
            }
        }
        return false;
    }
}
