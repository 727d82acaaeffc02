package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.PreparedStatement;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;

/**
 * Performs a graceful shutdown of the embedded H2 database.
 */
@Singleton
@SuppressFBWarnings(value = {"SQL_INJECTION_JDBC", "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING", "SECSQLIJDBC"},
        justification = "SQL command is stored in a constant and SQL injection is not possible")
public final class H2DatabaseShutdown implements DatabaseShutdownStep {

    private final H2ConnectionProvider connectionProvider;

    @Inject
    public H2DatabaseShutdown(H2ConnectionProvider jdbcNativeConnectionProvider) {
        this.connectionProvider = jdbcNativeConnectionProvider;
    }

    /**
     * The SHUTDOWN commands that can be issued against the database.
     */
    enum ShutdownCommand {
        /**
         * SHUTDOWN closes the database; SHUTDOWN COMPACT also compacts the file, which can take
         * noticeably longer.
         */
        SHUTDOWN("SHUTDOWN"),
        SHUTDOWN_COMPACT("SHUTDOWN COMPACT");

        final String sql;

        ShutdownCommand(String command) {
            this.sql = command;
        }
    }

    /**
     * Issues a shutdown command against the H2 database.
     */
    @Override
    public Operation shutdownOperation() {
        return execute(ShutdownCommand.SHUTDOWN);
    }

    /**
     * Issues a "shutdown compact" command against the H2 database.
     */
    public Operation shutdownCompact() {
        return execute(ShutdownCommand.SHUTDOWN_COMPACT);
    }

    private Operation execute(ShutdownCommand shutdown) {
        return Blocking.op(() -> {
            // Each call opens its own pooled connection and closes it afterwards, so no connection
            // outlives the shutdown statement; the JDBC call runs on a blocking thread so it never
            // stalls the event loop.
            try (Connection connection = connectionProvider.getConnection()) {
                // The SQL comes only from this enum's fixed strings, never from caller input.
                try (PreparedStatement preparedStatement = connection.prepareStatement(shutdown.sql)) {
                    preparedStatement.execute();
                }
            }
        });
    }
}
