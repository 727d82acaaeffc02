/*
 * Moves store entries into the database catalog when the service starts, taking them from a legacy
 * index file or from a listing of the backing store. onStart times migrate(), which picks the
 * newest index file present plus the catalog entry count, and proceeds only if a file exists or
 * the catalog is empty. The import deletes leftover temp files, checks free space, reads entries,
 * imports them in outer and inner batches with space checks, and compacts after each outer batch.
 * It then removes every index file version. A throttle sized to the executor thread count bounds
 * concurrent catalog writes, and the cancellation signal halts work at shutdown.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileSystemBackingLocationConfig;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2Config;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile.MigrationConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.LongAdder;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.exec.util.ParallelBatch;
import ratpack.exec.util.SerialBatch;
import ratpack.func.Pair;
import ratpack.service.Service;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.service.StartEvent;
import ratpack.util.Types;

/**
 * Acts as both a Ratpack service, which runs the migration in onStart, and a dependency
 * declaration, which orders itself against the other services.
 */
public final class IndexFileMigrationService implements Service, ServiceDependencies {

    private static final Logger LOG = LoggerFactory.getLogger(IndexFileMigrationService.class);

    private final MigrationConfig migrationConfig;
    private final H2Config h2Config;
    private final LegacyIndexFileReader legacyIndexFileReader;
    /**
     * The backing store supplies the size used in every free-space check, and it is also the
     * source listed when no usable index file exists.
     */
    private final BackingStore<? extends StoreEntry> fileStoreBacking;
    private final CatalogDao catalogDao;
    private final CancellationSignal cancellationToken;
    private final CompactionService databaseCompactionService;
    private final Path cacheDirectory;
    private final Throttle throttle;

