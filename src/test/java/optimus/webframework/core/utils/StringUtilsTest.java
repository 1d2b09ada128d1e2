/*
 * Covers the split, equals, capitalize and stack-trace helpers of StringUtils, checking the quoted
 * split and the case and order flags of equals case by case.
 */
package optimus.webframework.core.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StringUtilsTest {

	@Test
	void stringHelpers() {
		// Inner empty fields are kept, but the empty field after the final comma is dropped,
		// leaving three parts.
		assertArrayEquals(new String[] {"a", "", "b"}, StringUtils.split("a,,b,", ','));
		assertArrayEquals(new String[] {"x,y", "z"}, StringUtils.split("\"x,y\",z", ',', '"'));
		assertTrue(StringUtils.equals(new String[] {"a", "b"}, new String[] {"b", "a"}, true));
		assertEquals("Hello world", StringUtils.capitalize("hello world"));
		assertTrue(StringUtils.getStackTrace(new IllegalStateException("boom")).startsWith("java.lang.IllegalStateException: boom"));
	}

	@Test
	void quotedSplitKeepsEmptyFieldsAndRefusesBrokenQuotes() {
		// Unlike the unquoted split, the quoted form keeps the trailing empty field, so four parts
		// come back.
		assertArrayEquals(new String[] {"a", "", "b c", ""}, StringUtils.split("a,,\"b c\",", ',', '"'));
		assertArrayEquals(new String[] {"a"}, StringUtils.split("\"a\"", ',', '"'));
		assertEquals(0, StringUtils.split("", ',', '"').length);
		// Text after a closing quote in the same field is refused, as is a quote that never
		// closes.
		assertThrows(IllegalArgumentException.class, () -> StringUtils.split("\"a\"b,c", ',', '"'));
		assertThrows(IllegalArgumentException.class, () -> StringUtils.split("a,\"b", ',', '"'));
	}

	@Test
	void equalsHonoursCaseAndOrderFlags() {
		assertTrue(StringUtils.equals((String) null, null));
		assertFalse(StringUtils.equals("a", null));
		assertFalse(StringUtils.equals("A", "a"));
		// On single strings, the extra true argument makes the comparison ignore case.
		assertTrue(StringUtils.equals("A", "a", true));
		assertFalse(StringUtils.equals(new String[] {"a", "b"}, new String[] {"b", "a"}, false));
		// Arrays of different lengths are unequal even when order is ignored.
		assertFalse(StringUtils.equals(new String[] {"a"}, new String[] {"a", "b"}, true));
		assertTrue(StringUtils.equals(new String[] {"A", "b"}, new String[] {"B", "a"}, true, true));
		assertFalse(StringUtils.equals(new String[] {"A", "b"}, new String[] {"B", "a"}, false, true));
		assertFalse(StringUtils.equals(new String[] {"a", "b"}, new String[] {"a", "a"}, false, true));
	}
}
