/*
 * Moves store entries into the database catalog when the service starts, reading them from a
 * legacy index file or, failing that, from a listing of the file system backing. Start-up looks
 * for the first existing index file among V2, V1 and V0 and reads the catalog size; migration runs
 * when a file exists or when the catalog is empty. Entries are stored in groups of batches, and
 * free space is checked before each group and each batch. Concurrent stores are throttled to the
 * executor thread count, and each group ends with an optional database compaction. Old index files
 * are removed afterwards, or straight away when there is too little space to start.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.CancellationToken;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.Maintenance;
import com.torronix.enterprise.buildcachenode.OperationLoop;
import com.torronix.enterprise.buildcachenode.StoreBacking;
import com.torronix.enterprise.buildcachenode.StoreCatalog2;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.FileSystemBackingLocationConfig;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreLifecycle;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;
import com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking.FileSystemBackingService;
import com.torronix.enterprise.ratpack.filestore.framework.catalog.database.h2.H2Config;
import com.torronix.h2.H2Database;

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
import ratpack.util.Exceptions;
import ratpack.util.Types;

/**
 * Acts both as a Ratpack service and as its own dependency declaration, so its start ordering sits
 * beside the start logic.
 */
public final class IndexFileMigrationService implements Service, ServiceDependencies {

  private static final Logger LOG = LoggerFactory.getLogger(IndexFileMigrationService.class);

  private final MigrationConfig migrationConfig;
  private final H2Config h2Config;
  private final LegacyIndexFileEntryReader legacyIndexFileReader;
  private final StoreBacking<? extends FileStoreContent> fileStoreBacking;
  private final StoreCatalog2 catalogDao;
  private final CancellationToken cancellationToken;
  private final Maintenance compactionService;
  private final Throttle throttle;
  private final Path cacheDirectory;

  @Inject IndexFileMigrationService(H2Config h2Config,
                                    MigrationConfig migrationConfig,
                                    FileSystemBackingLocationConfig fsBackingLocationConfig,
                                    LegacyIndexFileEntryReader legacyIndexFileEntryReader,
                                    StoreBacking<? extends FileStoreContent> fileStoreBacking,
                                    StoreCatalog2 catalogDao,
                                    CancellationToken cancellationToken,
                                    Maintenance databaseCompactionService) {
    // ExecController.require() needs a current Ratpack exec controller, so construction must
    // happen where one is bound; the throttle caps concurrent storeEntries calls at the executor's
    // thread count.
    throttle = Throttle.ofSize(ExecController.require().getNumThreads());
    this.migrationConfig = migrationConfig;
    this.h2Config = h2Config;
    this.legacyIndexFileReader = legacyIndexFileEntryReader;
    this.fileStoreBacking = fileStoreBacking;
    this.catalogDao = catalogDao;
    this.cancellationToken = cancellationToken;
    this.compactionService = databaseCompactionService;
    cacheDirectory = fsBackingLocationConfig.getLocation();
  }

  /**
   * The H2 database and the file system backing start before this service, and FileStoreLifecycle
   * starts after it, so the catalog is filled before the file store runs.
   */
  @Override public void define(ServiceDependenciesSpec spec) throws Exception {
    spec.dependsOn(FileStoreLifecycle.class, IndexFileMigrationService.class);
    spec.dependsOn(IndexFileMigrationService.class, H2Database.class);
    spec.dependsOn(IndexFileMigrationService.class, FileSystemBackingService.class);
  }

  @Override public void onStart(StartEvent startEvent) throws Exception {
    // The timed migration is subscribed with then(), and the total duration is logged once the
    // whole operation completes.
    FactoryUtils.timed(migrationOperation(), duration -> LOG.info("Catalog migration completed in {}", duration))
        .then();
  }

