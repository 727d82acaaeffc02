/*
 * Connects goal executions to the cache services. Keys arrive as hex strings and reach the
 * services as BuildCacheKey. Outputs go through the one CacheEntryPacker into a file. Each cache
 * access is wrapped by operation, so its failure turns into a result instead of an exception. load
 * and store share withTempFile, which uses the local cache's temporary file store when there is
 * one, and close ends both services.
 */
package com.torronix.maven.caching.goal.cache;

import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.common.logging.Logger;
import com.torronix.maven.common.logging.Loggers;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HexFormat;
import java.util.Map;

import org.a.b.c.a.LocalBuildCacheService;
import org.a.b.BuildCacheKey;
import org.a.b.BuildCacheClient;
import org.build.cache.entity.CacheableEntity;
import org.build.cache.entity.load.result.CacheLookupResult;
import org.build.cache.entity.origin.OriginMetadata;
import org.build.internal.operations.BuildOperationDescriptor;
import org.build.internal.operations.BuildOperationRunner;
import org.build.internal.operations.BuildOperationWork;
import org.buildcache.key.CacheKey;
import org.shared.caching.internal.operations.CacheType;
import org.shared.caching.internal.operations.load.LoadOperationDetails;
import org.shared.caching.internal.operations.load.LoadOperationResult;
import org.shared.caching.internal.operations.store.StoreOperationDetails;
import org.shared.caching.internal.operations.store.StoreOperationResult;
import org.snapshotting.core.fingerprint.FileCollectionFingerprint;

/**
 * The build cache of the goal executions over the local cache and the remote cache (each absent
 * when not enabled): a lookup tries the local cache, then the remote one (a remote hit is kept in
 * the local cache too); a store goes to the local cache and, when pushing is on, to the remote one.
 * Each load and store is a build operation (the cache logger reports them). A failing cache counts
 * as a miss or as not stored, so it never fails the goal.
 */
public class DefaultBuildCache implements BuildCache {

    private static final Logger logger = Loggers.getLogger("gradle.goal.cache");

    /**
     * Only reported through getCacheability; neither load nor store reads it.
     */
    private final CacheabilityLevel cacheability;
    private final LocalBuildCacheService local;
    private final BuildCacheClient remote;
    /**
     * Gates pushing to the remote cache only; loads from it happen whenever a remote client
     * exists.
     */
    private final boolean remoteStore;
    private final CacheEntryPacker packer;
    private final BuildOperationRunner operationRunner;
    /**
     * Stamped into the origin of every entry this build stores.
     */
    private final String buildInvocationId;

    public DefaultBuildCache(CacheabilityLevel cacheability, @Nullable LocalBuildCacheService local, @Nullable BuildCacheClient remote, boolean remoteStore,
                             org.a.b.b.e.a.PackerFileSystemSupport directoryPreparer, org.a.b.b.e.a.FilePermissionAccess fileModes,
                             BuildOperationRunner operationRunner, String buildInvocationId) {
        this.cacheability = cacheability;
        this.local = local;
        this.remote = remote;
        this.remoteStore = remoteStore;
        this.packer = new CacheEntryPacker(directoryPreparer, fileModes);
        this.operationRunner = operationRunner;
        this.buildInvocationId = buildInvocationId;
    }

    @Override
    public CacheabilityLevel getCacheability() {
        return cacheability;
    }

