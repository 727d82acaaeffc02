package com.torronix.enterprise.edgenode;

public final class Truncation {
    private Truncation() {}

    /**
     * Truncates the string to at most {@code maxLength} code points, so that no surrogate pair is split.
     */
    public static String truncate(String string, int maxLength) {
        // Compares UTF-16 units, so a string already within the limit in units is returned without
        // counting code points.
        if (string.length() <= maxLength) {
            return string;
        }

        // Returns empty for zero; a negative maxLength makes the limit call below throw.
        if (maxLength == 0) {
            return "";
        }

        // Counts code points and stops at the first one past the limit, so long strings are not
        // fully scanned. An unpaired low surrogate counts as its own code point.
        boolean isInSurrogatePair = false;
        int charCount = 0;

        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);

            if (Character.isLowSurrogate(c)) {
                if (isInSurrogatePair) {
                    // Skip the latter part of a valid surrogate pair; it was counted with the former part.
                    isInSurrogatePair = false;
                    continue;
                }
            } else {
                // Save if this code point is part of a surrogate pair.
                isInSurrogatePair = Character.isHighSurrogate(c);
            }

            // Count this code point.
            ++charCount;

            // If we have exceeded the max number of code points, we need to truncate.
            if (charCount > maxLength) {
                // Example: "a😀b" with maxLength 2 gives "a😀", keeping the pair whole.
                StringBuilder sb = new StringBuilder();
                string.codePoints().limit(maxLength).forEach(sb::appendCodePoint);
                return sb.toString();
            }
        }

        // Reached when the UTF-16 length exceeds maxLength but the code point count does not.
        return string;
    }

    public static BoundedBuilder bounded(int maxLength) {
        return new BoundedBuilder(maxLength);
    }

    /**
     * Accumulates appended text up to maxLength code points; once past the limit, later appends
     * are dropped.
     */
    public static class BoundedBuilder {
        private final StringBuilder buffer;
        private final int maxLength;

        /**
         * Code points seen, capped at maxLength + 1, which marks the overflow.
         */
        private int count;


        BoundedBuilder(int maxLength) {
            this.buffer = new StringBuilder();
            this.maxLength = maxLength;
        }

        /**
         * Attempts to append the provided value to this builder.
         * @return false if the text now exceeds maxLength and the appended value was truncated.
         */
        public boolean append(String value) {
            // Example: maxLength 3, append "ab" then "cde" gives "abc" with count 4, and returns
            // false.
            if (count <= maxLength) {
                // we take one code point more than still fits,
                // so that the count tells whether the value overflowed the builder.
                value.codePoints()
                        .limit(1 + maxLength - count)
                        .forEach(codePoint -> {
                            if (count++ < maxLength) {
                                buffer.appendCodePoint(codePoint);
                            }
                        });
                return count <= maxLength;
            }
            return false;
        }

        public String getText() {
            return buffer.toString();
        }

        /**
         * @return the length of the underlying text or maxLength, whichever is less.
         */
        public int getLength() {
            // Capped because count can be one above maxLength after truncation.
            return Math.min(count, maxLength);
        }

        public boolean isTruncated() {
            return count > maxLength;
        }
    }
}
