/*
 * Keeps a relational catalog of file-store entries, keyed by entry key, project reference and
 * trust flag, recording each entry's size, creation time, last access time and type, with optional
 * Package URL rows and digest rows in two side tables. Most methods borrow a connection from the
 * DataSource, run their SQL inside Ratpack's Blocking so the result arrives as a Promise or
 * Operation, and close the connection before finishing; clearCatalog instead runs on the calling
 * thread. toKey and projectRefOf translate between a StoreKey and its three key columns, and every
 * query filters or rebuilds keys through them. Writes come from putEntries, putEntry, updateEntry
 * and the access-time updates, while the list, find and load methods serve eviction, expiry and
 * metadata lookups.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Implements CatalogDao. Every row is identified by the triple entry_key, project_ref and
 * trust_class, so any statement that targets one entry binds all three.
 */
@Singleton
public class JdbcFilestoreCatalog implements CatalogDao {
    private final static Logger log = LoggerFactory.getLogger(JdbcFilestoreCatalog.class);

    /**
     * Stored in project_ref for keys without a project. Using a concrete value rather than SQL
     * null lets the "project_ref = ?" predicates match those rows; toKey maps it back to an
     * unscoped key, and listProjectRefs leaves it out.
     */
    private final static int NO_PROJECT_REF = -1;

    private final DataSource dataSource;
    private final StoreEntryFactory entryFactory;
    private final LruConfig lruConfig;
    /**
     * Used only by updateAccessTimes, where it is passed to BatchRunner along with the batches.
     */
    private final CancellationToken shutdownToken;
    /**
     * Decides the last_accessed_at value written by insertCatalogRow and updateEntry.
     */
    private final AccessTimeCalculator accessTimeProvider;

    @Inject
    public JdbcFilestoreCatalog(DataSource dataSource, StoreEntryFactory readableStoreEntryFactory, LruConfig lruConfig, CancellationToken shutdownCancellationToken,
                                AccessTimeCalculator effectiveAccessTimeProvider) {
        this.dataSource = dataSource;
        this.entryFactory = readableStoreEntryFactory;
        this.lruConfig = lruConfig;
        this.shutdownToken = shutdownCancellationToken;
        this.accessTimeProvider = effectiveAccessTimeProvider;
    }

