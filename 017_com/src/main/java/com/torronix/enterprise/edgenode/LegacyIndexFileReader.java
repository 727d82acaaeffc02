/*
 * Turns a legacy index file into keyed store entries for the catalog migration. read() delegates
 * to readFile and wraps any failure in IndexFileDeserializationException, which the migration
 * service catches so it can fall back to listing the store. V2 files are deserialized as whole
 * entries by the Kryo codec, while V0 and V1 files hold one key per line, plain or GZIP. Each
 * valid key from those files is turned into an entry by the entry factory. File reads and entry
 * creation run on blocking threads, and key loading is split into batches of maxBatchSize.
 */
package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.io.Input;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.IOException;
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

class LegacyIndexFileReader {

    private static final Logger LOG = LoggerFactory.getLogger(LegacyIndexFileReader.class);
    private static final BiConsumer<Duration, IndexVersion> timingLogger = (duration, indexVersion) -> LOG.info("Took {} ms to read the index {} file.", duration.toMillis(), indexVersion);
    /**
     * This predicate makes the discovery count get logged only when the file yielded at least one
     * item.
     */
    private static final Predicate<List<?>> nonEmpty = collection -> !collection.isEmpty();

    private static final BiFunction<List<?>, IndexVersion, ? extends Operation> discoveredLogger =
            (list, indexVersion) -> Operation.of(() -> LOG.info("Discovered {} entries in the old index {} file.", list.size(), indexVersion));

    private final EntryFactory entryFactory;
    private final KryoEntryCodec legacySerializer;
    private final CancellationSignal cancellationToken;
    private final int maxBatchSize;

    LegacyIndexFileReader(EntryFactory entryFactory, KryoEntryCodec legacyIndexFileSerializationService, CancellationSignal cancellationToken, int maxMigrationCacheEntryBatchSize) {
        this.entryFactory = entryFactory;
        this.legacySerializer = legacyIndexFileSerializationService;
        this.cancellationToken = cancellationToken;
        this.maxBatchSize = maxMigrationCacheEntryBatchSize;
    }

    Promise<List<KeyedEntry>> read(IndexFile indexFile) {
        // Any error from reading, parsing or loading is wrapped, and the message names the file's
        // version.
        return readFile(indexFile).flatMapError(error -> Promise.error(new IndexFileDeserializationException(indexFile, error)));
    }

    /**
     * Reads an index file.
     *
     * <p>
     * V0 index files contain store keys, one per line. V1 index files contain the same, GZIP compressed.
     * For these, the store entries are loaded from the filesystem for the valid keys.
     * </p>
     *
     * <p>
     * V2 index files contain serialized store entries, so the entries don't have to be loaded again;
     * entries with invalid keys are filtered out.
     * </p>
     */
    private Promise<List<KeyedEntry>> readFile(IndexFile indexFile) {
        final IndexVersion indexVersion = indexFile.version;
        LOG.info("Reading index file version {}.", indexVersion);
        // Entry-based files skip the filesystem lookups, because each entry was stored whole in
        // the file.
        if (indexVersion.isV2OrLater()) {
            return readEntryBased(indexFile).nextOpIf(nonEmpty, keyedEntries -> discoveredLogger.apply(keyedEntries, indexVersion));
        }

        return readKeyBased(indexFile)
                .nextOpIf(nonEmpty, storeKeys -> discoveredLogger.apply(storeKeys, indexVersion))
                .flatMapIf(List::isEmpty,
                        __ -> Promise.value(Collections.emptyList()),
                        keys -> loadEntries(keys).time(duration -> LOG.info("Reading attributes of entries from the filesystem took {} ms.", duration.toMillis())));

    }

    private Promise<List<KeyedEntry>> readEntryBased(IndexFile indexFile) {
        IndexVersion indexVersion = indexFile.version;

        // Guard for direct calls, since readFile only sends V2-or-later versions here.
        if (indexVersion.isNotV2OrLater()) {
            return Promise.error(new IllegalArgumentException(String.format("Index file version %s is not store entry based!", indexVersion)));
        }

        // Only V2 can be read; any later entry-based version fails with an unsupported-version
        // error.
        if (indexVersion == IndexVersion.V2) {
            return Blocking.get(() -> filterValidEntries(readEntries(indexFile.path))).time(duration -> timingLogger.accept(duration, indexVersion));
        }

        return Promise.error(new IllegalArgumentException(String.format("Index file version %s is not supported!", indexVersion)));
    }

    private static List<KeyedEntry> filterValidEntries(List<KeyedEntry> keyedEntries) {
        return filterValid(keyedEntries, KeyedEntry::getKey);
    }

