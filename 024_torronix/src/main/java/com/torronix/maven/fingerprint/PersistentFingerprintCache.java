/*
 * Puts an in-memory, size-bounded map from key hash to fingerprint hash in front of a delegate
 * cache and saves that map to a file under a file lock. start creates the directory and loads the
 * file into the map under the read lock. fingerprint answers from the map or asks the delegate.
 * stop re-reads the file, overlays the in-memory entries and rewrites the file under the write
 * lock.
 */
package com.torronix.maven.fingerprint;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.inject.ProviderAnnotation;
import com.torronix.maven.common.lock.FileLock;
import com.torronix.maven.common.logging.Log;
import com.torronix.maven.common.logging.LoggerFactory;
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
import org.tooling.execution.hash.Hash;
import org.tooling.internal.fingerprint.classpath.impl.FingerprintCache;

@ProviderAnnotation
class PersistentFingerprintCache implements FingerprintCache, Startable {

    private final static Log LOGGER = LoggerFactory.getLogger(PersistentFingerprintCache.class);

    /**
     * Name of the binding that supplies the delegate cache injected into the constructor.
     */
    final static String DELEGATE_KEY = "PersistentMapFingerprintCache.DELEGATE";
    private final static String LOCK_FILE_NAME = "cache.lock";

    private final static ConcurrentMap<Hash, Hash> STATIC_CACHE = createCache();

    private static ConcurrentMap<Hash, Hash> createCache() {
        // Each map is bounded at 100,000 entries and evicts beyond that, so both the in-memory map
        // and the merged map written at stop stay within that bound.
        return CacheBuilder.newBuilder().maximumSize(100_000).<Hash, Hash> build().asMap();
    }

    private final ConcurrentMap<Hash, Hash> fingerprints;

    private final Path cacheDir;
    private final Path fingerprintsFile;
    private final FileLock lock;

    // computes the fingerprints that are not in the map yet
    private final FingerprintCache delegate;

    @Inject
    PersistentFingerprintCache(StorageDirectoryProvider storageDirectoryProvider, @Named(DELEGATE_KEY) final FingerprintCache delegate) {
        boolean useStaticCaches = Boolean.getBoolean("gradle.internal.useStaticCaches");

        // With the static-caches system property set to true, all instances in the JVM share one
        // map; otherwise each instance gets its own.
        this.fingerprints = useStaticCaches ? STATIC_CACHE : createCache();
        this.cacheDir = storageDirectoryProvider.getStorageDirectory().toPath().resolve("fingerprint-cache/v1");
        this.fingerprintsFile = cacheDir.resolve("fingerprints");
        this.lock = new FileLock(cacheDir.resolve(LOCK_FILE_NAME).toFile());
        this.delegate = delegate;
    }

    @Nullable
    @Override
    public Hash fingerprint(String path, Hash key, Function<Hash, Hash> hasher) {
        // On a miss the delegate computes the value, which is stored under the key; if it returns
        // null, nothing is stored and the next call asks the delegate again.
        return fingerprints.computeIfAbsent(key, k -> delegate.fingerprint(path, key, hasher));
    }

    @Override
    public void start() throws StartingException {
        try {
            Files.createDirectories(cacheDir);
        } catch(IOException e) {
            throw new StartingException(String.format("Could not create cache directory '%s' for fingerprint cache.", cacheDir.toAbsolutePath()), e);
        }

        lock.runWithReadLock(() -> {
            loadFrom(this.fingerprints);
        });
    }

    @Override
    public void stop() {
        lock.runWithWriteLock(() -> {
            ConcurrentMap<Hash, Hash> merged = createCache();
            // Re-reading the file before writing keeps entries saved since this instance loaded
            // it; putAll after the load makes the in-memory value win when both hold the same key.
            loadFrom(merged);
            merged.putAll(fingerprints);
            saveTo(merged);
        });
    }

    private void loadFrom(ConcurrentMap<Hash, Hash> target) {
        if(!Files.exists(fingerprintsFile)) {
            return;
        }
        try(DataInputStream in = new DataInputStream(new BufferedInputStream(Files.newInputStream(fingerprintsFile)))) {
            // The file layout is an int entry count, then for each entry the key hash and the
            // value hash in turn. A read error is caught below and logged, and entries read before
            // the error stay in the target.
            int entries = in.readInt();
            for(int i = 0; i < entries; i++) {
                target.put(readHash(in), readHash(in));
            }
        } catch(Exception e) {
            LOGGER.warn("Failed to read fingerprint cache", e);
        }
    }

    private Hash readHash(DataInputStream in) throws IOException {
        byte hashSize = in.readByte();
        // Each hash is stored as a length byte followed by that many bytes, so a 16-byte hash
        // takes 17 bytes and an entry of two such hashes takes 34.
        byte[] bytes = new byte[hashSize];
        in.readFully(bytes);
        return Hash.fromBytes(bytes);
    }

    private void saveTo(ConcurrentMap<Hash, Hash> source) {
        try(DataOutputStream out = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(fingerprintsFile)))) {
            out.writeInt(source.size());
            for(Map.Entry<Hash, Hash> entry : source.entrySet()) {
                writeHash(entry.getKey(), out);
                writeHash(entry.getValue(), out);
            }
        } catch(IOException e) {
            LOGGER.warn("Failed to write fingerprint cache", e);
        }
    }

    private void writeHash(Hash hash, DataOutputStream out) throws IOException {
        byte[] bytes = hash.toBytes();
        byte size = (byte) bytes.length;
        out.writeByte(size);
        out.write(bytes);
    }

}
