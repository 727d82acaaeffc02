package com.torronix.enterprise.edgenode;

final class EnumUtils {
    private EnumUtils() {}

    /** Finds value by name, or returns fallback if not found. */
    static <E extends Enum<E>> E findByName(final E[] values, final String wire, final E fallback) {
        for (final E v : values) {
            // The match is exact and case-sensitive; a null wire value never matches, so the
            // fallback is returned.
            if (v.name().equals(wire)) {
                return v;
            }
        }
        return fallback;
    }
}