    @Inject
    IndexFileMigrationService(
            H2Config h2Config,
            MigrationConfig migrationConfig,
            FileSystemBackingLocationConfig fsBackingLocationConfig,
            LegacyIndexFileReader legacyIndexFileEntryReader,
            BackingStore<? extends StoreEntry> fileStoreBacking,
            CatalogDao catalogDao,
            CancellationSignal cancellationToken,
            CompactionService databaseCompactionService
    ) {
        this.migrationConfig = migrationConfig;
        this.h2Config = h2Config;
        this.legacyIndexFileReader = legacyIndexFileEntryReader;
        this.fileStoreBacking = fileStoreBacking;
        this.catalogDao = catalogDao;
        this.cancellationToken = cancellationToken;
        // ExecController.require() must run on a Ratpack-managed thread. The throttle lets as many
        // catalog writes run at once as there are execution threads, and every importBatch call
        // shares it.
        this.throttle = Throttle.ofSize(ExecController.require().getNumThreads());
        this.databaseCompactionService = databaseCompactionService;
        // The backing store location doubles as the directory that is searched for index files and
        // temp files.
        this.cacheDirectory = fsBackingLocationConfig.getLocation();
    }

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        // MaintenanceService waits for this migration, and the migration waits for Flyway schema
        // setup and the store directory service.
        spec.dependsOn(MaintenanceService.class, IndexFileMigrationService.class);
        spec.dependsOn(IndexFileMigrationService.class, FlywayMigrationService.class);
        spec.dependsOn(IndexFileMigrationService.class, StoreDirectoryService.class);
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // Promises are lazy, so then() is what actually subscribes and runs the timed migration.
        PromiseUtils.timeOperation(migrate(), duration -> LOG.info("Catalog migration completed in {}", duration)).then();
    }

    /**
     * Example: with no index file and a catalog count of 0 or null, the store is listed and
     * migrated; with no index file and a count of 42, nothing happens.
     */
    Operation migrate() {
        return findLatestIndexFile()
                .right(catalogSize()) // right is needed to decide whether we can perform migration when index file is missing - when catalog is empty
                .nextOp(indexFileAndCatalogSize -> indexFileAndCatalogSize.left()
                        // Actually migrate only if the file exists.
                        .map(indexFile -> migrateWithSizes(indexFileAndCatalogSize))
                        .orElseGet(() -> {
                            // without an index file, only migrate if the catalog is empty
                            if (isCatalogEmpty(indexFileAndCatalogSize.right())) {
                                return migrateWithSizes(indexFileAndCatalogSize);
                            } else {
                                return Operation.noop();
                            }
                        })
                )
                .operation();
    }

    private Promise<Optional<IndexFile>> findLatestIndexFile() {
        // Existence checks run one after another on blocking threads, newest version first.
        // Filtering plus take(1) keeps the first version whose file exists, so with both V1 and V0
        // present V1 is chosen; if none exists the result is empty.
        return SerialBatch.of(Stream.of(IndexVersion.V2, IndexVersion.V1, IndexVersion.V0)
                        .map(v -> Blocking.get(() -> Pair.of(v, v.existsIn(cacheDirectory))))
                        .toList()
                )
                .publisher()
                .filter(Pair::right)
                .take(1)
                .toList()
                .map(list -> list.stream()
                        .map(Pair::left)
                        .findFirst()
                        .map(v -> IndexFile.of(v, cacheDirectory))
                );
    }

    private Operation migrateWithSizes(Pair<Optional<IndexFile>, Long> indexFileAndCatalogSize) {

        Optional<IndexFile> indexFile = indexFileAndCatalogSize.left();
        Long catalogSize = indexFileAndCatalogSize.right();

        // Stray temp files are deleted before the space check so that the space they free counts
        // toward it.
        return deleteStrayFiles()
                .flatMap(this::hasFreeSpace)
                .flatOp(hasFreeSpace -> {
                    if (hasFreeSpace) {
                        // flatRight pairs the entries with the store's reported size, and that
                        // size is used only in the start log.
                        return readIndexEntries(indexFile)
                                .flatRight(__ -> fileStoreBacking.getSize())
                                .flatOp(entriesAndSize -> Operation.of(() -> logMigrationStart(catalogSize, entriesAndSize.left(), entriesAndSize.right()))
                                        .next(migrateEntries(entriesAndSize.left()))
                                        .next(removeStaleIndexFiles())
                                );
                    } else {
                        // Without enough space the import is skipped, yet the index files are
                        // still removed below.
                        LOG.info("Cannot reserve sufficient space to attempt migration. Need at least {} free - skipping.", migrationConfig.getMinStorageSize());
                        return removeStaleIndexFiles();
                    }
                });
    }

    private Operation deleteStrayFiles() {
        // A failed deletion throws UncheckedIOException from the blocking op and fails the whole
        // migration operation.
        return Blocking.op(() -> {
            try (Stream<Path> files = Files.list(cacheDirectory)) {
                List<String> tempFileNames = IndexVersion.listTempFileNames();

                files.filter(p -> {
                            String fileName = p.getFileName().toString();
                            // A file counts as stray when its name starts with any temp file name
                            // that IndexVersion lists.
                            return tempFileNames.stream().anyMatch(fileName::startsWith);
                        })
                        .forEach(IndexFileMigrationService::deleteIfExists);
            }
        });
    }

    private Promise<List<KeyedEntry>> readIndexEntries(Optional<IndexFile> indexFile) {
        // An unreadable file surfaces as IndexFileDeserializationException from the reader and
        // falls back to listing the store. Having no file at all lists the store directly.
        return indexFile
                .map(f -> legacyIndexFileReader.read(f)
                        .flatMapError(LegacyIndexFileReader.IndexFileDeserializationException.class, e -> {
                            LOG.warn("The discovered index file was unreadable, will attempt to rebuild index and will remove the file after the migration", e);
                            return listStoreEntries(); // fallback to listing the store
                        })
                )
                .orElseGet(this::listStoreEntries);
    }

    private Operation migrateEntries(List<KeyedEntry> entries) {
        if (entries.isEmpty()) {
            LOG.info("No store entries discovered for migration.");
            return Operation.noop();
        }

        LongAdder entriesMigrated = new LongAdder();

        AtomicBoolean stopImport = new AtomicBoolean(false);

        // Outer batches hold batchSize × minEntries entries. Example: batchSize 100 and minEntries
        // 10 split 2500 entries into 1000, 1000 and 500; importEntries splits these again into 10,
        // 10 and 5 inner batches of at most 100.
        List<List<KeyedEntry>> importBatches = Lists.partition(entries, migrationConfig.getBatchSize() * migrationConfig.getMinEntries());

        // The drain loop gets a continue condition built from the cancellation signal and the
        // stopImport flag. The callback passed to importEntries sets that flag when space runs
        // out, which halts the remaining outer batches.
        return PromiseUtils.timeOperation(BatchOperations.drainWhile(cancellationToken.asContinueCondition(stopImport::get), importBatches, importBatch -> importEntries(entriesMigrated, importBatch, () -> stopImport.set(true))),
                duration -> logCompletion(entries.size(), entriesMigrated.sum(), duration));
    }

    private Operation importEntries(LongAdder entriesMigrated, List<KeyedEntry> entriesToMigrate, Runnable onNotEnoughSpaceEncounteredAction) {
        // Check free space before continuing migration
        return hasFreeSpace().flatOp(hasFreeSpace -> {
            if (hasFreeSpace) {
                // Inner batches run in parallel, and their writes are limited by the shared
                // throttle. A batch is added to the count only when its own space check passed and
                // its import completed without error.
                return ParallelBatch.of(Iterables.transform(Lists.partition(entriesToMigrate, migrationConfig.getBatchSize()), importBatch ->
                                importBatchWithSpaceCheck(importBatch)
                                        .nextOpIf(Boolean::booleanValue, isSpaceAvailableForImport -> Operation.of(() -> entriesMigrated.add(importBatch.size())))
                        )).yieldAll()
                        .nextOp(ignore -> fileStoreBacking.getSize().next(s -> LOG.info("Imported {} index file entries so far. Free disk space is {}", entriesMigrated.sum(), s)).operation())
                        .flatOp(__ -> compactDatabase());
            } else {
                LOG.info("Enough space cannot be reclaimed to continue migration.");
                // Setting the stop flag makes the drain loop skip all remaining outer batches.
                onNotEnoughSpaceEncounteredAction.run();
                return Operation.noop();
            }
        });
    }

    // Imports the batch only while enough free disk space remains
    private Promise<Boolean> importBatchWithSpaceCheck(List<KeyedEntry> entries) {
        // The Boolean passed on is the space-check result, which importEntries uses to decide
        // whether to count the batch.
        return hasFreeSpace().onYield(cancellationToken::check).nextOpIf(hasFreeSpace -> hasFreeSpace, __ -> importBatch(entries));
    }

    private Operation importBatch(List<KeyedEntry> entries) {
        return catalogDao.addEntries(entries)
                .promise()
                .wiretap(r -> {
                    if (r.isError()) {
                        logBatchFailure(entries, r.getThrowable());
                    }
                })
                .onYield(cancellationToken::check)
                .throttled(throttle)
                .operation();
    }

    private void logCompletion(long totalEntriesToMigrate, long entriesMigrated, Duration duration) {
        // Example: with 1000 entries, 800 migrated and no cancellation, the warning branch is
        // taken. Cancellation takes priority over a shortfall.
        if (cancellationToken.isCancelled()) {
            LOG.info("Application was shut down while migration was still in progress. {} of {} index file entries were migrated. Missing entries will be migrated on the next application run", entriesMigrated, totalEntriesToMigrate);
        } else if (entriesMigrated < totalEntriesToMigrate) {
            LOG.warn("{} of {} index file entries were migrated to database catalog. Restoring missed entries directly from storage will be attempted.", entriesMigrated, totalEntriesToMigrate);
        } else {
            LOG.info("Migration of {} index file entries to database catalog took {}", totalEntriesToMigrate, duration);
        }
    }

    private Operation removeStaleIndexFiles() {
        // Every IndexVersion file is targeted, not just the one that was read. Deletions run in
        // parallel on blocking threads and are skipped once cancellation is signalled. yieldAll
        // collects each outcome, so a failed deletion does not fail this operation.
        return ParallelBatch.of(Stream.of(IndexVersion.values())
                .map(version -> IndexFile.of(version, cacheDirectory))
                .map(indexFile -> Blocking.op(() -> {
                    if (!cancellationToken.isCancelled()) {
                        if (deleteIfExists(indexFile.path)) {
                            LOG.info("Removed the previous index {} file", indexFile.version);
                        }
                    }
                }).promise())
                .toList()
        ).yieldAll().operation();
    }

    private Promise<List<KeyedEntry>> listStoreEntries() {
        // Types.cast applies an unchecked cast from the store's entry list to List<KeyedEntry>.
        // The time spent listing is logged.
        return Types.cast(fileStoreBacking.list().time(duration -> LOG.info("Listing store files took {} ms", duration.toMillis())));
    }

    private Promise<Long> catalogSize() {
        return catalogDao.getEntryCount();
    }

    private Promise<Boolean> hasFreeSpace() {
        return fileStoreBacking.getSize()
                .map(size -> size.getBytes() > migrationConfig.getMinStorageSize().getBytes());
    }

    private Operation compactDatabase() {
        // Compaction is skipped when it is disabled in the H2 config or when shutdown has been
        // signalled.
        if (!h2Config.isCompactionEnabled()) {
            LOG.info("Runtime database compaction disabled - skipping.");
            return Operation.noop();
        }

        if (cancellationToken.isCancelled()) {
            return Operation.noop();
        }

        return PromiseUtils.timeOperation(databaseCompactionService.flush(), duration -> LOG.info("Compaction post-batch import took {} ms.", duration.toMillis()));
    }

    private static boolean isCatalogEmpty(Long catalogSize) {
        // A null count from the DAO is treated the same as an empty catalog.
        return catalogSize == null || catalogSize == 0;
    }

    private static boolean isCatalogNotEmpty(Long catalogSize) {
        return !isCatalogEmpty(catalogSize);
    }

    private static void logMigrationStart(Long catalogSize, List<KeyedEntry> entries, StorageSize freeSpaceSize) {
        LOG.info("Migrating {} index file entries to database catalog. Free disk space is {}", entries.size(), freeSpaceSize);
        // A non-empty catalog at this point means an earlier attempt already imported part of the
        // entries.
        if (isCatalogNotEmpty(catalogSize)) {
            LOG.info("{} of {} index file entries were already migrated during a previous migration attempt", catalogSize, entries.size());
        }
    }

    private static void logBatchFailure(List<KeyedEntry> entries, Throwable error) {
        LOG.warn("Failed to migrate a batch of {} index file entries on migration", entries.size(), error);
    }

    private static boolean deleteIfExists(Path path) {
        // This wraps the checked IOException so the method can be used inside lambdas. It returns
        // true only when a file was actually removed.
        try {
            return Files.deleteIfExists(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
