/*
 * Maps public project ids, each with an optional internal id, to integer ids in the
 * bcn.project_map table. Each method runs one JDBC statement on its own connection inside
 * Ratpack's Blocking. Each method that writes a row stamps last_modified_at from the injected
 * Clock.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreApi;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreApi.ProjectInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
public class JdbcProjectMap implements FileStoreApi {
    /**
     * Source of every last_modified_at value written by this class.
     */
    private final Clock clock;
    private final DataSource dataSource;

    @Inject
    public JdbcProjectMap(Clock clock, DataSource dataSource) {
        this.clock = clock;
        this.dataSource = dataSource;
    }

    @Nonnull
    @Override
    public Promise<Integer> findProjectId(@Nonnull String gePublicProjectId, @Nullable Integer geInternalProjectId) {
        // Always inserts a new row instead of looking up an existing one, and returns the id the
        // database generated for that row.
        return Blocking.get(() -> {
            try(Connection connection = dataSource.getConnection();
                PreparedStatement stmt = connection.prepareStatement("insert into bcn.project_map(ge_public_project_id, ge_internal_project_id, last_modified_at) values (?, ?, ?)", java.sql.Statement.RETURN_GENERATED_KEYS);) {
                stmt.setString(1, gePublicProjectId);
                // setObject lets a null internal id be stored as SQL NULL, which setInt could not
                // express.
                stmt.setObject(2, geInternalProjectId);
                stmt.setTimestamp(3, Timestamp.from(clock.instant()));
                stmt.executeUpdate();
                // The generated-keys result set is fetched once and the id is read from its
                // first row.
                ResultSet keys = stmt.getGeneratedKeys();
                keys.next();
                return keys.getInt(1);
            }
        });
    }

    @Override
    public Operation saveProject(@Nonnull ProjectInfo record) {
        // Inserts using the record's own id rather than a generated one, but stamps the current
        // clock time instead of the record's timestamp.
        return Blocking.op(() -> {
            try(Connection connection = dataSource.getConnection();
                PreparedStatement stmt = connection.prepareStatement("insert into bcn.project_map(id, ge_public_project_id, ge_internal_project_id, last_modified_at) values (?, ?, ?, ?)")) {
                stmt.setInt(1, record.id());
                stmt.setString(2, record.gePublicProjectId());
                stmt.setObject(3, record.geInternalProjectId());
                stmt.setTimestamp(4, Timestamp.from(clock.instant()));
                stmt.executeUpdate();
            }
        });
    }

    @Override
    public Operation removeRange(int projectReference, int geInternalProjectId) {
        return Blocking.op(() -> {
            try(Connection connection = dataSource.getConnection();
                PreparedStatement stmt = connection.prepareStatement("update bcn.project_map set ge_internal_project_id = ?, last_modified_at = ? where id = ?", java.sql.Statement.RETURN_GENERATED_KEYS);) {
                stmt.setInt(1, geInternalProjectId);
                stmt.setTimestamp(2, Timestamp.from(clock.instant()));
                stmt.setInt(3, projectReference);
                stmt.executeUpdate();
            }
        });
    }

    @Override
    public Operation removeProject(int projectReference) {
        return Blocking.op(() -> {
            try(Connection connection = dataSource.getConnection();
                PreparedStatement stmt = connection.prepareStatement("delete from bcn.project_map where id = ?")) {
                stmt.setInt(1, projectReference);
                stmt.executeUpdate();
            }
        });
    }

    @Override
    public Promise<List<ProjectInfo>> listProjects() {
        return Blocking.get(() -> {
            try (Connection connection = dataSource.getConnection();
                 PreparedStatement stmt = connection.prepareStatement("select id, ge_public_project_id, ge_internal_project_id, last_modified_at from bcn.project_map order by id asc")) {
                ResultSet rs = stmt.executeQuery();
                List<ProjectInfo> result = new ArrayList<>();
                while (rs.next()) {
                    int id = rs.getInt(1);
                    String gepPublicProjectId = rs.getString(2);
                    // getObject keeps SQL NULL as null, whereas getInt would turn it into 0.
                    Integer gepInternalProjectId = (Integer) rs.getObject(3);
                    Timestamp lastModifiedAt = rs.getTimestamp(4);
                    result.add(ProjectInfo.of(id, gepPublicProjectId, gepInternalProjectId, lastModifiedAt.toInstant()));
                }
                // Rows come sorted by id, and the caller receives a read-only list.
                return Collections.unmodifiableList(result);
            }
        });
    }


}
