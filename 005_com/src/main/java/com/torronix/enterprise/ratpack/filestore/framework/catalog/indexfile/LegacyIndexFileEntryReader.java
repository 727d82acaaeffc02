/*
 * Loads the entries recorded in an older index file as a Ratpack promise. V2 files are
 * deserialized straight into entries; V0 plain text and V1 gzipped text hold one key per line, so
 * each key is turned into an entry by the entry factory, reading from the filesystem in batches on
 * blocking threads. Items whose key is not valid are dropped with a warning, and any failure is
 * wrapped in a ReadFailure that names the version.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

import com.esotericsoftware.kryo.kryo5.io.Input;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.torronix.enterprise.buildcachenode.CancellationToken;
import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.StoreEntryFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.exec.Throttle;
import ratpack.exec.util.ParallelBatch;
import ratpack.func.Predicate;

class LegacyIndexFileEntryReader {

    private static final Logger logger = LoggerFactory.getLogger(LegacyIndexFileEntryReader.class);

    private static final BiConsumer<Duration, IndexFileVersion> logReadDuration = (duration, version) ->
        logger.info("Took {} ms to read the index {} file.", duration.toMillis(), version);

    private static final Predicate<List<?>> nonEmptyList = list -> !list.isEmpty();

    /**
     * Built as an Operation so nextOpIf can run it as a side step; the list then passes through
     * unchanged.
     */
    private static final BiFunction<List<?>, IndexFileVersion, ? extends Operation> logDiscoveredEntries = (list, version) -> Operation.of(() ->
        logger.info("Discovered {} entries in the old index {} file.", list.size(), version)
    );

    private final StoreEntryFactory entryFactory;
    private final LegacyIndexFileSerializer serializationService;
    private final CancellationToken cancellationToken;
    /**
     * Largest number of keys handed to one blocking read; longer key lists are split into
     * partitions of this size.
     */
    private final int maxBatchSize;

    LegacyIndexFileEntryReader(StoreEntryFactory entryFactory, LegacyIndexFileSerializer legacyIndexFileSerializationService, CancellationToken cancellationToken, int maxMigrationCacheEntryBatchSize) {
        this.entryFactory = entryFactory;
        this.serializationService = legacyIndexFileSerializationService;
        this.cancellationToken = cancellationToken;
        this.maxBatchSize = maxMigrationCacheEntryBatchSize;
    }

    /**
     * Any error from reading is wrapped so callers see which index version failed, with the
     * original error kept as the cause.
     */
    Promise<List<StoredFileInfo>> read(IndexFileLocation indexFile) {
        return readByVersion(indexFile)
            .flatMapError(cause -> Promise.<List<StoredFileInfo>>error(new ReadFailure(indexFile, cause)));
    }

    private Promise<List<StoredFileInfo>> readByVersion(IndexFileLocation file) {
        IndexFileVersion version = file.version;

        logger.info("Reading index file version {}.", version);

        // V2 already holds full entries, so no filesystem lookup follows; older versions yield
        // only keys, which must each be resolved to an entry, and that step is skipped when no
        // keys were found.
        if (version.isVersion2OrLater()) {
            return readStoreEntries(file)
                .nextOpIf(nonEmptyList, list -> logDiscoveredEntries.apply(list, version));
        } else {
            return readStoreKeys(file)
                .nextOpIf(nonEmptyList, list -> logDiscoveredEntries.apply(list, version))
                .flatMapIf(List::isEmpty,
                    list -> Promise.value(Collections.emptyList()),
                    list -> readEntriesInBatches(list)
                        .time(d -> logger.info("Reading attributes of entries from the filesystem took {} ms.", d.toMillis()))
                );
        }
    }

    private Promise<List<StoredFileInfo>> readStoreEntries(IndexFileLocation indexFile) {
        IndexFileVersion version = indexFile.version;

        // Two guards: key-based versions are rejected first, then any entry-based version other
        // than V2, because only the V2 layout is deserialized here.
        if (version.isStoreKeyBased()) {
            return Promise.error(new IllegalArgumentException(String.format("Index file version %s is not store entry based!", version)));
        }

        if (version != IndexFileVersion.V2) {
            return Promise.error(new IllegalArgumentException(String.format("Index file version %s is not supported!", version)));
        }

        // Deserialization runs on a blocking thread, and the logged time covers both reading and
        // filtering.
        return Blocking.get(() ->
            LegacyIndexFileEntryReader.validEntries(deserializeEntries(indexFile.path))
        ).time(duration -> logReadDuration.accept(duration, version));
    }

    private static List<StoredFileInfo> validEntries(List<StoredFileInfo> entries) {
        return filterValid(entries, StoredFileInfo::getKey);
    }

    /**
     * Keeps the items whose extracted key reports itself valid, preserving order; for example, 10
     * entries with 2 invalid keys return 8 and log "2 of 10".
     */
    private static <T> List<T> filterValid(List<T> all, Function<T, StoreKey> storeKeyExtractor) {
        List<T> list = all.stream()
            .filter(entry -> storeKeyExtractor.apply(entry).isValid())
            .toList();

        int invalidCount = all.size() - list.size();
        if (invalidCount > 0) {
            logger.warn("{} of {} index file entries were invalid and were filtered out", invalidCount, all.size());
        }
        return list;
    }

    private Promise<List<StoreKey>> readStoreKeys(IndexFileLocation indexFile) {
        IndexFileVersion version = indexFile.version;

        if (version.isStoreEntryBased()) {
            return Promise.error(new IllegalArgumentException(String.format("Index file version %s is not store key based!", version)));
        }

        // The per-version read promise is built inside flatten, and the timing wraps the whole
        // read including key validation.
        return Promise.flatten(() ->
            {
                Promise<List<StoreKey>> keysPromise;
                switch (version) {
                    case V1:
                        keysPromise = Blocking.get(() -> LegacyIndexFileEntryReader.readGzippedStoreKeys(indexFile.path));
                        break;
                    case V0:
                        keysPromise = Blocking.get(() -> LegacyIndexFileEntryReader.readStoreKeysFromText(indexFile.path));
                        break;
                    default:
                        keysPromise = Promise.error(EnumErrors.unsupported(version));
                        break;
                }

                // Invalid keys are dropped here, before any entry is created for them.
                return keysPromise.map(LegacyIndexFileEntryReader::validKeys);
            }
        ).time(duration -> logReadDuration.accept(duration, version));
    }

    private static List<StoreKey> validKeys(List<StoreKey> keys) {
        return filterValid(keys, Function.identity());
    }

    private Promise<List<StoredFileInfo>> readEntriesInBatches(List<StoreKey> storeKeys) {
        logger.debug("Configured cache entry batch size per thread is {}", maxBatchSize);
        // A short list uses one blocking read. For example, with a batch size of 500, 1200 keys
        // become partitions of 500, 500 and 200 read in parallel, with at most as many running at
        // once as the exec controller has threads.
        if (storeKeys.size() <= maxBatchSize) {
            return readEntries(storeKeys);
        } else {
            Throttle throttle = Throttle.ofSize(ExecController.require().getNumThreads());
            // Lists.partition and Iterables.transform both produce views, so each batch promise is
            // created only as ParallelBatch iterates them.
            Iterable<Promise<List<StoredFileInfo>>> cacheEntryBatches = Iterables.transform(
                Lists.partition(storeKeys, maxBatchSize),
                list -> readEntries(list).throttled(throttle)
            );
            // yield returns the batch results in partition order, and the lists are then
            // concatenated, so the entries keep the order of the keys.
            return ParallelBatch.of(cacheEntryBatches)
                .yield()
                .map(resultList -> resultList.stream()
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList())
                );
        }
    }

    /**
     * Keys for which the factory returns null are dropped, so the result can be shorter than the
     * input; the cancellation token is checked when the blocking work yields.
     */
    private Promise<List<StoredFileInfo>> readEntries(List<StoreKey> keys) {
        return Blocking.get(() ->
            keys.stream()
                .map(this::createEntry)
                .filter(Objects::nonNull)
                .collect(Collectors.toList()))
            .onYield(cancellationToken::checkCancelled);
    }

    @Nullable2
    private StoredFileInfo createEntry(StoreKey key) {
        return entryFactory.create(key);
    }

    private List<StoredFileInfo> deserializeEntries(Path path) throws IOException {
        // Try-with-resources closes the file stream whether deserialization succeeds or throws.
        try (Input input = new Input(Files.newInputStream(path))) {
            return serializationService.read(new Input(input));
        }
    }

    /**
     * V1 layout: gzip-compressed UTF-8 text with one key per line, read line by line; keys are
     * taken unchecked and validated later.
     */
    private static List<StoreKey> readGzippedStoreKeys(Path path) throws IOException {
        try (InputStream fileStream = Files.newInputStream(path);
             BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(fileStream), StandardCharsets.UTF_8))) {
            List<StoreKey> storeKeys = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                storeKeys.add(StoreKey.ofUnchecked(line));
            }
            return storeKeys;
        }
    }

    /**
     * V0 layout: plain UTF-8 text with one key per line, read fully into memory at once.
     */
    private static List<StoreKey> readStoreKeysFromText(Path path) throws IOException {
        return Files.readAllLines(path, StandardCharsets.UTF_8).stream()
            .map(StoreKey::ofUnchecked)
            .toList();
    }

    static class ReadFailure extends RuntimeException {

        private ReadFailure(IndexFileLocation indexFile, Throwable cause) {
            // The super call enables suppression but turns off stack trace capture, so the wrapped
            // cause carries the useful trace.
            super("Failed to deserialize index " + indexFile.version + " file", cause, true, false);
        }

    }
}
