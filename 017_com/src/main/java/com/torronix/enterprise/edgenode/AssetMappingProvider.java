/*
 * Builds the asset lookup by walking every asset root and turning each regular, non-hidden file
 * into an AssetMapping. File names are classified by a checksum-like prefix to derive a logical
 * path. The list is wrapped in a DefaultAssetManifest together with a fallback chosen by config.
 * PrefixedAssetLookup prefixes unmapped paths with the app path; UnknownAssetLookup rejects them.
 * Each get() builds a fresh lookup, so the roots are rescanned on every call.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.torronix.ratpack.asset.AssetsConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ratpack.util.Exceptions;

final class AssetMappingProvider implements Provider<AssetLookup> {

    /**
     * Matches a file name that starts with 4 to 32 lowercase letters or digits, at least one of
     * them a digit, then a dot and anything else, e.g. "ab12cd34.app.js" but not "readme.txt".
     */
    private static final Pattern checksummedPattern = Pattern.compile("(?=[a-z]*[0-9])[a-z0-9]{4,32}\\..+");

    /**
     * Like checksummedPattern, but what follows the prefix must itself end in a dot and word
     * characters, captured as "name". For example, "ab12cd34.app.js" yields "app.js", while
     * "ab12cd34.js" fails here because "js" has no dot.
     */
    private static final Pattern checksummedNamePattern = Pattern.compile("(?=[a-z]*[0-9])[a-z0-9]{4,32}\\.(?<name>.+(?:\\.\\w+))");

    /**
     * Has no digit requirement, so "abcd..x" matches as well as "ab12..x".
     */
    private static final Pattern escapedPattern = Pattern.compile("[a-z0-9]{4,32}\\.\\..+");

    private final AssetRoots assetRoots;
    private final AssetsConfig config;
    private final AppPathResolver appPath;

    @Inject
    AssetMappingProvider(AssetRoots assetRoots, AssetsConfig config, AppPathResolver appPath) {
        this.assetRoots = assetRoots;
        this.config = config;
        this.appPath = appPath;
    }

    /**
     * The trailing slash lets request paths be formed by plain concatenation. For example,
     * "/assets" becomes "/assets/", and "css/a.css" then becomes "/assets/css/a.css".
     */
    public AssetLookup createLookup() {
        String path = appPath.resolve(config.getAppPath());
        if (!path.endsWith("/")) {
            path += "/";
        }
        return new DefaultAssetManifest(scanMappings(path), config.isAllowUnknownAssets() ? new PrefixedAssetLookup(path) : new UnknownAssetLookup());
    }

    /**
     * Roots are scanned in list order and files are walked recursively. The same relative path in
     * two roots yields two mappings. The hidden-file filter checks only the file's own name, not
     * its directories.
     */
    private List<AssetMapping> scanMappings(String requestPathPrefix) {
        ImmutableList.Builder<AssetMapping> builder = ImmutableList.builder();
        for (Path assetRoot : assetRoots.roots) {
            Exceptions.uncheck(() -> Files.walk(assetRoot))
                .filter(Files::isRegularFile)
                .filter(file -> !file.getFileName().toString().startsWith("."))
                // skip names with a double dot after the checksum-like prefix
                .filter(file -> !escapedPattern.matcher(file.getFileName().toString()).matches())
                .forEach(file -> {
                    String filename = file.getFileName().toString();
                    Matcher checksummedNameMatcher = checksummedNamePattern.matcher(filename);
                    // For a file directly in the root this is an empty path, so resolving the file
                    // name gives just that name.
                    Path relativeDir = assetRoot.relativize(file.getParent());

                    Optional<String> logicalPath;
                    boolean checksummed = false;
                    // "css/ab12cd34.site.css" is checksummed with logical path "css/site.css".
                    // "ab12cd34.js" is checksummed with no logical path. "logo.png" has no digit
                    // in its prefix, so it is unchecksummed with logical path "logo.png".
                    if (checksummedNameMatcher.matches()) {
                        checksummed = true;
                        logicalPath = Optional.of(checksummedNameMatcher.group("name"));
                    } else if (checksummedPattern.matcher(filename).matches()) {
                        checksummed = true;
                        logicalPath = Optional.empty();
                    } else {
                        logicalPath = Optional.of(filename);
                    }

                    // The logical path stays relative to the root, while the request path below
                    // gets the app path prefix.
                    Optional<String> resolvedLogicalPath = logicalPath.map(it -> toRequestPath(relativeDir.resolve(it)));

                    builder.add(BuildableValue.newBuilder(AssetMapping.class)
                        .file(file)
                        .checksummed(checksummed)
                        .logicalPath(resolvedLogicalPath)
                        .requestPath(requestPathPrefix + toRequestPath(relativeDir.resolve(filename)))
                        .build());
                });
        }
        return builder.build();
    }

    /**
     * Joins the name elements with "/" whatever the file system's separator is, so paths inside a
     * jar file system or on Windows give the same URL form.
     */
    private static String toRequestPath(Path path) {
        return String.join("/", Iterables.transform(path, Path::toString));
    }

    @Override
    public AssetLookup get() {
        return createLookup();
    }

    /**
     * Used when unknown assets are not allowed: resolving any path throws, and no mapping is ever
     * found.
     */
    static final class UnknownAssetLookup implements AssetLookup {

        @Override
        public String resolveAssetPath(String path) {
            throw new IllegalArgumentException("unknown asset: " + path);
        }

        @Override
        public Optional<AssetMapping> findMapping(String requestPath) {
            return Optional.empty();
        }

    }

    /**
     * Used when unknown assets are allowed: any path resolves as the app path prefix plus the
     * path, e.g. "/assets/" + "x.js".
     */
    static final class PrefixedAssetLookup implements AssetLookup {

        private final String prefix;

        PrefixedAssetLookup(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public String resolveAssetPath(String path) {
            return prefix + path;
        }

        @Override
        public Optional<AssetMapping> findMapping(String requestPath) {
            return Optional.empty();
        }

    }

}
