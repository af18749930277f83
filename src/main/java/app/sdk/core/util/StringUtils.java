/*
 * Null-safe emptiness checks: null or zero-length text is empty; whitespace is not.
 */
package app.sdk.core.util;

public final class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().length() == 0;
    }


    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }


}
