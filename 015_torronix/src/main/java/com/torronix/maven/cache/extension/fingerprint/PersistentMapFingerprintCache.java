/*
 * Keeps file fingerprint hashes in an in-memory map keyed by combined hash, and carries them
 * across builds in a file under the mapped storage directory. Build hooks drive the lifecycle.
 * sessionStarted creates the directory and loads the file under a read lock. executionStarted and
 * executionFinished bound the window in which misses are computed through the delegate.
 * buildFinished merges the file's current contents with the in-memory entries and rewrites the
 * file under a write lock. Outside the execution window a miss yields null and nothing is stored.
 */
package com.torronix.maven.cache.extension.fingerprint;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.name.Named;
import com.torronix.annotations.Nullable;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.develocity.agent.maven.spy.hook.BuildEventSpyHook;
import com.torronix.enterprise.locking.LockedFile;
import com.torronix.maven.common.configuration.ConfigurationUtils;
import com.torronix.maven.common.configuration.PathMapper;
import com.torronix.maven.common.inject.MavenExtensionComponent;
import com.torronix.maven.common.logging.Logger2;
import com.torronix.maven.common.logging.LoggerFactory2;
import com.torronix.maven.extension.internal.dep.com.google.common.cache.CacheBuilder;
import com.torronix.maven.extension.internal.dep.org.apache.commons.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Supplier;

import org.apache.maven.execution.MavenSession;
import org.gradle.internal.hash.HashCode;

@MavenExtensionComponent
public class PersistentMapFingerprintCache implements BuildEventSpyHook, FingerprintCache {

    private static final Logger2 LOG = LoggerFactory2.getLogger(PersistentMapFingerprintCache.class);
    static final String DELEGATE_BINDING_NAME = "PersistentMapFingerprintCache.DELEGATE";
    static final String LOCK_FILE_NAME = "cache.lock";

    /**
     * One process-wide map, used by every instance constructed while the shared fingerprint cache
     * setting is enabled.
     */
    private static final ConcurrentMap<HashCode, HashCode> SHARED_CACHE_MAP = createMap();

    private final ConcurrentMap<HashCode, HashCode> fingerprints;
    private final Supplier<Path> storageDirectory;
    private final Supplier<Path> fingerprintsFile;
    private final LockedFile persister;
    private final Provider<FingerprintCache> delegate;

    /**
     * Volatile so that writes made by the lifecycle hooks are seen by threads calling hash.
     */
    private volatile boolean initialized;
    private volatile boolean delegateEnabled;

    private static ConcurrentMap<HashCode, HashCode> createMap() {
        // The map is bounded to 100,000 entries, beyond which the cache evicts. The merged map
        // written to disk is built the same way, so the file never holds more than that.
        return CacheBuilder.newBuilder()
            .maximumSize(100_000)
            .<HashCode, HashCode>build()
            .asMap();
    }

    @Inject
    PersistentMapFingerprintCache(PathMapper storageDirectoryProvider,
                                  @Named(DELEGATE_BINDING_NAME) Provider<FingerprintCache> delegateProvider,
                                  DeprecationHandler deprecationCollector) {
        this.fingerprints = ConfigurationUtils.SHARED_FINGERPRINT_CACHE.isEnabled(deprecationCollector)
            ? SHARED_CACHE_MAP
            : createMap();
        // The path is resolved lazily through suppliers; the directory itself is only created in
        // sessionStarted.
        this.storageDirectory = storageDirectoryProvider.directory("fingerprint-cache/v1");
        this.fingerprintsFile = () -> storageDirectory.get().resolve("fingerprints");
        Logger2 logger = LoggerFactory2.getLogger(LockedFile.class);
        this.persister = new LockedFile(() -> storageDirectory.get().resolve(LOCK_FILE_NAME), logger::warn);
        this.delegate = delegateProvider;
    }