  /**
   * Pairs the first found index file with the catalog's total size. A found file is always
   * migrated. With no file, migration runs only on an empty catalog (null or 0) and rebuilds it
   * from the store listing; otherwise nothing happens. Example: no file and a catalog size of 0
   * lead to migrateIndexFile with an empty Optional.
   */
  Operation migrationOperation() {
    return findExistingIndexFile()
      .right(catalogSize())
      .nextOp(indexFileAndCatalogSize ->
        indexFileAndCatalogSize.left()
          .map(indexFile -> migrateIndexFile(indexFileAndCatalogSize))
          .orElseGet(() -> isCatalogEmpty(indexFileAndCatalogSize.right()) ?
            migrateIndexFile(indexFileAndCatalogSize) :
            Operation.noop())
      )
      .operation();
  }

  private Promise<Optional<IndexFileLocation>> findExistingIndexFile() {
    // Checks V2, V1 and V0 one after another, each existence test on a blocking thread. filter
    // plus take(1) keeps the first version that exists, so if V1 and V0 both exist V1 is chosen;
    // if none exists the result is an empty Optional.
    return SerialBatch.of(Stream.of(IndexFileVersion.V2, IndexFileVersion.V1, IndexFileVersion.V0)
      .map(version -> Blocking.get(() -> Pair.of(version, version.exists(cacheDirectory))))
      .toList()
    )
    .publisher()
    .filter(Pair::right)
    .take(1)
    .toList()
      .map(l -> l.stream().map(Pair::left).findFirst().map(version -> IndexFileLocation.of(version, cacheDirectory)));
  }

  private Operation migrateIndexFile(Pair<Optional<IndexFileLocation>, Long> indexFileAndCatalogSize) {
    Optional<IndexFileLocation> indexFile = indexFileAndCatalogSize.left();
    Long catalogSize = indexFileAndCatalogSize.right();
    // Files matching the legacy prefixes are deleted first, then free space is checked. With too
    // little space the migration is skipped, but previous index files are still removed. Otherwise
    // entries are read and paired with the measured free space for the start log, then migrated,
    // and the old files are removed.
    return deleteStaleIndexFiles()
      .flatMap(this::hasEnoughFreeSpace)
      .flatOp(hasSpace -> {
        if (!hasSpace) {
          LOG.info("Cannot reserve sufficient space to attempt migration. Need at least {} free - skipping.", migrationConfig.minimumFreeSpace());
          return removePreviousIndexFiles();
        }
        return readIndexFileEntries(indexFile)
          .flatRight(r -> fileStoreBacking.measureSize())
          .flatOp(indexFileEntriesAndFreeSpace ->
            Operation.of(() -> logMigrationStart(catalogSize, indexFileEntriesAndFreeSpace.left(), indexFileEntriesAndFreeSpace.right()))
              .next(migrateEntries(indexFileEntriesAndFreeSpace.left()))
              .next(removePreviousIndexFiles())
          );
      });
  }

  private Operation deleteStaleIndexFiles() {
    return Blocking.op(() -> {
      // Files.list is closed by try-with-resources; matching uses only the file name's prefix,
      // checked against every prefix from IndexFileVersion.prefixes().
      try(Stream<Path> files = Files.list(cacheDirectory)) {
        List<String> legacyIndexPrefixes = IndexFileVersion.prefixes();
        files
          .filter(path -> legacyIndexPrefixes.stream().anyMatch(path.getFileName().toString()::startsWith))
          .forEach(IndexFileMigrationService::deleteIndexFile);
      }
    });
  }

  private Promise<List<StoredFileInfo>> readIndexFileEntries(Optional<IndexFileLocation> indexFile) {
    // An unreadable index file (ReadFailure) falls back to listing the backing store, as does the
    // absence of any index file; other errors propagate.
    return indexFile
      .map(file -> legacyIndexFileReader.read(file)
        .flatMapError(LegacyIndexFileEntryReader.ReadFailure.class, e -> {
          LOG.warn("The discovered index file was unreadable, will attempt to rebuild index and will remove the file after the migration", e);
          return listStoreEntries();
        }))
      .orElseGet(this::listStoreEntries);
  }

