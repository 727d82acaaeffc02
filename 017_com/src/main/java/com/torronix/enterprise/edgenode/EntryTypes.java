package com.torronix.enterprise.edgenode;

import com.github.packageurl.PackageURL;

import java.util.Optional;
import java.util.Set;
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

    /**
     * The entry type of the given name whose entries carry a package URL identity: a standard package
     * URL type (written: no part named the entry types with an identity; an identity is the entry's
     * package URL).
     */
    public static Optional<String> fromName(String name) {
        return STANDARD_PURL_TYPES.contains(name) ? Optional.of(name) : Optional.empty();
    }

    private static final Set<String> STANDARD_PURL_TYPES = Set.of(PackageURL.StandardTypes.BITBUCKET, PackageURL.StandardTypes.CARGO,
        PackageURL.StandardTypes.COMPOSER, PackageURL.StandardTypes.DEBIAN, PackageURL.StandardTypes.DOCKER, PackageURL.StandardTypes.GEM,
        PackageURL.StandardTypes.GENERIC, PackageURL.StandardTypes.GITHUB, PackageURL.StandardTypes.GOLANG, PackageURL.StandardTypes.HEX,
        PackageURL.StandardTypes.MAVEN, PackageURL.StandardTypes.NPM, PackageURL.StandardTypes.NUGET, PackageURL.StandardTypes.PYPI,
        PackageURL.StandardTypes.RPM);

    @Nullable2
    public static String normalizeValid(@Nullable2 String entryType) {
        // Invalid types become null instead of being rejected.
        var normalized = normalize(entryType);
        return isValid(normalized) ? normalized : null;
    }
}
