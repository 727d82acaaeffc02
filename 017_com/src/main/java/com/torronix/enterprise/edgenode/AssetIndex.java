package com.torronix.enterprise.edgenode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

/**
 * The in-memory index of the assets in the {@link AssetDiskCache} folder: one entry per key with its
 * file, size and creation time, and the total size of the indexed files.
 */
final class AssetIndex {

    private final Map<AssetKey, AssetIndexEntry> entries = new ConcurrentHashMap<>();

    /**
     * Indexes the asset files found below the cache folder ({@code <type>/<version>.<extension>});
     * other files are left out.
     */
    void load(Path folder) throws IOException {
        try (Stream<Path> typeDirs = Files.list(folder)) {
            for (Path typeDir : typeDirs.filter(Files::isDirectory).toList()) {
                try (Stream<Path> files = Files.list(typeDir)) {
                    for (Path file : files.filter(Files::isRegularFile).toList()) {
                        var parsed = AssetKey.parseFileName(typeDir.getFileName().toString(), file.getFileName().toString());
                        if (parsed.isPresent()) {
                            var attrs = Files.readAttributes(file, BasicFileAttributes.class);
                            put(parsed.get().key(), file, attrs.size(), attrs.creationTime().toInstant());
                        }
                    }
                }
            }
        }
    }

    Optional<AssetIndexEntry> find(AssetKey key) {
        return Optional.ofNullable(entries.get(key));
    }

    /**
     * Replaces any entry of the key.
     */
    void put(AssetKey key, Path path, long size, Instant created) {
        entries.put(key, new AssetIndexEntry(key, path, size, created));
    }

    void remove(AssetKey key) {
        entries.remove(key);
    }

    long totalSize() {
        return entries.values().stream().mapToLong(AssetIndexEntry::size).sum();
    }

    /**
     * A snapshot of the entries, oldest first.
     */
    List<AssetIndexEntry> evictionOrder() {
        return entries.values().stream().sorted(Comparator.comparing(AssetIndexEntry::created)).toList();
    }

    record AssetIndexEntry(AssetKey key, Path path, long size, Instant created) {
    }
}
