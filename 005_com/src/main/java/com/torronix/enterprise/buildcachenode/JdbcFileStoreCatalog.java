/*
 * Keeps a catalog of file-store entries in the filestore.catalog table, one row per pair of entry
 * key and project reference, with size, creation time and last-access time. Each method does its
 * JDBC work inside Ratpack's Blocking and opens and closes its own connection, so methods share no
 * state beyond the injected collaborators. Keys without a project are stored with the sentinel
 * reference -1, which projectRefOf writes and toStoreKey turns back into a key. Access-time
 * updates are split into batches sized by the LRU config and run one after another through a
 * cancellable loop. listKeys and listKeysLimited order rows by last access.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreFactory;
import com.torronix.enterprise.ratpack.filestore.api.LookupResult;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.sql.DataSource;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class JdbcFileStoreCatalog implements StoreCatalog2 {

    /**
     * Sentinel stored in project_ref for keys that have no project; toStoreKey maps it back to an
     * unchecked key and listBuckets leaves it out.
     */
    private static final int NO_PROJECT_REF = -1;
    /**
     * Shared result that deleteKey returns when a row was removed; its size of 0 and epoch instant
     * say nothing about the deleted entry.
     */
    private static final LookupResult removedEntryResult = new LookupResult.Found(0L, Instant.EPOCH);

    private final DataSource dataSource;
    private final FileStoreFactory entryFactory;
    /**
     * Supplies the sublist size used to partition access-time updates in updateAccessTimes.
     */
    private final LruConfig lruConfig;
    /**
     * Passed to the batch loop in updateAccessTimes.
     */
    private final CancellationToken shutdownToken;

    @Inject
    public JdbcFileStoreCatalog(DataSource dataSource, FileStoreFactory readableStoreEntryFactory, LruConfig lruConfig, CancellationToken shutdownCancellationToken) {
        this.dataSource = dataSource;
        this.entryFactory = readableStoreEntryFactory;
        this.lruConfig = lruConfig;
        this.shutdownToken = shutdownCancellationToken;
    }

    @Override
    public Operation storeEntries(List<? extends StoredFileInfo> storeEntries) {
        // Each entry is inserted only when no row with the same key and project ref exists, so
        // entries already in the catalog are skipped instead of raising an error. All rows are
        // sent together by the single executeBatch call.
        return Blocking.op(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement statement = connection.prepareStatement("insert into filestore.catalog(entry_key, project_ref, entry_size) " +
                         "select ?, ?, ? where not exists (select 1 from filestore.catalog where entry_key = ? AND project_ref = ?)")) {
                for (StoredFileInfo entry : storeEntries) {
                    String key = entry.getKey().getKey();
                    // The ref is bound twice, once as the inserted value and once for the
                    // existence check, so parameters 4 and 5 must always match parameters 1 and 2.
                    int ref = projectRefOf(entry.getKey());
                    statement.setString(1, key);
                    statement.setInt(2, ref);
                    statement.setLong(3, entry.getSize());
                    statement.setString(4, key);
                    statement.setInt(5, ref);
                    statement.addBatch();
                }
                statement.executeBatch();
            }
        });
    }

    /**
     * Gives the key's project reference, or -1 when it has none; every query binds this value, so
     * project-less keys match the rows written for them.
     */
    private static int projectRefOf(StoreKey key) {
        return key.getProjectReference().orElse(NO_PROJECT_REF);
    }

    @Override
    public Promise<List<StoreKey>> listKeys() {
        // SELECT_ALL_SQL sorts by last_accessed_at ascending, so reversing the list puts the
        // newest access at the front.
        return Blocking.get(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement(SELECT_ALL_SQL)) {
                // most recently accessed first
                return queryKeys(stmt).reversed();
            }
        });
    }

    @Override
    public Promise<Long> entryCount() {
        return Blocking.get(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement("select count(1) from filestore.catalog")) {
                ResultSet rs = stmt.executeQuery();
                // count(1) returns one row even on an empty table; the else branch only covers a
                // query that returns no row at all.
                if (rs.next()) {
                    return rs.getLong(1);

                } else {
                    return 0L;
                }
            }
        });
    }

    @Override
    public Promise<Long> totalSize() {
        return Blocking.get(() -> {
            try (Connection connection = dataSource.getConnection();
                PreparedStatement stmt = connection.prepareStatement("select sum(entry_size) from filestore.catalog")) {
                ResultSet rs = stmt.executeQuery();
               // On an empty table sum yields SQL NULL, which getLong reads as 0, so an empty
               // catalog reports 0.
               if (rs.next()) {
                    return rs.getLong(1);

                } else {
                   return 0L;
               }
            }
        });
    }

    @Override
    public Promise<LookupResult> deleteKey(StoreKey storeKey) {
        return Blocking.get(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement("delete from filestore.catalog where entry_key = ? and project_ref = ?")) {
                stmt.setString(1, storeKey.getKey());
                stmt.setInt(2, projectRefOf(storeKey));
                // executeUpdate returns the number of deleted rows; one or more is reported as
                // found, and zero as MISSING.
                boolean deletedAnyRows = stmt.executeUpdate() >= 1;
                if (deletedAnyRows) {
                    return removedEntryResult;
                } else {
                    return LookupResult.MISSING;
                }
            }
        });
    }

    @Override
    public Promise<Optional<FileStoreContent>> findEntry(StoreKey storeKey) {
        return Blocking.get(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement("select entry_key, project_ref, entry_size, created_at from filestore.catalog where entry_key = ? AND project_ref = ?")) {
                stmt.setString(1, storeKey.getKey());
                stmt.setInt(2, projectRefOf(storeKey));
                ResultSet rs = stmt.executeQuery();
                return readEntry(rs);
            }
        });
    }

    @Override
    public Promise<com.torronix.enterprise.buildcachenode.LookupResult> putEntry(FileStoreContent storeEntry) {
        // Unlike storeEntries, the insert makes no existence check. The Present result carrying
        // the entry's hash is only built after the insert completes, so a failed insert surfaces
        // as an error instead.
        return Blocking.op(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement("insert into filestore.catalog(entry_key, project_ref, entry_size, created_at) values (?, ?, ?, ?)")) {
                stmt.setString(1, storeEntry.getKey().getKey());
                stmt.setInt(2, projectRefOf(storeEntry.getKey()));
                stmt.setLong(3, storeEntry.getSize());
                stmt.setTimestamp(4, Timestamp.from(storeEntry.getMetadata().creationTime));
                stmt.executeUpdate();
            }
        }).map(() -> new com.torronix.enterprise.buildcachenode.LookupResult.Present(storeEntry.getHash()));
    }

    @Override
    public Operation updateEntry(FileStoreContent storeEntry) {
        // Overwrites the size and sets last_accessed_at from the entry's metadata creation time.
        // Exactly one row must change, or the operation fails with a RuntimeException naming the
        // key.
        return Blocking.op(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement("update filestore.catalog set entry_size = ?, last_accessed_at = ? where entry_key = ? and project_ref = ?")) {
                stmt.setLong(1, storeEntry.getSize());
                stmt.setTimestamp(2, Timestamp.from(storeEntry.getMetadata().creationTime));
                stmt.setString(3, storeEntry.getKey().getKey());
                stmt.setInt(4, projectRefOf(storeEntry.getKey()));
                int rowUpdated = stmt.executeUpdate();
                if (rowUpdated != 1) {
                    throw new RuntimeException("Key " + storeEntry.getKey().getKey() + " did not exist in DB!");
                }
            }
        });
    }

    @Override
    public Promise<Boolean> exists(StoreKey storeKey) {
        return Blocking.get(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement("select 1 from filestore.catalog where entry_key = ? and project_ref = ?")) {
                stmt.setString(1, storeKey.getKey());
                stmt.setInt(2, projectRefOf(storeKey));
                // next() is true when at least one row matched, so the result only tells whether
                // the pair exists; no column is read.
                return stmt.executeQuery().next();
            }
        });
    }

    @Override
    public Operation updateAccessTimes(List<com.torronix.enterprise.ratpack.filestore.api.StoreKey> storeKeys, Instant accessTime) {
        // Guava's Lists.partition cuts the keys into consecutive sublists of
        // getAccessEventsCacheSize() each. For example, 250 keys with a size of 100 give batches
        // of 100, 100 and 50, and each batch runs through updateAccessTimesBatch in a loop that is
        // given the shutdown token.
        return OperationLoop.<List<com.torronix.enterprise.ratpack.filestore.api.StoreKey>>fromIterableCancellable(shutdownToken,
                Lists.partition(storeKeys, lruConfig.getAccessEventsCacheSize()),
                batch -> updateAccessTimesBatch(batch, accessTime))
            .toOperation();
    }

    @Override
    public Promise<List<StoreKey>> listKeysLimited(int limit, Long entriesTotalSizeLimit) {
        // Rows arrive least recently accessed first, capped at limit. Keys are collected until the
        // running size total reaches the cap, and the row that crosses it is still included. For
        // example, sizes 40, 30 and 50 with a cap of 60 return two keys: the total is 40, then 70,
        // which is at least 60, so the loop stops.
        return Blocking.get(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement(LIMITED_SELECT_SQL)) {
                stmt.setInt(1, limit);
                final ResultSet resultSet = stmt.executeQuery();
                final List<StoreKey> keys = new ArrayList<>();
                // A null size cap means only the row limit applies.
                Long maxSize = Optional.ofNullable(entriesTotalSizeLimit).orElse(Long.MAX_VALUE);
                long totalSize = 0;
                boolean finished = false;
                while (resultSet.next() && !finished) {
                    keys.add(toStoreKey(resultSet.getString(1), resultSet.getInt(2)));
                    totalSize += resultSet.getLong(3);
                    if (totalSize >= maxSize) {
                        finished = true;
                    }
                }
                return keys;
            }
        });
    }

    @Override
    public Promise<List<StoreKey>> listKeysPage(long offset, int limit) {
        // Offset paging is not provided here: the promise always fails with
        // UnsupportedOperationException.
        return Promise.error(new UnsupportedOperationException());
    }

    @Override
    public Promise<List<StoreKey>> listKeysExpiredBefore(Instant expiration) {
        return Blocking.get(() -> {
           try(Connection connection = dataSource.getConnection();
               PreparedStatement stmt = connection.prepareStatement("select entry_key, project_ref from filestore.catalog where created_at < ?")) {
               stmt.setTimestamp(1, Timestamp.from(expiration));
               return queryKeys(stmt);
           }
        });
    }

    @Override
    public Promise<Set<StoreKey>> listKeysWithPrefix(String keysStartsWithPrefix) {
        return Blocking.get(() -> {
           try(Connection connection = dataSource.getConnection();
               PreparedStatement stmt = connection.prepareStatement("select entry_key, project_ref from filestore.catalog where entry_key like ?")) {
                // A percent sign is appended so that LIKE matches every key beginning with the
                // prefix.
                stmt.setString(1, keysStartsWithPrefix + "%");
                ResultSet rs = stmt.executeQuery();
                Set<StoreKey> result = new HashSet<>();
                while (rs.next()) {
                    result.add(toStoreKey(rs.getString(1), rs.getInt(2)));
                }
                return Collections.unmodifiableSet(result);
           }
        });
    }

    @Override
    public Promise<Set<Integer>> listBuckets() {
        return Blocking.get(() -> {
            try (Connection connection = dataSource.getConnection();
                 Statement statement = connection.createStatement();
                 ResultSet resultSet = statement.executeQuery("select distinct project_ref from filestore.catalog")) {
                // Collects the distinct project refs in use and skips the -1 sentinel, so entries
                // without a project never count as a bucket.
                Set<Integer> refs = new HashSet<>();
                while (resultSet.next()) {
                    int value = resultSet.getInt(1);
                    if (value != NO_PROJECT_REF) {
                        refs.add(value);
                    }
                }
                return Collections.unmodifiableSet(refs);
            }
        });
    }

    /**
     * Deletes every catalog row synchronously on the calling thread, not through Blocking.
     */
    public void truncateCatalog() throws SQLException {
        try (Connection connection = dataSource.getConnection()) {
            try (PreparedStatement stmt = connection.prepareStatement("TRUNCATE TABLE filestore.catalog")) {
                stmt.execute();
            }
        }
    }

    /**
     * Sends one update per key in a single JDBC batch; a key with no matching row changes nothing
     * and raises no error here.
     */
    public Operation updateAccessTimesBatch(List<StoreKey> batch, Instant accessTime) {
        return Blocking.op(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement("update filestore.catalog set last_accessed_at = ? where entry_key = ? and project_ref = ?")) {
                for (StoreKey key : batch) {
                    // The timestamp is bound again for every key because addBatch captures the
                    // whole current parameter set.
                    stmt.setTimestamp(1, Timestamp.from(accessTime));
                    stmt.setString(2, key.getKey());
                    stmt.setInt(3, projectRefOf(key));
                    stmt.addBatch();
                }
                stmt.executeBatch();
            }
        });
    }

    /**
     * Maps columns 1 (key) and 2 (project ref) of each row to a StoreKey in result order, so the
     * caller's SQL must select those columns first.
     */
    private static List<StoreKey> queryKeys(PreparedStatement stmt) throws SQLException {
        ResultSet rs = stmt.executeQuery();
        List<StoreKey> result = new ArrayList<>();
        while (rs.next()) {
            result.add(toStoreKey(rs.getString(1), rs.getInt(2)));
        }
        return result;
    }

    /**
     * Only the first row is read; an empty result gives Optional.empty.
     */
    private java.util.Optional<FileStoreContent> readEntry(ResultSet rs) throws SQLException {
        if (rs.next()) {
            String entryKey = rs.getString(1);
            int projectRef = rs.getInt(2);
            long entrySize = rs.getLong(3);
            Timestamp createdAt = rs.getTimestamp(4);
            return java.util.Optional.of(toStoreEntry(toStoreKey(entryKey, projectRef), entrySize, createdAt));
        }
        return java.util.Optional.empty();
    }

    /**
     * Mirrors projectRefOf: -1 becomes an unchecked key, and any other ref becomes a
     * project-scoped key.
     */
    private static StoreKey toStoreKey(String keyValue, int internalProjectReference) {
        if (internalProjectReference == NO_PROJECT_REF) {
            return StoreKey.ofUnchecked(keyValue);
        } else {
            return StoreKey.ofProject(keyValue, internalProjectReference);
        }
    }

    /**
     * Builds the content through the injected factory, passing the key string as the third
     * argument and wrapping the creation time in a ContentHash.
     */
    private FileStoreContent toStoreEntry(StoreKey key, long size, Timestamp createdTime) {
        return entryFactory.create(key, size, key.getKey(), new ContentHash(createdTime.toInstant()));
    }

    /**
     * The self-join on _rowid_ pairs each row with itself. Rows are sorted by last_accessed_at
     * ascending, the parameter caps the row count, and the third column supplies the sizes for
     * listKeysLimited's running total.
     */
    static final String LIMITED_SELECT_SQL = "select c2.entry_key, c2.project_ref, c2.entry_size from filestore.catalog c join filestore.catalog c2 on c._rowid_ = c2._rowid_ order by c.last_accessed_at limit ?";
    static final String SELECT_ALL_SQL = "select c2.entry_key, c2.project_ref from filestore.catalog c join filestore.catalog c2 on c._rowid_ = c2._rowid_ order by c.last_accessed_at";
}