    @Override
    public Operation putEntries(List<? extends SizedEntry> storeEntries) {
        // Inserts each entry only if no row with the same key triple already exists. An existing
        // row keeps its size; it is not overwritten. Only the key columns and entry_size are set
        // here, so the timestamp and type columns get whatever the table supplies for them.
        return Blocking.op(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            "insert into filestore.catalog(entry_key, project_ref, trust_class, entry_size) select ?, ?, ?, ? " +
                            "where not exists (select 1 from filestore.catalog where entry_key = ? AND project_ref = ? AND trust_class = ?)")
            ) {
                for (SizedEntry sizedEntry : storeEntries) {
                    String entryKey = sizedEntry.getStoreKey().getValue();
                    // Each key triple is bound twice: parameters 1 to 3 are for the inserted
                    // values and parameters 5 to 7 for the not-exists check.
                    int projectRef = projectRefOf(sizedEntry.getStoreKey());
                    boolean trusted = sizedEntry.getStoreKey().isTrusted();
                    statement.setString(1, entryKey);
                    statement.setInt(2, projectRef);
                    statement.setBoolean(3, trusted);
                    statement.setLong(4, sizedEntry.getSize());
                    statement.setString(5, entryKey);
                    statement.setInt(6, projectRef);
                    statement.setBoolean(7, trusted);
                    statement.addBatch();
                }
                // The whole list is sent as one batch on one connection. An empty list sends an
                // empty batch.
                statement.executeBatch();
            }
        });
    }

    private static int projectRefOf(StoreKey key) {
        // Keys without an internal project reference map to -1, which is the inverse of the choice
        // made in toKey.
        return key.getInternalProjectReference().orElse(NO_PROJECT_REF);
    }

    @Override
    public Promise<List<StoreKey>> listKeysByRecency() {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            SELECT_ORDERED_KEYS_SQL)
            ) {
                // SELECT_ORDERED_KEYS_SQL sorts by last_accessed_at ascending, so reversing the
                // list puts the most recently accessed key first.
                return queryKeys(statement).reversed();
            }
        });
    }

    @Override
    public Promise<Long> countEntries() {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement("select count(1) from filestore.catalog")
            ) {
                ResultSet set = statement.executeQuery();
                if (set.next()) {
                    // count(1) always yields exactly one row, so in practice the 0L fallback is
                    // not reached.
                    return set.getLong(1);
                }
                return 0L;
            }
        });
    }

    @Override
    public Promise<Long> totalEntrySize() {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement("select sum(entry_size) from filestore.catalog")
            ) {
                ResultSet set = statement.executeQuery();
                if (set.next()) {
                    // On an empty table sum returns one row holding SQL null, and JDBC getLong
                    // reads that null as 0, so an empty catalog reports 0.
                    return set.getLong(1);
                }
                return 0L;
            }
        });
    }

    @Override
    public Promise<CacheState> removeEntry(StoreKey storeKey) {
        // Deletes the row and reads its size and last access time back in the same statement,
        // through the "old table (delete ...)" form in DELETE_ENTRY_SQL.
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(DELETE_ENTRY_SQL)
            ) {
                statement.setString(1, storeKey.getValue());
                statement.setInt(2, projectRefOf(storeKey));
                statement.setBoolean(3, storeKey.isTrusted());
                ResultSet set = statement.executeQuery();
                if (set.next()) {
                    // A returned row means one entry was removed, and its size and last access
                    // time go back to the caller. No row means nothing matched, which gives
                    // CacheState.EMPTY.
                    return new CacheState.Timestamped(set.getLong(1), set.getTimestamp(2).toInstant());
                }
                return CacheState.EMPTY;
            }
        });
    }

    @Override
    public Promise<Optional<StoreEntry>> findEntry(StoreKey storeKey) {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(SELECT_SINGLE_ENTRY_SQL)
            ) {
                statement.setString(1, storeKey.getValue());
                statement.setInt(2, projectRefOf(storeKey));
                statement.setBoolean(3, storeKey.isTrusted());
                // The joined query returns the catalog columns plus the Package URL columns;
                // readEntry builds the entry from them and may run a further digest query on this
                // same connection.
                return readEntry(connection, statement.executeQuery());
            }
        });
    }

    @Override
    public Promise<PutResult> putEntry(StoreEntry storeEntry) {
        return Blocking.op(() -> {
            try (Connection connection = dataSource.getConnection()) {
                PackageIdentity identity = storeEntry.getMetadata().identity;
                // An entry without a package identity needs only the catalog row, so it is written
                // under whatever auto-commit mode the connection already has.
                if (identity == null) {
                    insertCatalogRow(connection, storeEntry);
                    return;
                }
                // The mode is saved so that the finally block can put the connection back exactly
                // as it was borrowed, because the pool may hand it out again.
                boolean autoCommit = connection.getAutoCommit();
                connection.setAutoCommit(false);
                // The catalog row, the Package URL row and the digest rows are committed together.
                // If any insert fails, the rollback removes the others, so a catalog row never has
                // only part of its identity stored.
                try {
                    insertCatalogRow(connection, storeEntry);
                    insertPurlAndHashes(connection, storeEntry.getStoreKey(), identity);
                    connection.commit();
                } catch (SQLException | RuntimeException e) {
                    connection.rollback();
                    throw e;
                } finally {
                    connection.setAutoCommit(autoCommit);
                }
            }
        }).map(() -> new PutResult.Stored(storeEntry.getEntryType()));
    }

    /**
     * Unlike putEntries, this is a plain insert with no existence check, and it also writes the
     * creation time, the resolved access time and the entry type.
     */
    private void insertCatalogRow(Connection conn, StoreEntry storeEntry) throws SQLException {
        try (
                PreparedStatement statement = conn.prepareStatement(
                        "insert into filestore.catalog(entry_key, project_ref, trust_class, entry_size, created_at, last_accessed_at, entry_type) values (?, ?, ?, ?, ?, ?, ?)")
        ) {
            Instant instant = accessTimeProvider.resolveAccessTime(storeEntry);
            statement.setString(1, storeEntry.getStoreKey().getValue());
            statement.setInt(2, projectRefOf(storeEntry.getStoreKey()));
            statement.setBoolean(3, storeEntry.getStoreKey().isTrusted());
            statement.setLong(4, storeEntry.getSize());
            statement.setTimestamp(5, Timestamp.from(storeEntry.getMetadata().creationTime));
            statement.setTimestamp(6, Timestamp.from(instant));
            statement.setString(7, storeEntry.getMetadata().entryType);
            statement.executeUpdate();
        }
    }

    /**
     * Writes exactly one entry_purl row for the key triple, then one entry_hash row for each
     * digest. Callers run it inside the transaction opened by putEntry.
     */
    private static void insertPurlAndHashes(Connection conn, StoreKey key, PackageIdentity identity) throws SQLException {
        String entryKey = key.getValue();
        int projectRef = projectRefOf(key);
        boolean trusted = key.isTrusted();
        try (
                PreparedStatement statement = conn.prepareStatement(
                        "insert into filestore.entry_purl(entry_key, project_ref, trust_class, purl_type, purl_namespace, purl_name, purl_version) values (?, ?, ?, ?, ?, ?, ?)")
        ) {
            statement.setString(1, entryKey);
            statement.setInt(2, projectRef);
            statement.setBoolean(3, trusted);
            statement.setString(4, identity.getType());
            statement.setString(5, identity.getNamespace());
            statement.setString(6, identity.getName());
            statement.setString(7, identity.getVersion());
            statement.executeUpdate();
        }
        // With no digests the second statement is never prepared, so no empty batch is executed.
        if (identity.getDigests().isEmpty()) {
            return;
        }
        try (
                PreparedStatement statement = conn.prepareStatement(
                        "insert into filestore.entry_hash(entry_key, project_ref, trust_class, digest) values (?, ?, ?, ?)")
        ) {
            for (Digest digest : identity.getDigests()) {
                statement.setString(1, entryKey);
                statement.setInt(2, projectRef);
                statement.setBoolean(3, trusted);
                statement.setBytes(4, digest.toBytes());
                statement.addBatch();
            }
            statement.executeBatch();
        }
    }

    @Override
    public Operation updateEntry(StoreEntry storeEntry) {
        return Blocking.op(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            "update filestore.catalog set entry_size = ?, last_accessed_at = ? where entry_key = ? and project_ref = ? and trust_class = ?")
            ) {
                // The access time is resolved before binding, so the row gets the same access-time
                // rule as a fresh insert.
                Instant instant = accessTimeProvider.resolveAccessTime(storeEntry);
                statement.setLong(1, storeEntry.getSize());
                statement.setTimestamp(2, Timestamp.from(instant));
                statement.setString(3, storeEntry.getStoreKey().getValue());
                statement.setInt(4, projectRefOf(storeEntry.getStoreKey()));
                statement.setBoolean(5, storeEntry.getStoreKey().isTrusted());
                // Exactly one row must change. A count of 0 means the key triple is missing, and
                // the exception makes the returned Operation fail instead of passing silently.
                if (statement.executeUpdate() != 1) {
                    throw new RuntimeException("Key " + storeEntry.getStoreKey() + " did not exist in DB!");
                }
            }
        });
    }

    @Override
    public Promise<Boolean> hasEntry(StoreKey storeKey) {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            "select 1 from filestore.catalog where entry_key = ? and project_ref = ? and trust_class = ?")
            ) {
                statement.setString(1, storeKey.getValue());
                statement.setInt(2, projectRefOf(storeKey));
                statement.setBoolean(3, storeKey.isTrusted());
                // True as soon as any row exists for the triple; the selected value itself is
                // never read.
                return statement.executeQuery().next();
            }
        });
    }

    @Override
    public Operation updateAccessTimes(List<StoreKey> storeKeys, Instant accessTime) {
        // Splits the keys into consecutive lists of the configured batch size, for example 250
        // keys with a batch size of 100 give lists of 100, 100 and 50, and hands each list to
        // updateAccessTimesBatch through BatchRunner. Guava's partition rejects a batch size below
        // 1.
        return BatchRunner.run(
                shutdownToken,
                Lists.partition(storeKeys, lruConfig.getBatchSize()),
                list -> updateAccessTimesBatch(list, accessTime)).toOperation();
    }


    /**
     * Filters on all three key columns, so at most one catalog row is deleted and returned.
     */
    private static final String DELETE_ENTRY_SQL = """
            select entry_size, last_accessed_at from old table (delete from filestore.catalog where entry_key = ? and project_ref = ? and trust_class = ?)""";

    @Override
    public Promise<List<StoreKey>> listEvictionCandidates(int limit, Long entriesTotalSizeLimit) {
        // Walks entries from least recently accessed and stops at either the row limit or the size
        // limit, whichever comes first.
        return Blocking.get(() -> {
            try (
                Connection connection = dataSource.getConnection();
                PreparedStatement statement = connection.prepareStatement(SELECT_LRU_SQL)
            ) {
                statement.setInt(1, limit);
                ResultSet set = statement.executeQuery();
                List<StoreKey> list = new ArrayList<>();
                boolean sizeLimitReached = false;

                // A null size limit becomes Long.MAX_VALUE, which leaves only the row limit in
                // force.
                long entriesTotalSizeLimitResolved = Optional.ofNullable(entriesTotalSizeLimit).orElse(Long.MAX_VALUE);
                long counter = 0;
                // The key is added before the running size is checked, so the entry that reaches
                // the limit is still included. With a limit of 100 and sizes 40, 50 and 30, the
                // sums are 40, 90 and 120, and all three keys are returned.
                while (set.next() && !sizeLimitReached) {
                    list.add(toKey(set.getString(1), set.getInt(2), set.getBoolean(3)));
                    long entrySize = set.getLong(4);
                    counter += entrySize;
                    if (counter >= entriesTotalSizeLimitResolved) {
                        sizeLimitReached = true;
                    }
                }
                return list;
            }
        });
    }

    @Override
    public Promise<List<StoreKey>> listPage(long offset, int limit) {
        // Never queries the database; the returned promise always fails with
        // UnsupportedOperationException.
        return Promise.error(new UnsupportedOperationException());
    }

    /**
     * Joins the catalog to itself on its row id, then orders by c's last access time and returns
     * c2's key columns and size. The single parameter is the row limit.
     */
    static final String SELECT_LRU_SQL = """
            select c2.entry_key, c2.project_ref, c2.trust_class, c2.entry_size from filestore.catalog c join filestore.catalog c2 on c._rowid_ = c2._rowid_ order by c.last_accessed_at limit ?""";

    @Override
    public Promise<List<StoreKey>> listExpiredKeys(Instant expiration) {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            "select entry_key, project_ref, trust_class from filestore.catalog where created_at < ?")
            ) {
                // The comparison is strict, so an entry created exactly at the expiration instant
                // is kept. Rows whose created_at is null never satisfy "<" and are never listed.
                statement.setTimestamp(1, Timestamp.from(expiration));
                return queryKeys(statement);
            }
        });
    }

    @Override
    public Promise<Set<StoreKey>> listKeysWithPrefix(String keysStartsWithPrefix) {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            "select entry_key, project_ref, trust_class from filestore.catalog where entry_key like ?")
            ) {
                // The prefix goes into a LIKE pattern unchanged, so any % or _ inside it also acts
                // as a wildcard. The match ignores project and trust class, so keys from every
                // project can come back.
                statement.setString(1, keysStartsWithPrefix + "%");
                ResultSet set = statement.executeQuery();
                Set<StoreKey> result = new HashSet<>();
                while (set.next()) {
                    result.add(toKey(set.getString(1), set.getInt(2), set.getBoolean(3)));
                }
                return Collections.unmodifiableSet(result);
            }
        });
    }

    @Override
    public Promise<List<SizedEntry>> getEntries(Collection<StoreKey> storeKeys) {
        return Blocking.get(() -> {
            // A null or empty collection returns an empty list without opening a connection.
            if (storeKeys == null || storeKeys.isEmpty()) {
                return Collections.emptyList();
            }
            try (
                    Connection connection = dataSource.getConnection();
            ) {
                Set<StoreKey> lookupKeys = Set.copyOf(storeKeys);
                // The array holds only key values. The query therefore also matches rows for the
                // same value under another project or trust class, and those rows are removed
                // below.
                Array array = connection.createArrayOf("VARCHAR", storeKeys.stream().map(StoreKey::getValue).toArray());
                try (
                        PreparedStatement statement = connection.prepareStatement(
                                "select entry_key, project_ref, trust_class, entry_size from filestore.catalog where entry_key = ANY(?)")
                ) {
                    statement.setArray(1, array);
                    ResultSet set = statement.executeQuery();
                    List<SizedEntry> result = new ArrayList<>();
                    while (set.next()) {
                        StoreKey key = toKey(set.getString(1), set.getInt(2), set.getBoolean(3));
                        // A rebuilt key is kept only if it is equal to one of the requested keys.
                        // Requested keys with no row are simply left out of the result.
                        if (!lookupKeys.contains(key)) {
                            continue;
                        }
                        result.add(
                                SizedKeyEntry.of(key, set.getLong(4))
                        );
                    }
                    return result;
                }
            }
        });
    }

    /**
     * Returns the newest entry, by created_at, whose key value starts with the given key's value
     * and whose trust class matches. The project reference is not part of the filter.
     */
    public Promise<Optional<StoreKey>> findLatestByPrefix(StoreKey storeKeyPrefix) {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            "select entry_key, project_ref, trust_class from filestore.catalog where entry_key like ? and trust_class = ? order by created_at desc limit 1")
            ) {
                statement.setString(1, storeKeyPrefix.getValue() + "%");
                statement.setBoolean(2, storeKeyPrefix.isTrusted());
                ResultSet set = statement.executeQuery();
                if (set.next()) {
                    return Optional.of(toKey(set.getString(1), set.getInt(2), set.getBoolean(3)));
                }
                return Optional.empty();
            }
        });
    }

    @Override
    public Promise<Set<Integer>> listProjectRefs() {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    Statement statement = connection.createStatement();
                    ResultSet set = statement.executeQuery("select distinct project_ref from filestore.catalog")
            ) {
                Set<Integer> result = new HashSet<>();
                while (set.next()) {
                    int projectRef = set.getInt(1);
                    // Entries without a project are stored under the -1 marker, which is not a
                    // real project reference, so it is skipped.
                    if (projectRef == NO_PROJECT_REF) {
                        continue;
                    }
                    result.add(projectRef);
                }
                return Collections.unmodifiableSet(result);
            }
        });
    }

    /**
     * One row of sizeByEntryType: an entry type and the sum of entry_size over all entries of that
     * type.
     */
    public record EntryTypeSize(String entryType, long totalSize) {}

    public Promise<List<EntryTypeSize>> sizeByEntryType() {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            "select entry_type, sum(entry_size) from filestore.catalog where entry_type is not null group by entry_type")
            ) {
                ResultSet set = statement.executeQuery();
                List<EntryTypeSize> result = new ArrayList<>();
                while (set.next()) {
                    result.add(new EntryTypeSize(set.getString(1), set.getLong(2)));
                }
                return result;
            }
        });
    }

    @Override
    public Promise<Optional<Instant>> oldestAccessTime(Duration lockTimeout) {
        // The lock timeout is not used
        return findOldestAccessTime();
    }

    static final String SELECT_MIN_ACCESS_SQL = "select min(last_accessed_at) from filestore.catalog";

    public Promise<Optional<Instant>> findOldestAccessTime() {
        return Blocking.get(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(SELECT_MIN_ACCESS_SQL);
                    ResultSet set = statement.executeQuery()
            ) {
                // min always yields one row. On an empty table its value is null, which turns into
                // an empty Optional.
                set.next();
                return Optional.ofNullable(set.getTimestamp(1)).map(Timestamp::toInstant);
            }
        });
    }

    private static final String SELECT_PURLS_PREFIX_SQL = "select c.entry_key, c.project_ref, c.trust_class, c.created_at, c.entry_type, p.purl_type, p.purl_namespace, p.purl_name, p.purl_version from filestore.catalog c left join filestore.entry_purl p on p.entry_key = c.entry_key and p.project_ref = c.project_ref and p.trust_class = c.trust_class where c.entry_key = ANY(?) and ";

    // Loads created_at, entry_type and the Package URL columns in one round-trip.
    private static final String SELECT_BY_KEYS_AND_TYPES_SQL = "select c.entry_key, c.project_ref, c.trust_class, c.created_at, c.entry_type, p.purl_type, p.purl_namespace, p.purl_name, p.purl_version from filestore.catalog c left join filestore.entry_purl p on p.entry_key = c.entry_key and p.project_ref = c.project_ref and p.trust_class = c.trust_class where c.entry_key = ANY(?) and c.entry_type = ANY(?)";

    /**
     * Same columns as SELECT_BY_KEYS_AND_TYPES_SQL, but it also accepts rows whose entry_type is
     * null.
     */
    private static final String SELECT_BY_KEYS_AND_TYPES_OR_UNTYPED_SQL = "select c.entry_key, c.project_ref, c.trust_class, c.created_at, c.entry_type, p.purl_type, p.purl_namespace, p.purl_name, p.purl_version from filestore.catalog c left join filestore.entry_purl p on p.entry_key = c.entry_key and p.project_ref = c.project_ref and p.trust_class = c.trust_class where c.entry_key = ANY(?) and (c.entry_type = ANY(?) or c.entry_type is null)";

    public Promise<Map<StoreKey, EntryMetadata>> loadEntryMetadata(Collection<StoreKey> storeKeys, Collection<String> entryTypes) {
        // Delegates with includeUntyped set to false, so only rows whose type is in entryTypes are
        // returned.
        return loadEntryMetadata(storeKeys, entryTypes, false);
    }

    /**
     * Returns metadata only for the requested keys that exist and pass the type filter. Keys that
     * are not found are absent from the map rather than mapped to null.
     */
    public Promise<Map<StoreKey, EntryMetadata>> loadEntryMetadata(Collection<StoreKey> storeKeys, Collection<String> entryTypes, boolean includeUntyped) {
        // With no keys, or with no types while untyped rows are excluded, no row could match, so
        // an empty immutable map is returned without touching the database. With includeUntyped
        // and an empty type list, the query still runs and returns only untyped rows.
        if (storeKeys.isEmpty() || (entryTypes.isEmpty() && !includeUntyped)) {
            return Promise.value(Map.of());
        }
        return Blocking.get(() -> {
            Set<StoreKey> lookupKeys = Set.copyOf(storeKeys);
            try (Connection connection = dataSource.getConnection()) {
                Map<StoreKey, EntryMetadata> result = new HashMap<>();
                Map<StoreKey, String[]> purlColumns = new HashMap<>();
                String lookupQuery = includeUntyped ? SELECT_BY_KEYS_AND_TYPES_OR_UNTYPED_SQL : SELECT_BY_KEYS_AND_TYPES_SQL;
                try (PreparedStatement statement = connection.prepareStatement(lookupQuery)) {
                    // Key values are de-duplicated, because one value can appear under several
                    // projects or trust classes. The key check below restores the exact triple.
                    statement.setArray(1, connection.createArrayOf("VARCHAR", lookupKeys.stream().map(StoreKey::getValue).distinct().toArray()));
                    statement.setArray(2, connection.createArrayOf("VARCHAR", entryTypes.toArray()));
                    ResultSet set = statement.executeQuery();
                    while (set.next()) {
                        StoreKey key = toKey(set.getString(1), set.getInt(2), set.getBoolean(3));
                        if (!lookupKeys.contains(key)) {
                            continue;
                        }
                        Timestamp timestamp = set.getTimestamp(4);
                        // The first pass stores the metadata without an identity; a null
                        // created_at becomes the epoch.
                        result.put(key, new EntryMetadata(
                                timestamp == null ? Instant.EPOCH : timestamp.toInstant(),
                                set.getString(5)
                        ));
                        // A null purl_type means the left join found no Package URL row, so no
                        // identity will be built for this key.
                        String purlType = set.getString(6);
                        if (purlType != null) {
                            purlColumns.put(key, new String[]{
                                    purlType,
                                    set.getString(7),
                                    set.getString(8),
                                    set.getString(9)
                            });
                        }
                    }
                }
                // Digests are fetched in one query, and only for the keys that have a Package URL
                // row, instead of one query per key.
                Map<StoreKey, List<Digest>> hashesByKey = loadHashesByKey(connection, purlColumns.keySet());
                purlColumns.forEach((key, purl) -> {
                    PackageIdentity identity = createIdentity(
                            key, purl[0], purl[1], purl[2], purl[3], hashesByKey.getOrDefault(key, List.of())
                    );
                    EntryMetadata metadata = result.get(key);
                    // Replaces the first-pass metadata with a copy that carries the identity. The
                    // identity is null when createIdentity rejects the row.
                    result.put(key, new EntryMetadata(metadata.creationTime, metadata.entryType, identity));
                });
                return result;
            }
        });
    }

    private static Map<StoreKey, List<Digest>> loadHashesByKey(Connection conn, Set<StoreKey> storeKeys) throws SQLException {
        // An empty set returns an immutable empty map without running a query.
        if (storeKeys.isEmpty()) {
            return Map.of();
        }
        Map<StoreKey, List<Digest>> result = new HashMap<>();
        try (PreparedStatement statement = conn.prepareStatement(
                "select entry_key, project_ref, trust_class, digest from filestore.entry_hash where entry_key = ANY(?) order by digest")) {
            statement.setArray(1, conn.createArrayOf("VARCHAR", storeKeys.stream().map(StoreKey::getValue).distinct().toArray()));
            ResultSet set = statement.executeQuery();
            while (set.next()) {
                StoreKey key = toKey(set.getString(1), set.getInt(2), set.getBoolean(3));
                // Like getEntries, the array matches on key value only, so digests that belong to
                // other triples with the same value are dropped here.
                if (!storeKeys.contains(key)) {
                    continue;
                }
                // The query sorts by digest, so each key's list is in digest order. Keys with no
                // digests get no list, and the caller falls back to an empty one.
                result.computeIfAbsent(key, __ -> new ArrayList<>()).add(Digest.fromBytes(set.getBytes(4)));
            }
        }
        return result;
    }

    /**
     * Left join, so an entry without a Package URL row still returns one row, with nulls in
     * columns 7 to 10.
     */
    private static final String SELECT_SINGLE_ENTRY_SQL = "select c.entry_key, c.project_ref, c.trust_class, c.entry_size, c.created_at, c.entry_type, p.purl_type, p.purl_namespace, p.purl_name, p.purl_version from filestore.catalog c left join filestore.entry_purl p on p.entry_key = c.entry_key and p.project_ref = c.project_ref and p.trust_class = c.trust_class where c.entry_key = ? and c.project_ref = ? and c.trust_class = ?";

    /**
     * Same self-join as SELECT_LRU_SQL, without a limit. The order is oldest access first;
     * listKeysByRecency reverses it.
     */
    static final String SELECT_ORDERED_KEYS_SQL = "select c2.entry_key, c2.project_ref, c2.trust_class from filestore.catalog c join filestore.catalog c2 on c._rowid_ = c2._rowid_ order by c.last_accessed_at";

    /**
     * Runs directly on the calling thread rather than through Blocking. The statement deletes from
     * filestore.catalog only.
     */
    public void clearCatalog() throws SQLException {
        try (Connection connection = dataSource.getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("DELETE FROM filestore.catalog")) {
                statement.execute();
            }
        }
    }

    /**
     * Sends all updates for one partition as a single batch on one connection. Unlike updateEntry,
     * update counts are not checked, so keys that no longer exist are skipped without an error.
     */
    public Operation updateAccessTimesBatch(List<StoreKey> batch, Instant accessTime) {
        return Blocking.op(() -> {
            try (
                    Connection connection = dataSource.getConnection();
                    PreparedStatement statement = connection.prepareStatement(
                            "update filestore.catalog set last_accessed_at = ? where entry_key = ? and project_ref = ? and trust_class = ?")
            ) {
                for (StoreKey key : batch) {
                    statement.setTimestamp(1, Timestamp.from(accessTime));
                    statement.setString(2, key.getValue());
                    statement.setInt(3, projectRefOf(key));
                    statement.setBoolean(4, key.isTrusted());
                    statement.addBatch();
                }
                statement.executeBatch();
            }
        });
    }

    /**
     * Turns the first three columns of each row into a StoreKey, keeping the order the statement
     * returned.
     */
    private static List<StoreKey> queryKeys(PreparedStatement stmt) throws SQLException {
        ResultSet set = stmt.executeQuery();
        List<StoreKey> result = new ArrayList<>();
        while (set.next()) {
            result.add(toKey(set.getString(1), set.getInt(2), set.getBoolean(3)));
        }
        return result;
    }

    /**
     * @return {@code Optional#empty()} if no rows are found, contains {@code StoreEntry} otherwise
     */
    private Optional<StoreEntry> readEntry(Connection conn, ResultSet rs) throws SQLException {
        // Only the first row is read. The key, size, creation time and type come from columns 1 to
        // 6, and the Package URL columns 7 to 10 are passed to readPurl.
        if (rs.next()) {
            String entryKey = rs.getString(1);
            int projectRef = rs.getInt(2);
            boolean trusted = rs.getBoolean(3);
            long size = rs.getLong(4);
            Timestamp timestamp = rs.getTimestamp(5);
            String entryType = rs.getString(6);
            StoreKey key = toKey(entryKey, projectRef, trusted);
            return Optional.of(
                    createEntry(
                            key, size, timestamp, entryType, readPurl(conn, key, rs.getString(7), rs.getString(8), rs.getString(9), rs.getString(10))
                    )
            );
        }
        return Optional.empty();
    }

    /**
     * @param purlType {@code purl_type} column
     * @param purlName {@code purl_name} column
     * @param purlVersion {@code purl_version} column
     */
    private static @Nullable2 PackageIdentity readPurl(Connection conn, StoreKey storeKey, @Nullable2 String purlType, @Nullable2 String purlNamespace, @Nullable2 String purlName, @Nullable2 String purlVersion) throws SQLException {
        // A null purl_type means the left join found no Package URL row for this entry.
        if (purlType == null) {
            return null;
        }
        // A row that fails validation is logged and treated as if the entry had no identity.
        if (!isValidPurl(storeKey, purlType, purlName, purlVersion)) {
            return null;
        }
        List<Digest> hashes = new ArrayList<>();
        // Runs an extra query on the caller's connection to collect the entry's digests in digest
        // order. An entry with no digest rows gets an identity with an empty list.
        try (PreparedStatement statement = conn.prepareStatement(
                "select digest from filestore.entry_hash where entry_key = ? and project_ref = ? and trust_class = ? order by digest")) {
            statement.setString(1, storeKey.getValue());
            statement.setInt(2, projectRefOf(storeKey));
            statement.setBoolean(3, storeKey.isTrusted());
            ResultSet set = statement.executeQuery();
            while (set.next()) {
                hashes.add(Digest.fromBytes(set.getBytes(1)));
            }
        }
        return new PackageIdentity(purlType, purlNamespace, purlName, purlVersion, hashes);
    }

    private static @Nullable2 PackageIdentity createIdentity(StoreKey storeKey, String purlType, @Nullable2 String purlNamespace, @Nullable2 String purlName, @Nullable2 String purlVersion, List<Digest> hashes) {
        // The caller only passes a non-null purlType, so validation decides the outcome alone.
        if (!isValidPurl(storeKey, purlType, purlName, purlVersion)) {
            return null;
        }
        // The requireNonNull calls cannot fail here, because isValidPurl has already rejected a
        // null name or version.
        return new PackageIdentity(purlType, purlNamespace, Objects.requireNonNull(purlName), Objects.requireNonNull(purlVersion), hashes);
    }

    private static boolean isValidPurl(StoreKey storeKey, String purlType, @Nullable2 String purlName, @Nullable2 String purlVersion) {
        // Type, name and version must each be non-null and non-blank; the namespace may be
        // missing. For example, a version of " " is rejected and logged.
        if (purlType.isBlank() || purlName == null || purlName.isBlank() || purlVersion == null || purlVersion.isBlank()) {
            log.warn("Ignoring invalid Package URL row for {}", storeKey);
            return false;
        }
        return true;
    }

    private static StoreKey toKey(String keyValue, int internalProjectReference, boolean trusted) {
        // -1 gives an unscoped key and any other value gives a key for that project; the trust
        // flag is applied last.
        StoreKey key = internalProjectReference == NO_PROJECT_REF ? StoreKey.unscoped(keyValue) : StoreKey.forProject(keyValue, internalProjectReference);
        return trusted ? key.asTrusted() : key;
    }

    private StoreEntry createEntry(StoreKey key, long size, Timestamp createdTime, @Nullable2 String entryType, @Nullable2 PackageIdentity identity) {
        // The entry's path is the key's store prefix followed by its value, and a null creation
        // time becomes the epoch.
        return entryFactory.create(
                key, size, StorePaths.prefixOf(key) + key.getValue(), new EntryMetadata(createdTime == null ? Instant.EPOCH : createdTime.toInstant(), entryType, identity)
        );
    }

    /**
     * Immutable pairing of a key and its size that getEntries returns for each catalog row found.
     */
    static class SizedKeyEntry implements SizedEntry {
        private final StoreKey storeKey;
        private final long size;

        SizedKeyEntry(StoreKey storeKey, long size) {
            this.storeKey = storeKey;
            this.size = size;
        }

        static SizedKeyEntry of(StoreKey storeKey, long size) {
            return new SizedKeyEntry(storeKey, size);
        }

        @Override
        public StoreKey getStoreKey() {
            return storeKey;
        }

        @Override
        public long getSize() {
            return size;
        }
    }

}
