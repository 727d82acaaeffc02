package com.torronix.enterprise.edgenode;

import java.util.Optional;
import java.util.regex.Pattern;

public final class EntryTypes {
    public static final int MAX_LENGTH = 32;
    /**
     * Starts with a lowercase letter and is 2 to 32 characters long in total.
     */
    private static final Pattern TYPE_PATTERN = Pattern.compile("^[a-z][a-z0-9-]{1,31}$");

    private EntryTypes() {
    }

    @Nullable2
    public static String normalize(@Nullable2 String entryType) {
        // Null and blank strings both become null after stripping.
        if (entryType == null) {
            return null;
        }
        var normalized = entryType.strip();
        return normalized.isEmpty() ? null : normalized;
    }

    public static boolean isValid(@Nullable2 String entryType) {
        // Null and blank count as valid, meaning no type was given.
        return entryType == null || entryType.isBlank() || TYPE_PATTERN.matcher(entryType).matches();
    }

    @Nullable2
    public static String normalizeValid(@Nullable2 String entryType) {
        // Invalid types become null instead of being rejected.
        var normalized = normalize(entryType);
        return isValid(normalized) ? normalized : null;
    }

    /**
     * The given type when it is one an entry can carry (valid and not blank), else empty.
     */
    public static Optional<String> fromName(@Nullable2 String entryType) {
        return Optional.ofNullable(normalizeValid(entryType));
    }
}