  private Operation migrateEntries(List<StoredFileInfo> entries) {
    if (entries.isEmpty()) {
      LOG.info("No store entries discovered for migration.");
      return Operation.noop();
    }
    LongAdder entriesMigrated = new LongAdder();
    AtomicBoolean stopRequested = new AtomicBoolean(false);
    // Entries are cut into groups of batchSize times batchesPerGroup. With the defaults of 5,000 ×
    // 100, each group holds up to 500,000 entries, so a list of 1,200,000 gives groups of 500,000,
    // 500,000 and 200,000.
    List<List<StoredFileInfo>> partitions = Lists.partition(entries, migrationConfig.batchSize() * migrationConfig.batchesPerGroup());
    // The loop's token is also cancelled once stopRequested is set, which a group does when free
    // space runs out. The timed callback then compares the entries counted as migrated against the
    // total.
    return FactoryUtils.timed(
        OperationLoop.runAll(cancellationToken.cancelWhen(stopRequested::get), partitions, partition ->
          migrateInBatches(entriesMigrated, partition, () -> stopRequested.set(true))
        ),
      duration -> logMigrationResult(entries.size(), entriesMigrated.sum(), duration)
    );
  }

  private Operation migrateInBatches(LongAdder entriesMigrated, List<StoredFileInfo> partition, Runnable onNotEnoughSpaceEncounteredAction) {
    // Free space is checked once per group before any batch starts; if the check fails, the stop
    // flag is set and the group ends without storing anything.
    return hasEnoughFreeSpace()
        .flatOp(hasSpace -> {
          if (!hasSpace) {
            LOG.info("Enough space cannot be reclaimed to continue migration.");
            onNotEnoughSpaceEncounteredAction.run();
            return Operation.noop();
          }
          // Each group is split again into batches of batchSize. The counter grows by a batch's
          // size only when that batch found space and stored without error.
          Iterable<Promise<Boolean>> migrationBatches = Iterables.transform(Lists.partition(partition, migrationConfig.batchSize()), batch ->
              migrateBatchIfSpaceAvailable(batch)
                  .nextOpIf(batchSucceeded -> batchSucceeded, batchSucceed -> Operation.of(() -> entriesMigrated.add(batch.size())))
          );
          // yieldAll waits for every batch and collects failures as results instead of failing
          // fast, so one bad batch does not stop the others. After that, free space is logged and
          // the database compacted.
          return ParallelBatch.of(migrationBatches)
                  .yieldAll()
                  .nextOp(partitionEntriesMigrated -> fileStoreBacking.measureSize()
                    .next(size -> LOG.info("Imported {} index file entries so far. Free disk space is {}", entriesMigrated.sum(), size))
                    .operation())
                  .flatOp(results -> compactDatabase());
        });
  }

  private Promise<Boolean> migrateBatchIfSpaceAvailable(List<StoredFileInfo> batch) {
    // nextOpIf runs migrateBatch only when space is available and passes the space flag through,
    // so a false result means the batch was skipped, not that it failed.
    return hasEnoughFreeSpace()
           .onYield(cancellationToken::checkpoint)
           .nextOpIf(hasSpace -> hasSpace, hasSpace -> migrateBatch(batch));
  }

  private Operation migrateBatch(List<StoredFileInfo> batch) {
    // A storage failure is logged with the batch size and rethrown, so the batch's promise still
    // fails; throttled limits how many batches store at once.
    return catalogDao.storeEntries(batch)
      .onError(error -> {
        logBatchFailure(batch, error);
        throw Exceptions.toException(error);
      })
      .promise()
      .onYield(cancellationToken::checkpoint)
      .throttled(throttle)
      .operation();
  }

