/*
 * Pins StringUtils' emptiness rule: only null and the zero-length string count as empty, so a lone
 * space is not empty and isNotEmpty is its inverse.
 */
package app.sdk.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void onlyNullAndEmptyTextAreEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isNotEmpty(" "));
    }
}
