/*
 * String helpers: null-safe comparison of single strings and of arrays (in order or as multisets),
 * splitting on a separator with optional quoting, capitalizing, and capturing stack traces. The
 * array comparison reuses the single-string equals for in-order matching and lower-cases elements
 * itself for the order-free case.
 */
package optimus.webframework.core.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {

	public static String capitalize(String s) {
		if (s == null) return s;
		if (s.length() == 0) return s;

		StringBuffer sb = new StringBuffer();
		// Only the first char is upper-cased, using the default locale; the rest is kept
		// unchanged.
		sb.append(s.substring(0, 1).toUpperCase());
		if (s.length() > 1)
			sb.append(s.substring(1));
		return sb.toString();
	}

	public static boolean isNullOrEmpty(String data) {
		if (data == null) return true;
		if (data.length() == 0) return true;
		return false;
	}

	public static boolean isNullOrWhitespace(String data) {
		if (data == null) return true;
		if (data.length() == 0) return true;
		if (data.trim().length() == 0) return true;
		return false;
	}

	public static boolean equals(String value, String other)
	{
		return equals(value, other, false);
	}

	public static boolean equals(
			String value, String other, boolean ignoreCase)
	{
		if (value == null) {
			return other == null;
		} else if (other == null) {
			return false;
		} else if (ignoreCase == false) {
			return value.equals(other);
		} else {
			return value.equalsIgnoreCase(other);
		}
	}

	public static boolean equals(
			String[] values, String[] others, boolean ignoreOrder)
	{
		return equals(values, others, false, ignoreOrder);
	}

	public static boolean equals(
			String[] values, String[] others,
			boolean ignoreCase, boolean ignoreOrder)
	{
		if (values == null) {
			return others == null;
		} else if (others == null) {
			return false;
		} else if (values.length != others.length) {
			return false;
		} else if (!ignoreOrder) {
			for(int i=0; i<values.length; i++) {
				if (!equals(values[i], others[i], ignoreCase)) return false;
			}
		} else {
			// In the order-free case elements are matched as a multiset, and each match removes
			// one copy, so duplicates must occur equally often. For example, {a,a,b} against
			// {a,b,b} fails on the second b. Lengths are already equal, so if every element is
			// removed the arrays match.
			List<String> list = new ArrayList<String>();
			for (int i=0; i<values.length; i++) {
				// Nulls are kept as they are and can only match a null.
				list.add(ignoreCase && values[i] != null ? values[i].toLowerCase() : values[i]);
			}
			for(int i=0; i<others.length; i++) {
				if (!list.remove(ignoreCase && others[i] != null ? others[i].toLowerCase() : others[i])) return false;
			}
		}
		return true;
	}

	public static String[] split(String s, char separator) {
		if (s == null) return new String[0];
		int len = s.length();
		if (len == 0) return new String[0];

		List<String> list = new ArrayList<String>();
		int pos = 0;
		char ch = 0;
		int last = 0;
		// Empty fields between separators are kept, but a trailing separator adds no field:
		// "a,,b," gives [a, "", b].
		while (pos < len) {
			ch = s.charAt(pos);
			if (ch == separator) {
				list.add(s.substring(last, pos));
				last = pos + 1;
			}
			pos++;
		}
		if (last < len) {
			list.add(s.substring(last));
		}
		return list.toArray(new String[list.size()]);
	}

	public static String[] split(String s, char separator, char quoteChar) {
		if (s == null) return new String[0];
		int len = s.length();
		if (len == 0) return new String[0];

		List<String> list = new ArrayList<String>();
		int pos = 0;
		char ch = 0;
		int last = 0;
		boolean quoted = false;
		while (pos < len) {
			ch = s.charAt(pos);
			// An opening quote starts a field just after it. A closing quote ends the field and
			// must be followed by the separator or the end of input. For example, a,"b,c",d gives
			// [a, b,c, d].
			if (ch == quoteChar) {
				if (!quoted) {
					pos++;
					last = pos;
					quoted = true;
				} else {
					list.add(s.substring(last, pos));
					pos++;
					last = pos;
					quoted = false;
					// a closing quote at the end of the input needs no separator
					if (pos < len) {
						ch = s.charAt(pos);
						if (ch != separator) {
							throw new IllegalArgumentException("Missing separator after closing quote at position " +
									pos + " in '" + s + "'");
						}
						pos++;
						last = pos;
					}
				}
			} else if (ch == separator && !quoted) {
				list.add(s.substring(last, pos));
				pos++;
				last = pos;
			} else {
				pos++;
			}
		}
		if (quoted) {
			throw new IllegalArgumentException("Missing closing quote in '" + s + "'");
		} else if (ch == separator) {
			list.add("");
		} else if (last < len) {
			list.add(s.substring(last));
		}
		return list.toArray(new String[list.size()]);
	}
	
	public static String getStackTrace(Exception x) {
		// The result is the full trace, including causes, as printStackTrace writes it.
		if (x == null) return null;
		StringWriter writer = new StringWriter();
		x.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
