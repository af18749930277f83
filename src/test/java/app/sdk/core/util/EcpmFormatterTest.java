/*
 * Checks that EcpmFormatter treats price strings as decimal numbers: it compares by value, rounds
 * half-up to a given number of places, and returns a message instead of a result when that number
 * is not positive.
 */
package app.sdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EcpmFormatterTest {

    @Test
    public void comparesPricesAsNumbersNotText() {
        assertFalse(EcpmFormatter.isGreater("95", "120"));
        assertTrue(EcpmFormatter.isGreater("120", "95"));
        // Equal values written differently are not greater, so isGreater is a strict comparison.
        assertFalse(EcpmFormatter.isGreater("1.50", "1.5"));
    }

    @Test
    public void roundsHalfUpToThePrecision() {
        assertEquals("0.33", EcpmFormatter.divide("1", "3", 2));
        assertEquals("0.67", EcpmFormatter.divide("2", "3", 2));
        // 1.005 times 1 rounds to 1.01 only if the string is taken as an exact decimal. As a
        // binary double it sits just below 1.005 and would round to 1.00.
        assertEquals("1.01", EcpmFormatter.multiply("1.005", "1", 2));
        // The sum is padded to 3.80, so results carry the requested places even when the last
        // digit is zero.
        assertEquals("3.80", EcpmFormatter.add("1.5", "2.3", 2));
    }

    @Test
    public void refusesANonPositivePrecisionWithItsMessage() {
        assertEquals("保留的小数位数必须大于零", EcpmFormatter.divide("1", "3", 0));
        assertEquals("保留的小数位数必须大于零", EcpmFormatter.multiply("1", "3", -1));
        assertEquals("保留的小数位数必须大于零", EcpmFormatter.add("1", "3", 0));
    }

    /**
     * A zero divisor is not turned into a message like a bad precision is; the ArithmeticException
     * reaches the caller.
     */
    @Test(expected = ArithmeticException.class)
    public void aZeroDivisorThrows() {
        EcpmFormatter.divide("1", "0", 2);
    }
}
