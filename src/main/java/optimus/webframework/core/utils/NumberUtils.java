/*
 * Null-tolerant equality for BigDecimal and BigInteger: two nulls are equal, and exactly one null
 * is not.
 */
package optimus.webframework.core.utils;

import java.math.BigDecimal;
import java.math.BigInteger;

public class NumberUtils {

	public static boolean equals(BigDecimal value, BigDecimal other) {
		if (value == null) return other == null;
		if (other == null) return false;
		// BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal here.
		return value.equals(other);
	}

	public static boolean equals(BigInteger value, BigInteger other) {
		if (value == null) return other == null;
		if (other == null) return false;
		return value.equals(other);
	}
}
