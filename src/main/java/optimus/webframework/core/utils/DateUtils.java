/*
 * Formats dates for JSON output.
 */
package optimus.webframework.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * ISO-8601 in UTC with milliseconds, for example "2026-12-16T22:14:18.050Z".
	 */
	public static String toJSON(Date date) {
		// A new SimpleDateFormat is made on each call because that class is not thread-safe. The
		// literal 'Z' is correct only because the zone is forced to UTC on the next line.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}
}