    @Override
    @Nullable
    public HashCode hash(String absolutePath, HashCode key, Supplier<HashCode> callback) {
        // computeIfAbsent records nothing when the function returns null. A miss outside the
        // execution window is therefore retried on the next call rather than cached as absent.
        return fingerprints.computeIfAbsent(key, __ -> {
            if (delegateEnabled) {
                return delegate.get().hash(absolutePath, key, callback);
            } else {
                // Return null here to indicate the value isn't calculated
                return null;
            }
        });
    }

    @Override
    public void executionStarted(MavenSession session) {
        this.delegateEnabled = true;
    }

    @Override
    public void sessionStarted(@Nullable MavenSession session, boolean lateLocking) {
        if (session == null) {
            return;
        }

        try {
            Files.createDirectories(storageDirectory.get());
            // Set before loading, so that an unreadable file still lets buildFinished replace it
            // later.
            initialized = true;
            // The read lock keeps the file from being rewritten while it loads. The IOException is
            // wrapped so it can leave the lambda and reach the catch below, which keeps any
            // entries read before the error.
            persister.readLocked(() -> {
                try {
                    loadEntries(fingerprints);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (Exception e) {
            LOG.warn("Failed to initialize fingerprint cache from '{}'; build will start off with empty cache.", fingerprintsFile.get(), e);
        }
    }

    @Override
    public void executionFinished(MavenSession session) {
        this.delegateEnabled = false;
    }

    @Override
    public void buildFinished() {
        // If the directory was never created, nothing is written.
        if (!initialized) {
            return;
        }
        try {
            persister.writeLocked(() -> {
                // Rereading the file under the write lock picks up entries saved by other builds
                // since this one loaded. In-memory values then win for equal keys.
                ConcurrentMap<HashCode, HashCode> merged = createMap();
                loadExisting(merged);
                merged.putAll(fingerprints);
                saveEntries(merged);
            });
        } catch (Exception e) {
            LOG.warn("Failed to persist fingerprint cache to '{}'; next build will have to recompute new entries.", fingerprintsFile.get(), e);
        }
    }

    private void loadExisting(ConcurrentMap<HashCode, HashCode> merged) {
        try {
            loadEntries(merged);
        } catch (Exception e) {
            // An unreadable existing file is only logged at debug level; the merge goes on with
            // the in-memory entries and overwrites the file.
            LOG.debug("Failed to read existing fingerprint cache from '{}'.", fingerprintsFile.get(), e);
        }
    }

    private void loadEntries(ConcurrentMap<HashCode, HashCode> target) throws IOException {
        if (!Files.exists(fingerprintsFile.get())) {
            return;
        }
        // The format is a 4-byte big-endian entry count, then key/value pairs. Each hash is a
        // one-byte length followed by that many bytes, as written by writeHashCode.
        try (DataInputStream stream = new DataInputStream(new BufferedInputStream(Files.newInputStream(fingerprintsFile.get())))) {
            int length = stream.readInt();
            for (int i = 0; i < length; i++) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // matching the write order.
                target.put(readHashCode(stream), readHashCode(stream));
            }
        }
    }

    private static HashCode readHashCode(DataInputStream in) throws IOException {
        return HashCode.fromBytes(IOUtils.readFully(in, in.readByte()));
    }

    private void saveEntries(ConcurrentMap<HashCode, HashCode> source) {
        try (DataOutputStream stream = new DataOutputStream(new BufferedOutputStream(Files.newOutputStream(fingerprintsFile.get())))) {
            stream.writeInt(source.size());
            for (Map.Entry<HashCode, HashCode> entry : source.entrySet()) {
                writeHashCode(entry.getKey(), stream);
                writeHashCode(entry.getValue(), stream);
            }
        } catch (IOException e) {
            // A partly written file is deleted so the next load does not read fewer pairs than its
            // count. A failed delete is attached as suppressed, and the original error is
            // rethrown.
            try {
                Files.deleteIfExists(fingerprintsFile.get());
            } catch (IOException suppressed) {
                e.addSuppressed(suppressed);
            }
            throw new UncheckedIOException(e);
        }
    }

    private static void writeHashCode(HashCode hash, DataOutputStream out) throws IOException {
        byte[] bytes = hash.toByteArray();
        out.writeByte((byte) bytes.length);
        out.write(bytes);
    }

}
