package com.torronix.enterprise.edgenode;

import java.nio.file.Path;
import java.util.Optional;
import java.util.regex.Pattern;

/**
 * Cache identity of a plugin asset: the asset type and the requested version, both validated against
 * the same path pattern.
 *
 * <p>The extension is not part of the identity: it is passed separately and validated as a short
 * alphanumeric string.
 */
public record AssetKey(String type, String version) {

    private static final Pattern TYPE_PATTERN = PathPatterns.TYPE_PATTERN;

    private static final Pattern EXTENSION_PATTERN = Pattern.compile("^[A-Za-z0-9]{1,8}$");

    public static Optional<AssetKey> of(String type, String version) {
        // Type and version share one pattern and both become path segments, so neither can contain
        // anything the pattern rejects, such as separators.
        if (type == null || version == null || !TYPE_PATTERN.matcher(type).matches() || !TYPE_PATTERN.matcher(version).matches()) {
            return Optional.empty();
        }
        return Optional.of(new AssetKey(type, version));
    }

    /**
     * Cache path relative to the disk cache root, with the given extension.
     *
     * @throws IllegalArgumentException if the extension is invalid
     */
    public Path assetPath(String extension) {
        if (!isValidExtension(extension)) {
            throw new IllegalArgumentException("Invalid asset extension: " + extension);
        }
        // For example type "plugin", version "1.2" and extension "jar" give "plugin/1.2.jar" below
        // the cache root.
        return Path.of(type, version + "." + extension);
    }

    /**
     * File name of the asset with the given extension.
     *
     * @throws IllegalArgumentException if the extension is invalid
     */
    public String fileName(String extension) {
        if (!isValidExtension(extension)) {
            throw new IllegalArgumentException("Invalid asset extension: " + extension);
        }
        // For the same key this gives "plugin-1.2.jar", the name sent in Content-Disposition.
        return type + "-" + version + "." + extension;
    }

    static boolean isValidExtension(String extension) {
        return extension != null && EXTENSION_PATTERN.matcher(extension).matches();
    }

    /**
     * Parses a key and its extension from a type directory name and a cache file name. Returns an
     * empty Optional if the file name has no valid extension or the type or version is invalid.
     */
    static Optional<ExtendedAssetKey> parseFileName(String typeDirName, String fileName) {
        if (typeDirName == null || fileName == null) {
            return Optional.empty();
        }
        int dot = fileName.lastIndexOf('.');
        // A leading dot (empty version) or a trailing dot (empty extension) is rejected; the last
        // dot splits, so "1.2.jar" gives version "1.2".
        if (dot <= 0 || dot == fileName.length() - 1) {
            return Optional.empty();
        }
        String version = fileName.substring(0, dot);
        String fileExt = fileName.substring(dot + 1);
        if (!isValidExtension(fileExt)) {
            return Optional.empty();
        }
        // Entries found on disk are checked against the same rules as request keys, so stray files
        // never become cache keys.
        return of(typeDirName, version)
                .map(e -> new ExtendedAssetKey(e, fileExt));
    }

    record ExtendedAssetKey(AssetKey key, String extension) {
    }
}
