/*
 * Parses, compares and prints versions whose parts are held as ints in the order written.
 * compareTo pads the shorter version with zeros, but toString prints only the parts given, so
 * "1.2" and "1.2.0" compare equal yet print differently.
 */
package optimus.webframework.core.version;

import org.springframework.util.Assert;

/**
 * Dot-separated whole numbers such as "1", "1.2" or "1.2.3". Missing parts count as 0, so "1.2"
 * and "1.2.0" compare equal.
 */
public class Version implements Comparable<Version> {

    private final int[] parts;

    private Version(int[] parts) {
        this.parts = parts;
    }

    public static Version valueOf(String text) {
        Assert.notNull(text, "'text' must not be null");
        // The pattern rejects empty text, leading or trailing dots and signs, so split never
        // yields an empty part.
        if (!text.matches("\\d+(\\.\\d+)*")) {
            throw new IllegalArgumentException("Invalid version '" + text + "'");
        }

        String[] texts = text.split("\\.");
        int[] parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // Leading zeros are dropped, so "01.2" parses as 1.2. A part above Integer.MAX_VALUE
            // throws NumberFormatException, which is an IllegalArgumentException.
            parts[i] = Integer.parseInt(texts[i]);
        }
        return new Version(parts);
    }

    @Override
    public int compareTo(Version other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int part = (i < parts.length) ? parts[i] : 0;
            int otherPart = (i < other.parts.length) ? other.parts[i] : 0;
            if (part != otherPart) {
                // The first differing part decides. In 1.10 against 1.9, 10 is compared with 9, so
                // 1.10 is greater, unlike in a text comparison.
                return Integer.compare(part, otherPart);
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int part : parts) {
            if (builder.length() > 0) {
                builder.append('.');
            }
            builder.append(part);
        }
        return builder.toString();
    }

}
