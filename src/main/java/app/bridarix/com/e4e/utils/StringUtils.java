/*
 * Null, empty and whitespace-only text all count as empty.
 */
package app.bridarix.com.e4e.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
