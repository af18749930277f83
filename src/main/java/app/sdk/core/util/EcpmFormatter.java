/*
 * Does decimal arithmetic on numeric strings with BigDecimal, rounding half up to ecpmPrecision
 * places, and compares two such strings. A precision of zero or less returns a fixed message
 * string instead of a number, so callers that parse the result must pass a positive precision.
 * Text that is not a number makes the BigDecimal constructor throw.
 */
package app.sdk.core.util;

import java.math.BigDecimal;

public class EcpmFormatter {

    // 返回前者大于后者为true，否则为false
    public static boolean isGreater(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // compareTo ignores scale, so "1.0" and "1.00" compare equal and give false.
        int i = b1.compareTo(b2);
        return i > 0;
    }

    public static String divide(String a, String b, int ecpmPrecision) {
        if (ecpmPrecision <= 0) {
            return "保留的小数位数必须大于零";
        }
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        // divide("10", "3", 2) gives "3.33"; a zero divisor throws ArithmeticException.
        return b1.divide(b2, ecpmPrecision, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String multiply(String a, String b, int ecpmPrecision) {
        if (ecpmPrecision <= 0) {
            return "保留的小数位数必须大于零";
        }
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.multiply(b2).setScale(ecpmPrecision, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String add(String a, String b, int ecpmPrecision) {
        if (ecpmPrecision <= 0) {
            return "保留的小数位数必须大于零";
        }
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.add(b2).setScale(ecpmPrecision, BigDecimal.ROUND_HALF_UP).toString();
    }
}
