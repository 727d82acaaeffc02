/*
 * Memory-backed fingerprint cache that sits in front of a named delegate cache and persists its
 * entries across builds. Lookups use an in-memory map bounded at 100000 entries. On a miss the
 * delegate computes the value, and the result is stored. start() creates the cache directory and
 * loads the entries file under a cross-process lock. stop() takes the write lock, rereads the
 * file, overlays the in-memory entries and writes the merged map back. Other processes' entries
 * therefore survive, and this process's values win on equal keys.
 */
package com.torronix.maven.fingerprint;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.torronix.maven.common.component.FingerprintCacheComponent;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.lock.CrossProcessLock;
import com.torronix.maven.common.logging.LeveledLog;
import com.torronix.maven.common.logging.LoggingLifecycleParticipant;
import com.torronix.maven.extension.internal.dep.com.google.common.cache.CacheBuilder;
import com.torronix.nullability.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

import org.codehaus.plexus.personality.plexus.lifecycle.phase.Startable;
import org.codehaus.plexus.personality.plexus.lifecycle.phase.StartingException;
import org.snapshotting.caching.file.content.hashing.FingerprintCache;
import org.snapshotting.core.hash.HashCode;

@FingerprintCacheComponent
class PersistentFingerprintCache implements FingerprintCache, Startable {

    private static final LeveledLog logger = LoggingLifecycleParticipant.getLogger(PersistentFingerprintCache.class);

    static final String DELEGATE_NAME = "PersistentMapFingerprintCache.DELEGATE";

    private static final String lockFileName = "cache.lock";

    /**
     * Once the size bound is exceeded, the cache evicts entries; the map view is what callers use
     * for lookups and stores.
     */
    private static ConcurrentMap<HashCode, HashCode> newEntryMap() {
        return CacheBuilder.newBuilder()
            .maximumSize(100000)
            .<HashCode, HashCode>build()
            .asMap();
    }

    /**
     * Lives for the whole JVM; used only when the static-cache system property is true.
     */
    private static final ConcurrentMap<HashCode, HashCode> sharedEntries = newEntryMap();

    private final ConcurrentMap<HashCode, HashCode> entries;

    private final Path cacheDirectory;
    private final Path fingerprintsFile;

    private final CrossProcessLock cacheLock;
    private final FingerprintCache delegate;

    @Inject
    PersistentFingerprintCache(StorageDirectoryProvider storageDirectoryProvider, @Named(DELEGATE_NAME) FingerprintCache delegate) {
        // With the property set, every instance shares one map, so entries outlive a single
        // instance. Otherwise each instance starts empty.
        this.entries = !Boolean.getBoolean("gradle.internal.useStaticCaches") ? newEntryMap() : sharedEntries;
        // Entries live in "fingerprint-cache/v1/fingerprints" under the storage directory, with
        // the lock file beside them.
        this.cacheDirectory = storageDirectoryProvider.getDirectory().toPath().resolve("fingerprint-cache/v1");
        this.fingerprintsFile = cacheDirectory.resolve("fingerprints");
        this.cacheLock = new CrossProcessLock(cacheDirectory.resolve(lockFileName).toFile());
        this.delegate = delegate;
    }

    @Nullable
    @Override
    public HashCode getOrCompute(String filePath, HashCode key, Function<HashCode, HashCode> computation) {
        // If the delegate returns null, ConcurrentMap.computeIfAbsent stores nothing, so the next
        // call for that key asks the delegate again.
        return entries.computeIfAbsent(key, k -> delegate.getOrCompute(filePath, key, computation));
    }

    @Override
    public void start() throws StartingException {
        try {
            // The directory has to exist before the lock runs, because the lock file sits inside
            // it.
            Files.createDirectories(cacheDirectory);
        } catch (IOException e) {
            throw new StartingException(String.format("Could not create cache directory '%s' for fingerprint cache.", cacheDirectory.toAbsolutePath()), e);
        }
        cacheLock.runExclusively(() -> loadEntries(entries));
    }

    @Override
    public void stop() {
        // Merge with what is stored on disk before writing back
        cacheLock.runExclusivelyForWrite(() -> {
            // The merge uses a fresh bounded map, so the written file holds at most 100000
            // entries.
            ConcurrentMap<HashCode, HashCode> newEntries = newEntryMap();
            loadEntries(newEntries);
            newEntries.putAll(entries);
            saveEntries(newEntries);
        });
    }

    /**
     * File layout: an int entry count, then key and value pairs of length-prefixed hashes. A
     * missing file leaves the map unchanged. Any read error is logged at debug level and ends
     * loading, and pairs read before the failure stay in the map.
     */
    private void loadEntries(ConcurrentMap<HashCode, HashCode> entries) {
        if (!Files.exists(fingerprintsFile)) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(fingerprintsFile)))) {
            int entryCount = in.readInt();
            for(int i = 0; i < entryCount; i++) {
                entries.put(readHash(in), readHash(in));
            }
        } catch (Exception e) {
            logger.debug("Failed to read fingerprint cache", e);
        }
    }

    private HashCode readHash(DataInputStream in) throws IOException {
        // The length is one signed byte, so the format holds hashes of up to 127 bytes.
        byte size = in.readByte();
        byte[] bytes = new byte[size];
        in.readFully(bytes);
        return HashCode.fromBytes(bytes);
    }

    private void saveEntries(ConcurrentMap<HashCode, HashCode> newEntries) {
        // Opening the file truncates it. Write failures are logged at debug level and are not
        // rethrown, so stop() still completes.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(fingerprintsFile)))) {
            // The count goes first so loadEntries knows how many pairs to read.
            out.writeInt(newEntries.size());
            for (Map.Entry<HashCode, HashCode> entry : newEntries.entrySet()) {
                writeHash(entry.getKey(), out);
                writeHash(entry.getValue(), out);
            }
        } catch (IOException e) {
            logger.debug("Failed to write fingerprint cache", e);
        }
    }

    private void writeHash(HashCode hash, DataOutputStream out) throws IOException {
        byte[] bytes = hash.asBytes();
        byte size = ((byte) bytes.length);
        out.writeByte(size);
        out.write(bytes);
    }
}