  private void logMigrationResult(long totalEntriesToMigrate, long entriesMigrated, Duration duration) {
    // Cancellation is checked before any shortfall. For example, 10,000 of 12,000 migrated logs
    // the shutdown message if cancelled and a warning otherwise; only a full count logs the
    // duration.
    if (cancellationToken.isCancelled()) {
      LOG.info("Application was shut down while migration was still in progress. {} of {} index file entries were migrated. Missing entries will be migrated on the next application run", entriesMigrated, totalEntriesToMigrate);
    } else if (entriesMigrated < totalEntriesToMigrate) {
      LOG.warn("{} of {} index file entries were migrated to database catalog. Restoring missed entries directly from storage will be attempted.", entriesMigrated, totalEntriesToMigrate);
    } else {
      LOG.info("Migration of {} index file entries to database catalog took {}", totalEntriesToMigrate, duration);
    }
  }

  private Operation removePreviousIndexFiles() {
    // Tries every IndexFileVersion in parallel on blocking threads. Nothing is deleted once
    // cancellation has been requested, and a log line appears only for a file that existed.
    return ParallelBatch.of(
      Stream.of(IndexFileVersion.values())
        .map(version -> IndexFileLocation.of(version, cacheDirectory))
        .map(indexFile -> Blocking.op(() -> {
          if (!cancellationToken.isCancelled() && deleteIndexFile(indexFile.path)) {
            LOG.info("Removed the previous index {} file", indexFile.version);
          }
        }).promise())
        .toList()
    )
    .yieldAll()
    .operation();
  }

  private Promise<List<StoredFileInfo>> listStoreEntries() {
    // Types.cast narrows the backing's listing to a List of StoredFileInfo; the listing time is
    // logged in milliseconds.
    return Types.cast(fileStoreBacking.listEntries().time(duration -> LOG.info("Listing store files took {} ms", duration.toMillis())));
  }

  private Promise<Long> catalogSize() {
    return catalogDao.totalSize();
  }

  private Promise<Boolean> hasEnoughFreeSpace() {
    // The measured size is treated as free space and must be strictly larger than
    // minimumFreeSpace, so exactly 2 GB with the default counts as not enough.
    return fileStoreBacking.measureSize()
      .map(size -> size.getBytes() > migrationConfig.minimumFreeSpace().getBytes());
  }

  private Operation compactDatabase() {
    // Compaction is skipped when runtime compaction is off in the H2 config or when shutdown has
    // been requested.
    if (!h2Config.getRuntimeCompactionEnabled()) {
      LOG.info("Runtime database compaction disabled - skipping.");
      return Operation.noop();
    }
    if (cancellationToken.isCancelled()) {
      return Operation.noop();
    }
    return FactoryUtils.timed(
      compactionService.compact(),
      duration -> LOG.info("Compaction post-batch import took {} ms.", duration.toMillis())
    );
  }

  private static boolean isCatalogEmpty(Long catalogSize) {
    // A null size counts as empty just like zero, which lets migration run.
    return (catalogSize == null) || (catalogSize == 0);
  }

  private static boolean isCatalogNotEmpty(Long catalogSize) { return !isCatalogEmpty(catalogSize); }

  private static void logMigrationStart(Long catalogSize, List<StoredFileInfo> entries, StorageSize freeSpace) {
    LOG.info("Migrating {} index file entries to database catalog. Free disk space is {}", entries.size(), freeSpace);
    if (isCatalogNotEmpty(catalogSize)) {
      LOG.info("{} of {} index file entries were already migrated during a previous migration attempt", catalogSize, entries.size());
    }
  }

  private static void logBatchFailure(List<StoredFileInfo> batch, Throwable error) {
    LOG.warn("Failed to migrate a batch of {} index file entries on migration", batch.size(), error);
  }

  /**
   * Returns true only when a file existed and was removed; IOException is wrapped as unchecked so
   * the method can be used inside lambdas such as forEach.
   */
  private static boolean deleteIndexFile(Path path) {
    try {
      return Files.deleteIfExists(path);
    } catch(IOException e) {
      throw new UncheckedIOException(e);
    }
  }

}