    @Override
    @Nullable
    public CacheLookupResult load(CacheKey key, CacheableEntity entity) {
        // The key text serves as the service key, and its bytes go into the operation details, so
        // it must be even-length hex; otherwise parseHex throws before any operation runs.
        BuildCacheKey entryKey = key::getKey;
        byte[] keyBytes = HexFormat.of().parseHex(key.getKey());
        // A one-element array lets the lambdas hand the result back.
        CacheLookupResult[] result = new CacheLookupResult[1];
        if (local != null) {
            operation(new LoadOperationDetails(CacheType.LOCAL, keyBytes), () -> {
                // A size of -1 means the consumer never ran, reported as (false, 0); a 2048-byte
                // hit gives (true, 2048).
                long[] size = {-1};
                local.loadLocally(entryKey, file -> {
                    size[0] = file.length();
                    result[0] = unpack(entity, file);
                });
                return new LoadOperationResult(size[0] >= 0, Math.max(size[0], 0));
            });
        }
        // The remote cache is tried when the local lookup missed or its unpack failed, since a
        // failure leaves the result null.
        if (result[0] == null && remote != null) {
            operation(new LoadOperationDetails(CacheType.REMOTE, keyBytes), () -> {
                long[] size = {-1};
                withTempFile(entryKey, file -> {
                    // REPLACE_EXISTING lets the download write over a file already at the
                    // temporary path.
                    boolean found = remote.load(entryKey, in -> Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING));
                    if (found) {
                        size[0] = file.length();
                        result[0] = unpack(entity, file);
                        if (local != null) {
                            // The downloaded entry is kept locally only after it unpacked, so a
                            // later lookup finds it in the local cache.
                            local.storeLocally(entryKey, file);
                        }
                    }
                });
                return new LoadOperationResult(size[0] >= 0, Math.max(size[0], 0));
            });
        }
        return result[0];
    }

    @Override
    public void store(CacheKey key, CacheableEntity entity, Map<String, FileCollectionFingerprint> outputFingerprints, long executionTime) {
        // With neither cache there is nothing to write to, so nothing is packed.
        if (local == null && remote == null) {
            return;
        }
        BuildCacheKey entryKey = key::getKey;
        OriginMetadata origin = new OriginMetadata(buildInvocationId, executionTime);
        withTempFile(entryKey, file -> {
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                packer.pack(entity, origin, out);
            } catch (IOException ex) {
                logger.warn("The build cache failed: {}", ex.getMessage());
                return;
            }
            // The remote store runs before the local one, each as its own operation, so a failure
            // in one does not stop the other.
            if (remote != null && remoteStore) {
                operation(new StoreOperationDetails(CacheType.REMOTE, HexFormat.of().parseHex(key.getKey()), file.length()), () -> {
                    remote.store(entryKey, new org.a.b.BuildCacheEntryWriter() {
                        @Override
                        public void writeTo(OutputStream output) throws IOException {
                            // The remote client pulls the packed bytes from the file; getSize
                            // reports the file's current length.
                            Files.copy(file.toPath(), output);
                        }

                        @Override
                        public long getSize() {
                            return file.length();
                        }
                    });
                    return new StoreOperationResult(true);
                });
            }
            if (local != null) {
                operation(new StoreOperationDetails(CacheType.LOCAL, HexFormat.of().parseHex(key.getKey()), file.length()), () -> {
                    local.storeLocally(entryKey, file);
                    return new StoreOperationResult(true);
                });
            }
        });
    }

    /**
     * Closes the local cache (which cleans up its old entries when due) and the remote client.
     */
    @Override
    public void close() {
        if (local != null) {
            local.close();
        }
        if (remote != null) {
            remote.close();
        }
    }

    /**
     * Loader callbacks cannot throw checked exceptions, so an unpack failure is wrapped and
     * reaches operation, which reports it as a miss.
     */
    private CacheLookupResult unpack(CacheableEntity entity, File file) {
        try {
            return packer.unpack(entity, file);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private void withTempFile(BuildCacheKey key, java.util.function.Consumer<File> action) {
        // Without a local cache, the entry's file is made in the system's temporary directory.
        (local != null ? local : new org.a.b.c.a.DefaultBuildCacheTempFileStore(null)).withTempFile(key, action);
    }

    /**
     * Unlike Supplier, a step may throw checked exceptions, which operation catches.
     */
    private interface Step {
        Object run() throws Exception;
    }

    /**
     * Runs one load or store as a build operation; its failure is logged and reported as a miss
     * or as not stored.
     */
    private void operation(Object details, Step step) {
        operationRunner.run(new BuildOperationWork() {
            @Override
            public void execute(org.build.internal.operations.BuildOperationContext context) {
                try {
                    // Only Exception is caught, so an Error still reaches the runner.
                    context.setResult(step.run());
                } catch (Exception ex) {
                    logger.warn("The build cache failed: {}", ex.getMessage());
                    // The failed result matches the kind of operation, chosen by the details'
                    // type, just as describe picks the operation's name.
                    context.setResult(details instanceof LoadOperationDetails ? new LoadOperationResult(false, 0) : new StoreOperationResult(false));
                }
            }

            @Override
            public BuildOperationDescriptor.Builder describe() {
                return BuildOperationDescriptor.describe(details instanceof LoadOperationDetails ? "Load entry from the build cache" : "Store entry in the build cache")
                    .details(details);
            }
        });
    }
}
