/*
 * Keeps the mapping between public project ids and integer project references in the
 * bcn.project_map table, with an optional internal id on each row. Every write stamps
 * last_modified_at from the injected Clock, and each method does its JDBC work inside Blocking on
 * a fresh connection. lookupProjectId creates a reference, linkProjects later fills in its
 * internal id, and listProjects reads all rows back in id order.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.sql.DataSource;

import ratpack.api.Nullable;
import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public class DefaultProjectMapStore implements CacheStore {

    private final Clock clock;
    private final DataSource dataSource;

    @Inject
    public DefaultProjectMapStore(Clock clock, DataSource dataSource) {
        this.clock = clock;
        this.dataSource = dataSource;
    }

    /**
     * Inserts a new row on every call and returns the database-generated id read from the first
     * row of the generated keys; it never searches for an existing row with the same public id.
     */
    @Override
    public @Nonnull Promise<Integer> lookupProjectId(@Nonnull String gePublicProjectId, @Nullable Integer geInternalProjectId) {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statementInsert = connection.prepareStatement("insert into bcn.project_map(ge_public_project_id, ge_internal_project_id, last_modified_at) values (?, ?, ?)", Statement.RETURN_GENERATED_KEYS);) {
                statementInsert.setString(1, gePublicProjectId);
                // setObject binds a null internal id as SQL NULL, which setInt could not do.
                statementInsert.setObject(2, geInternalProjectId);
                statementInsert.setTimestamp(3, Timestamp.from(clock.instant()));
                statementInsert.executeUpdate();
                // The generated-keys result set is fetched once and the id is read from its
                // first row.
                ResultSet keys = statementInsert.getGeneratedKeys();
                keys.next();
                return keys.getInt(1);
            }
        });
    }

    /**
     * Inserts a row with the caller's own id instead of a generated one, stamped with the current
     * clock time.
     */
    @Override
    public Operation saveProject(@Nonnull ProjectInfo projectInfo) {
        return Blocking.op(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("insert into bcn.project_map(id, ge_public_project_id, ge_internal_project_id, last_modified_at) values (?, ?, ?, ?)");) {
                statement.setInt(1, projectInfo.id());
                statement.setString(2, projectInfo.publicProjectId());
                statement.setObject(3, projectInfo.internalProjectId());
                statement.setTimestamp(4, Timestamp.from(clock.instant()));
                statement.executeUpdate();
            }
        });
    }

    /**
     * Overwrites the internal id of the row with the given reference and refreshes its timestamp;
     * an unknown reference updates nothing and raises no error.
     */
    @Override
    public Operation linkProjects(int projectReference, int geInternalProjectId) {
        return Blocking.op(() -> {
            try (var connection = dataSource.getConnection();
                 var statementInsert = connection.prepareStatement("update bcn.project_map set ge_internal_project_id = ?, last_modified_at = ? where id = ?", Statement.RETURN_GENERATED_KEYS);) {
                statementInsert.setInt(1, geInternalProjectId);
                statementInsert.setTimestamp(2, Timestamp.from(clock.instant()));
                statementInsert.setInt(3, projectReference);
                statementInsert.executeUpdate();
            }
        });
    }

    /**
     * Deleting a reference that has no row changes nothing and raises no error.
     */
    @Override
    public Operation deleteProject(int projectReference) {
        return Blocking.op(() -> {
            try (var connection = dataSource.getConnection();
                 var statementInsert = connection.prepareStatement("delete from bcn.project_map where id = ?");) {
                statementInsert.setInt(1, projectReference);
                statementInsert.executeUpdate();
            }
        });
    }

    @Override
    public Promise<List<ProjectInfo>> listProjects() {
        return Blocking.get(() -> {
            try (var connection = dataSource.getConnection();
                 var statement = connection.prepareStatement("select id, ge_public_project_id, ge_internal_project_id, last_modified_at from bcn.project_map order by id asc");) {
                ResultSet resultSet = statement.executeQuery();
                List<ProjectInfo> result = new ArrayList<>();
                while (resultSet.next()) {
                    // Reading column 3 through getObject keeps a NULL internal id as null, whereas
                    // getInt would turn it into 0; the resulting list is read-only.
                    result.add(ProjectInfo.create(
                            resultSet.getInt(1),
                            resultSet.getString(2),
                            (Integer) resultSet.getObject(3),
                            resultSet.getTimestamp(4).toInstant()
                    ));
                }
                return Collections.unmodifiableList(result);
            }
        });
    }
}
