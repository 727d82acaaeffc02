/*
 * Creates the node's catalog schema in a file-backed H2 database and runs JdbcProjectMap
 * operations as one promise chain on a single-thread execution controller. The chain saves a
 * mapping, looks up another project id, applies both removals, and lists what is left; the list is
 * turned into strings of id, public id and internal id and compared with a single expected row.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreApi.ProjectInfo;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.time.Clock;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.internal.DefaultExecController;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The project mappings in the node's catalog database, with the schema the started node creates.
 */
class JdbcProjectMapTest {

    @TempDir
    Path dir;

    @Test
    void keepsMappingsInTheCatalogDatabase() throws Exception {
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:" + dir.resolve("catalog"));
        // The schema is taken from StorageModule's package, so this runs against the same script
        // the node uses.
        try (Connection connection = dataSource.getConnection(); InputStream schema = StorageModule.class.getResourceAsStream("catalog.sql")) {
            connection.createStatement().execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        }
        JdbcProjectMap map = new JdbcProjectMap(Clock.systemUTC(), dataSource);
        CompletableFuture<List<String>> listed = new CompletableFuture<>();
        // A one-thread controller is enough for the sequential chain; try-with-resources shuts it
        // down after the assertion.
        try (ExecController exec = new DefaultExecController(1)) {
            // findProjectId's result is passed on to removeProject. After removeRange(7, 5) and
            // that removal, the only row expected is "7 proj-a 5": project 7 with internal id 5,
            // although it was saved with null.
            exec.fork().onError(listed::completeExceptionally).start(e ->
                map.saveProject(ProjectInfo.of(7, "proj-a", null))
                    .flatMap(() -> map.findProjectId("proj-b", 3))
                    .flatMap(generated -> map.removeRange(7, 5).next(map.removeProject(generated)).flatMap(map::listProjects))
                    .then(projects -> listed.complete(projects.stream().map(p -> p.id() + " " + p.gePublicProjectId() + " " + p.geInternalProjectId()).toList())));
            assertEquals(List.of("7 proj-a 5"), listed.get(10, TimeUnit.SECONDS));
        }
    }
}
