/*
 * Answers asset lookups from a fixed list of mappings, indexed two ways at construction: by
 * logical path for building URLs and by request path for serving. Logical paths it doesn't know go
 * to a fallback manifest, while unknown request paths give an empty result. Conflicting entries
 * fail construction, so a bad asset set is caught once rather than per request.
 */
package com.torronix.ratpack.asset;

import com.google.common.base.Function;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

final class DefaultAssetManifest implements AssetManifest {

    private final Map<String, AssetMapping> byAssetPath;
    private final Map<String, AssetMapping> byRequestPath;
    private final AssetManifest onUnknown;

    DefaultAssetManifest(List<AssetMapping> assets, AssetManifest onUnknown) {
        // Only mappings with a logical path can be URL targets; the rest are still reachable by
        // request path.
        this.byAssetPath = indexBy(
            assets.stream().filter(mapping -> mapping.getLogicalPath().isPresent()).collect(Collectors.toList()), 
            mapping -> mapping.getLogicalPath().orElseThrow(),
            "logical path"
        );
        this.byRequestPath = indexBy(assets, AssetMapping::getRequestPath, "request path");

        this.onUnknown = onUnknown;
    }

    private static <T> Map<T, AssetMapping> indexBy(List<AssetMapping> assets, Function<AssetMapping, T> by, String desc) {
        Map<T, AssetMapping> result = new HashMap<>(assets.size());
        assets.forEach(mapping -> {
            T path = by.apply(mapping);
            // The first mapping for a key is kept; a repeat is allowed only when isSameAsset
            // holds, otherwise both files are named in the error.
            AssetMapping other = result.putIfAbsent(path, mapping);
            if (other != null && !isSameAsset(mapping, other)) {
                throw new IllegalStateException("Overlapping assets for " + desc + " " + path + ": " + List.of(describeMapping(mapping), describeMapping(other)));
            }
        });
        return result;
    }

    private static String describeMapping(AssetMapping m) {
        // Files inside a zip file system print as the file system, then '!', then the entry, so
        // the archive shows in the error.
        FileSystem fileSystem = m.getFile().getFileSystem();
        if (fileSystem.equals(FileSystems.getDefault())) {
            return m.getFile().toString();
        } else {
            return fileSystem + "!" + m.getFile();
        }
    }

    /**
     * Both sides must be checksummed, so two unchecksummed files with equal paths still count as
     * an overlap.
     */
    private static boolean isSameAsset(AssetMapping a, AssetMapping b) {
        return a.isChecksummed() && b.isChecksummed()
            && a.getLogicalPath().equals(b.getLogicalPath())
            && a.getRequestPath().equals(b.getRequestPath());
    }

    @Override
    public String toUrl(String assetPath) {
        AssetMapping asset = byAssetPath.get(assetPath);
        return (asset == null) ? onUnknown.toUrl(assetPath) : asset.getRequestPath();
    }

    @Override
    public Optional<AssetMapping> find(String requestPath) {
        return Optional.ofNullable(byRequestPath.get(requestPath));
    }

    @Override
    public String toString() {
        return "DefaultAssetManifest{" +
            "byAssetPath=" + byAssetPath +
            ", byRequestPath=" + byRequestPath +
            ", onUnknown=" + onUnknown +
            '}';
    }
}
