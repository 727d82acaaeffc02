/*
 * Issues H2's SHUTDOWN or SHUTDOWN COMPACT statement as a Ratpack Operation. The statement goes
 * over a direct connection from JdbcConnectionProvider, not through the pool.
 */
package com.torronix.h2;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.sql.Connection;
import java.sql.PreparedStatement;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;

@Singleton
@SuppressFBWarnings(value = {"SQL_INJECTION_JDBC", "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING", "SECSQLIJDBC"},
    justification = "SQL command is stored in a constant and SQL injection is not possible")
public final class ShutdownOperation implements DatabaseOperations {
  private final JdbcConnectionProvider connectionProvider;

  @Inject
  public ShutdownOperation(JdbcConnectionProvider jdbcNativeConnectionProvider) {
    this.connectionProvider = jdbcNativeConnectionProvider;
  }

  @Override
  public Operation shutdown() {
    return executeCommand(ShutdownCommand.SHUTDOWN);
  }

  public Operation shutdownCompact() {
    return executeCommand(ShutdownCommand.SHUTDOWN_COMPACT);
  }

  private Operation executeCommand(ShutdownCommand shutdown) {
    // Nothing runs until the returned Operation is executed. The JDBC work then runs on a blocking
    // thread, off the event loop.
    return Blocking.op(() -> {
      // Try-with-resources closes the statement and then the connection, even when execute throws.
      try (
          Connection connection = connectionProvider.getConnection();
          PreparedStatement statement = connection.prepareStatement(shutdown.sql)
      ) {
        statement.execute();
      }
    });
  }

  // Each constant carries the fixed SQL text it sends, so no caller input reaches the statement.
  private enum ShutdownCommand {
    SHUTDOWN("SHUTDOWN"),
    SHUTDOWN_COMPACT("SHUTDOWN COMPACT");

    private final String sql;

    ShutdownCommand(String command) {
      this.sql = command;
    }
  }
}