    private static <T> List<T> filterValid(List<T> all, Function<T, StoreKey> storeKeyExtractor) {
        // Items are kept only when the key extracted from them reports isValid. Example: 100 read
        // with 97 valid logs "3 of 100" and returns the 97.
        List<T> valid = all.stream()
                .filter(keyedEntry -> storeKeyExtractor.apply(keyedEntry).isValid())
                .toList();

        int invalidCount = all.size() - valid.size();

        if (invalidCount > 0) {
            LOG.warn("{} of {} index file entries were invalid and were filtered out", invalidCount, all.size());
        }

        return valid;
    }

    private Promise<List<StoreKey>> readKeyBased(IndexFile indexFile) {
        final IndexVersion indexVersion = indexFile.version;

        // Current-format versions are rejected because their files hold entries rather than lines
        // of keys.
        if (indexVersion.isCurrentFormat()) {
            return Promise.error(new IllegalArgumentException(String.format("Index file version %s is not store key based!", indexVersion)));
        }
        return Promise.<List<StoreKey>>flatten(() ->
                switch (indexVersion) {
                    // V1 is read as GZIP-compressed UTF-8 lines, and V0 below as plain UTF-8
                    // lines. Any other version becomes an error promise.
                    case V1 -> Blocking.get(() -> readGzipKeys(indexFile.path));
                    case V0 -> Blocking.get(() -> readKeys(indexFile.path));
                    default -> Promise.error(UnhandledSwitchValueException.of(indexVersion));
                }
        ).map(LegacyIndexFileReader::filterValidKeys)
                .time(duration -> timingLogger.accept(duration, indexVersion));
    }

    private static List<StoreKey> filterValidKeys(List<StoreKey> keyedEntries) {
        return filterValid(keyedEntries, Function.identity());
    }

    private Promise<List<KeyedEntry>> loadEntries(List<StoreKey> keys) {
        LOG.debug("Configured cache entry batch size per thread is {}", maxBatchSize);
        // there's no need to throttle it
        if (keys.size() <= maxBatchSize) {
            // Up to maxBatchSize keys load in a single blocking call without throttling.
            return loadEntriesBatch(keys);
        }

        Throttle throttle = Throttle.ofSize(ExecController.require().getNumThreads());

        // Example: maxBatchSize 500 splits 1200 keys into 500, 500 and 200. At most as many
        // batches as there are execution threads run at once, and their lists are concatenated in
        // batch order.
        return ParallelBatch.of(Iterables.transform(Lists.partition(keys, maxBatchSize), batch -> {
                    return loadEntriesBatch(batch).throttled(throttle);
                }))
                .yieldAll()
                .map(batchesResult -> batchesResult.stream().map(Result::getValue).flatMap(Collection::stream).collect(Collectors.toList()));
    }

    private Promise<List<KeyedEntry>> loadEntriesBatch(List<StoreKey> batch) {
        // Keys for which the factory returns null are dropped. When the blocking work yields, the
        // cancellation signal's check is called.
        return Blocking.get(() -> batch.stream().map(this::loadEntry).filter(Objects::nonNull).collect(Collectors.toList()))
                .onYield(cancellationToken::check);
    }

    @EntryType
    private KeyedEntry loadEntry(StoreKey storeKey) {
        return entryFactory.createEntry(storeKey);
    }

    private List<KeyedEntry> readEntries(Path indexFilePath) throws IOException {
        // The file stream is opened inside the Kryo Input, and try-with-resources closes that
        // Input after the codec reads the list.
        try (Input input = new Input(Files.newInputStream(indexFilePath))) {
            return legacySerializer.read(new Input(input));
        }
    }

    private static List<StoreKey> readGzipKeys(Path indexFilePath) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(Files.newInputStream(indexFilePath)), StandardCharsets.UTF_8))) {
            String line;
            List<StoreKey> result = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                // Keys are created unchecked here; their validity is checked later in
                // readKeyBased.
                result.add(StoreKey.unchecked(line));
            }
            return result;
        }
    }

    private static List<StoreKey> readKeys(Path indexFilePath) throws IOException {
        // The whole file is read into memory before each line is turned into an unchecked key.
        return Files.readAllLines(indexFilePath, StandardCharsets.UTF_8).stream().map(StoreKey::unchecked).toList();
    }

    static class IndexFileDeserializationException extends RuntimeException {
        IndexFileDeserializationException(IndexFile indexFile, Throwable cause) {
            // The last two arguments keep suppression enabled and turn off the stack trace of this
            // exception, while the cause keeps its own.
            super("Failed to deserialize index " + indexFile.version + " file", cause, true, false);
        }
    }
}
