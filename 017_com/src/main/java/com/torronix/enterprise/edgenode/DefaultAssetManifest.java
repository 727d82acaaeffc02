/*
 * Answers asset lookups from two maps built once at construction, one keyed by logical path and
 * one keyed by request path. Mappings without a logical path are left out of the first map but are
 * still indexed by request path. Construction fails if two mappings share a key, unless both are
 * checksummed and agree on both paths. A logical path with no entry goes to the fallback lookup,
 * while an unknown request path gives an empty Optional.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Function;

import java.nio.file.FileSystems;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * An {@link AssetLookup} that uses predetermined maps to do its work.
 */
final class DefaultAssetManifest implements AssetLookup {

    private final Map<String, AssetMapping> byAssetPath;
    private final Map<String, AssetMapping> byRequestPath;

    private final AssetLookup fallback;

    DefaultAssetManifest(List<AssetMapping> mappings, AssetLookup onUnknown) {
        this.byAssetPath = indexBy(mappings.stream().filter(m -> m.getLogicalPath().isPresent()).collect(Collectors.toList()), m -> m.getLogicalPath().orElseThrow(), "logical path");
        this.byRequestPath = indexBy(mappings, AssetMapping::getRequestPath, "request path");
        this.fallback = onUnknown;
    }

    /**
     * putIfAbsent keeps the first mapping for each key. A compatible later duplicate is dropped
     * without notice; an incompatible one throws, and the message names both files. For example,
     * two checksummed mappings with equal logical and request paths pass, but if either one is not
     * checksummed they throw.
     */
    private static <T> Map<T, AssetMapping> indexBy(List<AssetMapping> mappings, Function<AssetMapping, T> by, String desc) {
        Map<T, AssetMapping> map = new HashMap<>(mappings.size());
        mappings.forEach(m -> {
            T key = by.apply(m);
            AssetMapping prev = map.putIfAbsent(key, m);

            if (prev != null && !isCompatible(m, prev)) {
                throw new IllegalStateException("Overlapping assets for " + desc + " " + key + ": " + List.of(describe(m), describe(prev)));
            }
        });

        return map;
    }

    /**
     * A file on a non-default file system is shown with its file system prefixed, followed by a
     * "!" separator.
     */
    private static String describe(AssetMapping m) {
        if (m.getFile().getFileSystem().equals(FileSystems.getDefault())) {
            return m.getFile().toString();
        } else {
            return m.getFile().getFileSystem() + "!" + m.getFile();
        }
    }

    private static boolean isCompatible(AssetMapping m1, AssetMapping m2) {
        return m1.isChecksummed() && m2.isChecksummed()
            && m1.getLogicalPath().equals(m2.getLogicalPath())
            && m1.getRequestPath().equals(m2.getRequestPath());
    }

    @Override
    public String resolveAssetPath(String assetPath) {
        AssetMapping m = byAssetPath.get(assetPath);
        if (m == null) {
            // An unknown logical path does not fail here; the fallback lookup decides the result.
            return fallback.resolveAssetPath(assetPath);
        }
        return m.getRequestPath();
    }

    @Override
    public Optional<AssetMapping> findMapping(String requestPath) {
        return Optional.ofNullable(byRequestPath.get(requestPath));
    }

    @Override
    public String toString() {
        return "DefaultAssetManifest{" +
            "byAssetPath=" + byAssetPath +
            ", byRequestPath=" + byRequestPath +
            ", onUnknown=" + fallback +
            '}';
    }
}
