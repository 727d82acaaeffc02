/*
 * Keeps the entry catalog in the filestore.catalog table, where a row is identified by three
 * columns: entry_key, project_ref and trust_class. Keys go into those columns through projectRef,
 * which stores NO_PROJECT_REF for keys without a project, and come back out through keyFromRow.
 * The last_accessed_at column sets the order for listing and eviction, and storeEntry and
 * deleteEntry take its value from the injected AccessTimeCalculator. Most methods wrap their JDBC
 * work in Blocking and open a fresh connection per call, but truncate runs directly on the
 * caller's thread. updateAccessTimes splits its keys into batches and runs each one through
 * touchBatch.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.sql.DataSource;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;

@SuppressWarnings("ALL")
@Singleton
public class DefaultCatalogDao implements CatalogDao {

    /**
     * Stored in project_ref for keys without a project id, so every three-column match still binds
     * a value. keyFromRow turns it back into an unchecked key, and listBuckets leaves it out.
     */
    private static final int NO_PROJECT_REF = -1;

    /**
     * Shared outcome that readEntry returns when its delete removed at least one row: zero bytes
     * and the epoch instant.
     */
    private static final EvictionOutcome EMPTY_RESULT = new EvictionOutcome.Evicted(0L, Instant.EPOCH);
    private final DataSource dataSource;
    private final StoreEntryFactory entryFactory;
    private final LruConfig lruConfig;
    private final CancellationSignal shutdownToken;
    /**
     * Supplies the last_accessed_at value written by storeEntry and deleteEntry.
     */
    private final AccessTimeCalculator accessTimeProvider;

    @Inject
    public DefaultCatalogDao(DataSource dataSource,
                             StoreEntryFactory readableStoreEntryFactory,
                             LruConfig lruConfig,
                             CancellationSignal shutdownCancellationToken,
                             AccessTimeCalculator effectiveAccessTimeProvider) {
        this.dataSource = dataSource;
        this.entryFactory = readableStoreEntryFactory;
        this.lruConfig = lruConfig;
        shutdownToken = shutdownCancellationToken;
        accessTimeProvider = effectiveAccessTimeProvider;
    }

    /**
     * Inserts every entry through one batched statement on one connection. The not-exists guard
     * skips any entry whose key, project ref and trust flag already have a row, so re-adding an
     * existing key leaves its stored size unchanged. Columns other than the four bound here are
     * left to the table's own defaults.
     */
    @Override
    public Operation addEntries(List<? extends KeyedEntry> storeEntries) {
        return Blocking.op(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("insert into filestore.catalog(entry_key, project_ref, trust_class, entry_size) " +
                         "select ?, ?, ?, ? where not exists (select 1 from filestore.catalog where entry_key = ? AND project_ref = ? AND trust_class = ?)")) {
                for (KeyedEntry sizedEntry : storeEntries) {
                    String key = sizedEntry.getKey().getFullKey();
                    int projectRef = projectRef(sizedEntry.getKey());
                    boolean trusted = sizedEntry.getKey().isTrusted();
                    // The same three key values are bound twice, at positions 1 to 3 for the new
                    // row and 5 to 7 for the not-exists lookup; both sets must change together if
                    // the key columns ever do.
                    statement.setString(1, key);
                    statement.setInt(2, projectRef);
                    statement.setBoolean(3, trusted);
                    statement.setLong(4, sizedEntry.getContentLength());
                    statement.setString(5, key);
                    statement.setInt(6, projectRef);
                    statement.setBoolean(7, trusted);
                    statement.addBatch();
                }
                statement.executeBatch();
            }
        });
    }

    /**
     * Turns a key into its project_ref column value, using NO_PROJECT_REF when getProjectId is
     * empty; every query that matches on project_ref goes through here.
     */
    private static int projectRef(StoreKey key) {
        return key.getProjectId().orElse(NO_PROJECT_REF);
    }

    /**
     * Lists every key with the most recently accessed first: the query sorts last_accessed_at
     * ascending and reversed() flips the order, so access times 10, 20 and 30 come back as the
     * keys for 30, 20 and 10.
     */
    @Override
    public Promise<List<StoreKey>> listKeys() {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection()) {
                try (var statement = connection.prepareStatement("select c2.entry_key, c2.project_ref, c2.trust_class from filestore.catalog c join filestore.catalog c2 on c._rowid_ = c2._rowid_ order by c.last_accessed_at")) {
                    return queryKeys(statement).reversed();
                }
            }
        });
    }

    /**
     * count(1) always yields exactly one row, so the 0L branch only covers a result set that has
     * no row at all.
     */
    @Override
    public Promise<Long> getEntryCount() {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select count(1) from filestore.catalog")) {
                ResultSet resultSet = statement.executeQuery();
                if (resultSet.next()) {
                    return resultSet.getLong(1);
                } else {
                    return 0L;
                }
            }
        });
    }

    /**
     * On an empty table sum() yields SQL NULL, which getLong reads as 0, so an empty catalog
     * reports 0 bytes.
     */
    @Override
    public Promise<Long> getTotalSize() {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select sum(entry_size) from filestore.catalog")) {
                ResultSet resultSet = statement.executeQuery();
                if (resultSet.next()) {
                    return resultSet.getLong(1);
                } else {
                    return 0L;
                }
            }
        });
    }

    /**
     * Deletes the row with the exact key, project ref and trust flag. Removing one or more rows
     * yields EMPTY_RESULT, and removing none yields EvictionOutcome.NONE.
     */
    @Override
    public Promise<EvictionOutcome> readEntry(StoreKey storeKey) {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("delete from filestore.catalog where entry_key = ? and project_ref = ? and trust_class = ?")) {
                statement.setString(1, storeKey.getFullKey());
                statement.setInt(2, projectRef(storeKey));
                statement.setBoolean(3, storeKey.isTrusted());
                return statement.executeUpdate() >= 1 ? EMPTY_RESULT : EvictionOutcome.NONE;
            }
        });
    }

    /**
     * Looks up the exact three-column key and builds a full StoreEntry from the first matching
     * row, if there is one, through firstEntry.
     */
    @Override
    public Promise<Optional<StoreEntry>> findEntry(StoreKey storeKey) {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select entry_key, project_ref, trust_class, entry_size, created_at, entry_type from filestore.catalog where entry_key = ? AND project_ref = ? AND trust_class = ?")) {
                statement.setString(1, storeKey.getFullKey());
                statement.setInt(2, projectRef(storeKey));
                statement.setBoolean(3, storeKey.isTrusted());
                ResultSet resultSet = statement.executeQuery();
                return firstEntry(resultSet);
            }
        });
    }

    /**
     * Inserts a complete row without checking whether it already exists, taking last_accessed_at
     * from the AccessTimeCalculator. Once the insert succeeds, the result is a SizeRejection
     * carrying the entry's checksum; an SQLException fails the promise before that mapping runs.
     */
    @Override
    public Promise<EntryRejection> storeEntry(StoreEntry storeEntry) {
        return Blocking.op(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("insert into filestore.catalog(entry_key, project_ref, trust_class, entry_size, created_at, last_accessed_at, entry_type) values (?, ?, ?, ?, ?, ?, ?)")) {
                Instant instant = accessTimeProvider.resolveAccessTime(storeEntry);
                statement.setString(1, storeEntry.getKey().getFullKey());
                statement.setInt(2, projectRef(storeEntry.getKey()));
                statement.setBoolean(3, storeEntry.getKey().isTrusted());
                statement.setLong(4, storeEntry.getContentLength());
                statement.setTimestamp(5, Timestamp.from(storeEntry.getMetadata().creationTime));
                statement.setTimestamp(6, Timestamp.from(instant));
                statement.setString(7, storeEntry.getMetadata().entryType);
                statement.executeUpdate();
            }
        }).map(() -> new EntryRejection.SizeRejection(storeEntry.getChecksum()));
    }

    /**
     * Rewrites the size and last access time of an existing row rather than removing it. Any
     * update count other than one, such as zero for an unknown key, fails the operation with a
     * RuntimeException that names the key.
     */
    @Override
    public Operation deleteEntry(StoreEntry storeEntry) {
        return Blocking.op(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("update filestore.catalog set entry_size = ?, last_accessed_at = ? where entry_key = ? and project_ref = ? and trust_class = ?")) {
                Instant instant = accessTimeProvider.resolveAccessTime(storeEntry);
                statement.setLong(1, storeEntry.getContentLength());
                statement.setTimestamp(2, Timestamp.from(instant));
                statement.setString(3, storeEntry.getKey().getFullKey());
                statement.setInt(4, projectRef(storeEntry.getKey()));
                statement.setBoolean(5, storeEntry.getKey().isTrusted());
                if (statement.executeUpdate() != 1) {
                    throw new RuntimeException("Key " + storeEntry.getKey() + " did not exist in DB!");
                }
            }
        });
    }

    /**
     * True when at least one row matches the three-column key; only the first row is examined.
     */
    @Override
    public Promise<Boolean> containsKey(StoreKey storeKey) {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select 1 from filestore.catalog where entry_key = ? and project_ref = ? and trust_class = ?")) {
                statement.setString(1, storeKey.getFullKey());
                statement.setInt(2, projectRef(storeKey));
                statement.setBoolean(3, storeKey.isTrusted());
                return statement.executeQuery().next();
            }
        });
    }

    /**
     * Guava's Lists.partition rejects a batch size that is not positive by throwing
     * IllegalArgumentException, so getAccessEventsCacheSize must be at least 1.
     */
    @Override
    public Operation updateAccessTimes(List<StoreKey> storeKeys, Instant accessTime) {
        // Keys are split into batches of at most lruConfig.getAccessEventsCacheSize(), e.g. 2500 keys with
        // 1000 per batch gives batches of 1000, 1000 and 500, each touched separately under the
        // shutdown token.
        return OperationLoop.forEach(shutdownToken, Lists.partition(storeKeys, lruConfig.getAccessEventsCacheSize()), (batch) -> {
            // Each batch becomes its own touchBatch call with its own blocking connection, so
            // batches never share a statement.
            return touchBatch(batch, accessTime);
        }).asOperation();
    }

    /**
     * Returns the least recently accessed keys, at most limit of them, and stops once their summed
     * sizes reach entriesTotalSizeLimit. The row that reaches the limit is still included: sizes
     * 40, 30 and 50 with a size limit of 60 give the first two keys, since the total goes from 40
     * to 70, which is at least 60.
     */
    @Override
    public Promise<List<StoreKey>> findEvictionCandidates(int limit, Long entriesTotalSizeLimit) {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection()) {
                try (var statement = connection.prepareStatement(SELECT_ENTRIES_WITH_LIMIT)) {
                    statement.setInt(1, limit);
                    ResultSet rs = statement.executeQuery();
                    List<StoreKey> candidates = new ArrayList<>();
                    boolean done = false;
                    // A null size limit becomes Long.MAX_VALUE, so only the SQL row limit bounds
                    // the result.
                    long entriesTotalSizeLimitValue = Optional.ofNullable(entriesTotalSizeLimit).orElse(Long.MAX_VALUE);
                    long entriesTotalSize = 0;
                    while (rs.next() && done == false) {
                        var key = keyFromRow(rs.getString(1), rs.getInt(2), rs.getBoolean(3));
                        candidates.add(key);
                        entriesTotalSize += rs.getLong(4);
                        if(entriesTotalSize >= entriesTotalSizeLimitValue) {
                            done = true;
                        }
                    }
                    return candidates;
                }
            }
        });
    }

    @Override
    public Promise<List<StoreKey>> listKeysPage(long offset, int limit) {
        return Promise.error(new UnsupportedOperationException());
    }

    /**
     * Returns keys whose created_at is strictly before the given instant, in whatever order the
     * database returns them; access time plays no part here.
     */
    @Override
    public Promise<List<StoreKey>> findExpiredKeys(Instant expiration) {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select entry_key, project_ref, trust_class from filestore.catalog where created_at < ?")) {
                statement.setTimestamp(1, Timestamp.from(expiration));
                return queryKeys(statement);
            }
        });
    }

    /**
     * Matches entry_key against LIKE with a trailing %, across all project refs and trust flags.
     * The HashSet collapses equal keys, and the returned set is read-only.
     */
    @Override
    public Promise<Set<StoreKey>> findKeysByPrefix(String keysStartsWithPrefix) {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select entry_key, project_ref, trust_class from filestore.catalog where entry_key like ?")) {
                statement.setString(1, keysStartsWithPrefix + "%");
                ResultSet rs = statement.executeQuery();
                Set<StoreKey> keys = new HashSet<>();
                while (rs.next()) {
                    keys.add(keyFromRow(rs.getString(1), rs.getInt(2), rs.getBoolean(3)));
                }
                return Collections.unmodifiableSet(keys);
            }
        });
    }

    /**
     * Null or empty input returns an empty list without opening a connection.
     */
    @Override
    public Promise<List<KeyedEntry>> findEntries(Collection<StoreKey> storeKeys) {
        return Blocking.get(() -> {
            if (storeKeys == null || storeKeys.isEmpty()) {
                return Collections.emptyList();
            }
            try (var connection = dataSource.getConnection()) {
                // Set.copyOf throws NullPointerException if any key is null. The SQL array carries
                // only full key strings, so rows sharing a key string but with a different project
                // ref or trust flag also come back. The targetKeys check keeps only exact matches:
                // when asking for key a in project 3 as trusted, a row for a in project 3 that is
                // untrusted is dropped.
                var targetKeys = Set.copyOf(storeKeys);
                var sqlArray = connection.createArrayOf("VARCHAR", storeKeys.stream().map(StoreKey::getFullKey).toArray());

                try (var statement = connection.prepareStatement("select entry_key, project_ref, trust_class, entry_size from filestore.catalog where entry_key = ANY(?)")) {
                    statement.setArray(1, sqlArray);
                    ResultSet rs = statement.executeQuery();
                    List<KeyedEntry> candidates = new ArrayList<>();
                    while (rs.next()) {
                        var key = keyFromRow(rs.getString(1), rs.getInt(2), rs.getBoolean(3));
                        if (targetKeys.contains(key)) {
                            candidates.add(SizedStoreKey.of(key, rs.getLong(4)));
                        }
                    }
                    return candidates;
                }
            }
        });
    }

    /**
     * Returns the newest row by created_at whose key starts with the prefix's full key and whose
     * trust flag matches, ignoring project_ref; the result is empty when nothing matches.
     */
    public Promise<Optional<StoreKey>> findLatestByPrefix(StoreKey storeKeyPrefix) {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select entry_key, project_ref, trust_class from filestore.catalog where entry_key like ? and trust_class = ? order by created_at desc limit 1")) {
                statement.setString(1, storeKeyPrefix.getFullKey() + "%");
                statement.setBoolean(2, storeKeyPrefix.isTrusted());
                ResultSet rs = statement.executeQuery();
                if (rs.next()) {
                    return Optional.of(keyFromRow(rs.getString(1), rs.getInt(2), rs.getBoolean(3)));
                } else {
                    return Optional.empty();
                }
            }
        });
    }

    @Override
    public Promise<Optional<Instant>> probe(Duration timeout) {
        // The statement and the empty-table case are JdbcFilestoreCatalog's findOldestAccessTime.
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select min(last_accessed_at) from filestore.catalog");
                 var resultSet = statement.executeQuery()) {
                resultSet.next();
                // min() over an empty table still returns one row holding NULL, which getTimestamp
                // reads as null, so the result becomes Optional.empty().
                return Optional.ofNullable(resultSet.getTimestamp(1)).map(Timestamp::toInstant);
            }
        });
    }

    /**
     * Returns the distinct project refs in use, excluding NO_PROJECT_REF, so keys stored without a
     * project never appear as a bucket.
     */
    @Override
    public Promise<Set<Integer>> listBuckets() {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.createStatement();
                 var resultSet = statement.executeQuery("select distinct project_ref from filestore.catalog")) {
                Set<Integer> keys = new HashSet<>();
                while (resultSet.next()) {
                    int projectRef = resultSet.getInt(1);
                    if (projectRef != NO_PROJECT_REF) {
                        keys.add(projectRef);
                    }
                }
                return Collections.unmodifiableSet(keys);
            }
        });
    }

    /**
     * One row of listEntryTypeUsage: an entry type and the summed entry_size of its rows.
     */
    public record EntryTypeUsage(String entryType, long totalSize) { }

    /**
     * Rows with a null entry_type are left out; each remaining type appears once with its total
     * size, in database order.
     */
    public Promise<List<EntryTypeUsage>> listEntryTypeUsage() {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select entry_type, sum(entry_size) from filestore.catalog where entry_type is not null group by entry_type")) {
                var results = statement.executeQuery();
                List<EntryTypeUsage> usages = new ArrayList<>();
                while (results.next()) {
                    usages.add(new EntryTypeUsage(results.getString(1), results.getLong(2)));
                }
                return usages;
            }
        });
    }

    /**
     * Empties the whole table on the calling thread rather than through Blocking, and throws
     * SQLException directly instead of failing a promise.
     */
    public void truncate() throws SQLException {
        try (var c = dataSource.getConnection()) {
            try (var statement = c.prepareStatement("TRUNCATE TABLE filestore.catalog")) {
                statement.execute();
            }
        }
    }

    /**
     * Sets the same access time on every key in the batch with one batched update; keys that have
     * no row update nothing and raise no error.
     */
    public Operation touchBatch(List<StoreKey> batch, Instant accessTime) {
        return Blocking.op(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("update filestore.catalog set last_accessed_at = ? where entry_key = ? and project_ref = ? and trust_class = ?")) {
                for (StoreKey storeKey : batch) {
                    statement.setTimestamp(1, Timestamp.from(accessTime));
                    statement.setString(2, storeKey.getFullKey());
                    statement.setInt(3, projectRef(storeKey));
                    statement.setBoolean(4, storeKey.isTrusted());
                    statement.addBatch();
                }
                statement.executeBatch();
            }
        });
    }

    /**
     * Sorts least recently accessed first, with entry_size in column 4 for the running total in
     * findEvictionCandidates; the only parameter is the row limit.
     */
    static final String SELECT_ENTRIES_WITH_LIMIT = "select c2.entry_key, c2.project_ref, c2.trust_class, c2.entry_size from filestore.catalog c join filestore.catalog c2 on c._rowid_ = c2._rowid_ order by c.last_accessed_at limit ?";
    static final String SELECT_ENTRIES = "select c2.entry_key, c2.project_ref, c2.trust_class from filestore.catalog c join filestore.catalog c2 on c._rowid_ = c2._rowid_ order by c.last_accessed_at";

    /**
     * Runs the statement and reads columns 1 to 3 as key, project ref and trust flag, so every
     * query passed here must select them in that order.
     */
    private static List<StoreKey> queryKeys(PreparedStatement stmt) throws SQLException {
        ResultSet rs = stmt.executeQuery();
        List<StoreKey> storeKeys = new ArrayList<>();
        while (rs.next()) {
            StoreKey key = keyFromRow(rs.getString(1), rs.getInt(2), rs.getBoolean(3));
            storeKeys.add(key);
        }
        return storeKeys;
    }

    /**
     * Converts only the first row; its columns must come in the order of findEntry's select, and a
     * null created_at would make entryFromRow fail on toInstant.
     */
    private Optional<StoreEntry> firstEntry(ResultSet rs) throws SQLException {
        if (rs.next()) {
            var entryKey = rs.getString(1);
            var projectId = rs.getInt(2);
            var trustClass = rs.getBoolean(3);
            var entrySize = rs.getLong(4);
            var createdAt = rs.getTimestamp(5);
            var entryType = rs.getString(6);
            return Optional.of(entryFromRow(keyFromRow(entryKey, projectId, trustClass), entrySize, createdAt, entryType));
        }
        return Optional.empty();
    }

    /**
     * Reverses projectRef: NO_PROJECT_REF builds an unchecked key, any other value builds a
     * project-scoped key, and the trust flag is applied last through asTrusted.
     */
    private static StoreKey keyFromRow(String keyValue, int internalProjectReference, boolean trusted) {
        var storeKey = internalProjectReference == NO_PROJECT_REF ? StoreKey.unchecked(keyValue) : StoreKey.ofProject(keyValue, internalProjectReference);
        return trusted ? storeKey.asTrusted() : storeKey;
    }

    /**
     * The entry's path is the key's trusted-dot prefix followed by its full key; entryType may be
     * null, because findEntry reads it without filtering.
     */
    private StoreEntry entryFromRow(StoreKey storeKey, long size, Timestamp createdTime, @MaybeNull String entryType) {
        return entryFactory.create(
                storeKey,
                size,
                StorePaths.getTrustedDotPrefix(storeKey) + storeKey.getFullKey(),
                new EntryMetadata(createdTime.toInstant(), entryType)

        );
    }

    /**
     * A minimal KeyedEntry holding a key and the entry_size read from its row, built by
     * findEntries without loading full entries.
     */
    static class SizedStoreKey implements KeyedEntry {
        private final StoreKey storeKey;
        private final long size;

        SizedStoreKey(StoreKey storeKey, long size) {
            this.storeKey = storeKey;
            this.size = size;
        }

        static SizedStoreKey of(StoreKey storeKey, long size) {
            return new SizedStoreKey(storeKey, size);
        }

        @Override
        public StoreKey getKey() {
            return storeKey;
        }

        @Override
        public long getContentLength() {
            return size;
        }
    }

}
