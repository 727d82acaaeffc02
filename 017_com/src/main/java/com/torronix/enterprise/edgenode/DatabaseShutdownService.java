/*
 * Shuts the database down when the service stops. It runs the bound DatabaseShutdownStep, logs how
 * long the step took and any error it raised, and then closes the Hikari connection pool.
 */
package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.PromiseUtils.timeOperation;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.zaxxer.hikari.HikariDataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.service.Service;
import ratpack.service.StopEvent;

@Singleton
public class DatabaseShutdownService implements Service {

    private static final Logger logger = LoggerFactory.getLogger(DatabaseShutdownService.class);

    private final HikariDataSource dataSource;
    private final DatabaseShutdownStep shutdownStep;

    @Inject
    public DatabaseShutdownService(HikariDataSource dataSource,
                                   DatabaseShutdownStep shutdownStep) {
        this.dataSource = dataSource;
        this.shutdownStep = shutdownStep;
    }

    @Override
    public void onStop(StopEvent event) throws Exception {
        shutdown().then();
    }

    public Operation shutdown() {
        // next chains the pool close after the shutdown step, so the step runs while the pool is
        // still open.
        return shutdownWithLogging().next(this::closePool);
    }

    private Operation shutdownWithLogging() {
        logger.info("Shutting down the database");
        // timeOperation wraps the step and passes its duration to the callback, which logs it in
        // milliseconds.
        return timeOperation(
            shutdownStepWithErrorLogging(),
            duration -> logger.info("The database was shut down in {} ms", duration.toMillis())
        );
    }

    private Operation shutdownStepWithErrorLogging() {
        // Errors from the step are logged here together with their stack trace.
        return shutdownStep.shutdownOperation().mapError(e -> logger.error("Failed to shutdown database", e));
    }

    private void closePool() {
        logger.debug("Closing the connection pool");
        dataSource.close();
        logger.debug("The connection pool was closed");
    }
}
