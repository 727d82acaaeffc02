/*
 * Runs Flyway schema migrations against the injected DataSource when the service starts. The
 * constructor builds the configuration once from the FlywayMigrationSpec. If the spec's
 * isBaselineOnMigrate flag is set, a validation failure on start cleans the database and migrates
 * again instead of failing.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.h2.FlywayMigrationSpec;

import java.util.Locale;

import javax.sql.DataSource;

import org.flywaydb.core.Flyway;
import org.flywaydb.core.api.configuration.FluentConfiguration;
import org.flywaydb.core.api.exception.FlywayValidateException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.service.Service;
import ratpack.service.StartEvent;

@Singleton
public class FlywayMigrationService implements Service {

    private static final Logger logger = LoggerFactory.getLogger(FlywayMigrationService.class);

    private final Flyway flyway;
    private final boolean resetOnValidationFailure;

    @Inject
    public FlywayMigrationService(DataSource dataSource, FlywayMigrationSpec spec) {
        FluentConfiguration flywayConfig = Flyway.configure();
        flywayConfig
            .locations(spec.getSchema())
            .schemas(spec.getLocations().toArray(new String[0]))
            .table(flywayConfig.getTable().toUpperCase(Locale.ROOT))
            .dataSource(dataSource)

            .validateOnMigrate(true)
            .cleanDisabled(true)
            .failOnMissingLocations(true);

        resetOnValidationFailure = spec.isBaselineOnMigrate();
        if (resetOnValidationFailure) {
            logger.warn("Flyway is configured to reset the database if a verification error occurs.");
            // Clean stays disabled unless resets are allowed, because clean drops every object in
            // the configured schemas.
            flywayConfig.cleanDisabled(false);
        }

        this.flyway = flywayConfig.load();
    }

    @Override
    public void onStart(StartEvent event) {
        try {
            flyway.migrate();
        }
        catch (FlywayValidateException validationFailure) {
            if (!resetOnValidationFailure) {
                throw validationFailure;
            }
            logger.warn("Flyway validation failed, resetting the database.", validationFailure);
            flyway.clean();
            logger.warn("Attempting to migrate again after cleaning the database.");
            // If this second attempt fails, the failure propagates unchanged.
            flyway.migrate();
        }
    }
}
