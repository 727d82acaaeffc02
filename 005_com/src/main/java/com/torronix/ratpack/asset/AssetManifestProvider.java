package com.torronix.ratpack.asset;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.torronix.enterprise.buildcachenode.Buildable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.torronix.enterprise.edgenode.AppPathResolver;

import ratpack.util.Exceptions;

final class AssetManifestProvider implements Provider {

    /**
     * A stem of 4 to 32 lowercase letters or digits, at least one of them a digit, before a dot
     * counts as a checksum. For example, "a1b2c3d4.js" matches and "readme.txt" does not.
     */
    private static final Pattern HASHED_NAME_PATTERN = Pattern.compile("(?=[a-z]*[0-9])[a-z0-9]{4,32}\\..+");
    /**
     * The logical name needs at least two dot-separated parts after the checksum.
     * "a1b2c3d4.app.js" gives "app.js", "a1b2c3d4.js" gives nothing, and "style.min.css" is
     * not checksummed.
     */
    private static final Pattern LOGICAL_NAME_PATTERN = Pattern.compile("(?=[a-z]*[0-9])[a-z0-9]{4,32}\\.(?<name>.+(?:\\.\\w+))");

    // a checksum directly followed by ".."
    private static final Pattern HASHED_DOTDOT_PATTERN = Pattern.compile("[a-z0-9]{4,32}\\.\\..+");

    private final AssetsConfig config;
    private final AssetRoots roots;
    private final AppPathResolver appPath;

    @Inject
    AssetManifestProvider(AssetRoots assetsRoots, AssetsConfig config, AppPathResolver appPath) {
        this.roots = assetsRoots;
        this.config = config;
        this.appPath = appPath;
    }

    public AssetManifest createManifest() {
        // ensure public path always ends with a slash
        String requestPathPrefix = appPath.resolve(config.getAppPath());
        // For example, "/assets" becomes "/assets/", so that joining it with a file path never
        // merges two segments.
        requestPathPrefix = requestPathPrefix.endsWith("/") ? requestPathPrefix : requestPathPrefix + "/";

        List<AssetMapping> mappings = scanAssets(requestPathPrefix);
        // Lookups of assets not found by the scan go here. Either way, find returns empty.
        AssetManifest fallback = config.isAllowUnknownAssets() ? new PrefixedAssetManifest(requestPathPrefix) : new UnknownAssetManifest();
        return new DefaultAssetManifest(mappings, fallback);
    }

    private List<AssetMapping> scanAssets(String requestPathPrefix) {
        ImmutableList.Builder<AssetMapping> assetBuilder = ImmutableList.builder();
        // Roots are scanned in order. A file path present in two roots yields two mappings with
        // the same request path.
        for (Path dir : roots.roots) {
            Exceptions.uncheck(() -> Files.walk(dir))
                // only consider actual files
                .filter(p -> Files.isRegularFile(p))
                // skip hidden files
                .filter(p -> !p.getFileName().toString().startsWith("."))
                // skip names where the checksum is followed by ".."
                .filter(p -> !HASHED_DOTDOT_PATTERN.matcher(p.getFileName().toString()).matches())
                .forEach(assetFile -> {
                    String fileName = assetFile.getFileName().toString();
                    Matcher matcher = LOGICAL_NAME_PATTERN.matcher(fileName);
                    // This is empty for files directly in the root.
                    Path assetSubPath = dir.relativize(assetFile.getParent());

                    // by default, assets are not checksummed
                    boolean checksummed = false;
                    Optional<String> logicalNameOpt;

                    if (matcher.matches()) {
                        checksummed = true;
                        logicalNameOpt = Optional.of(matcher.group("name"));
                    } else if (HASHED_NAME_PATTERN.matcher(fileName).matches()) {
                        // checksummed, but without a logical name
                        checksummed = true;
                        logicalNameOpt = Optional.empty();
                    } else {
                        logicalNameOpt = Optional.of(fileName);
                    }

                    Optional<String> logicalOpt = logicalNameOpt.map(n -> toSlashPath(assetSubPath.resolve(n)));
                    // For example, root/js/a1b2c3d4.app.js with prefix "/assets/" gives request
                    // path "/assets/js/a1b2c3d4.app.js" and logical path "js/app.js". The request
                    // path always keeps the checksummed file name.
                    String requestPath = requestPathPrefix + toSlashPath(assetSubPath.resolve(fileName));

                    assetBuilder.add(((ImmutableAssetMapping.ImmutableAssetMappingBuilder) Buildable.builderFor(AssetMapping.class))
                        .setFile(assetFile)
                        .setChecksummed(checksummed)
                        .setOptionalLogicalPath(logicalOpt)
                        .setRequestPath(requestPath)
                        .build());
                });
        }
        return assetBuilder.build();
    }

    private static String toSlashPath(Path path) {
        // joins the path elements with '/' regardless of the platform's separator
        return String.join("/", Iterables.transform(path, Path::toString));
    }

    @Override
    public Object get() {
        // Each call rescans the file system.
        return createManifest();
    }

    /**
     * toUrl throws for every path, so any asset missing from the scan fails when its URL is
     * requested.
     */
    private static final class UnknownAssetManifest implements AssetManifest {
        @Override
        public String toUrl(String assetPath) {
            throw new IllegalArgumentException("unknown asset: " + assetPath);
        }

        @Override
        public Optional<AssetMapping> find(String requestPath) {
            return Optional.empty();
        }
    }

    /**
     * Builds URLs for unlisted assets by plain concatenation, without checking that the file
     * exists.
     */
    private static final class PrefixedAssetManifest implements AssetManifest {
        private final String prefix;

        PrefixedAssetManifest(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public String toUrl(String assetPath) {
            return prefix + assetPath;
        }

        @Override
        public Optional<AssetMapping> find(String requestPath) {
            return Optional.empty();
        }
    }
}
