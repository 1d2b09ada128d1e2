/*
 * Checks the null-aware equals overloads: two nulls are equal and one null is not. BigDecimals
 * must match in scale as well as value, so 2.0 differs from 2.00.
 */
package optimus.webframework.core.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class NumberUtilsTest {

	@Test
	void numbersAreEqualByValueAndScale() {
		// The cast selects the BigDecimal overload; a bare null would be ambiguous between
		// overloads.
		assertTrue(NumberUtils.equals((BigDecimal) null, null));
		assertFalse(NumberUtils.equals(new BigDecimal("2.0"), null));
		assertFalse(NumberUtils.equals(null, new BigDecimal("2.0")));
		assertTrue(NumberUtils.equals(new BigDecimal("2.0"), new BigDecimal("2.0")));
		assertFalse(NumberUtils.equals(new BigDecimal("2.0"), new BigDecimal("2.00")));
		assertTrue(NumberUtils.equals(BigInteger.TEN, new BigInteger("10")));
		assertFalse(NumberUtils.equals(BigInteger.TEN, (BigInteger) null));
	}
}
