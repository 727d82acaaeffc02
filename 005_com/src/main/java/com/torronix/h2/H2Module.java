/*
 * Guice module that wires the H2 database into the program. It derives a JDBC URL provider from
 * the configured path and builds one Hikari connection pool from H2DatabaseConfig, that URL and
 * the shared MetricRegistry. It exposes the pool's management bean. Because DataSource is linked
 * to HikariDataSource, every DataSource injection receives that same singleton pool.
 */
package com.torronix.h2;

import com.codahale.metrics.MetricRegistry;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.HikariPoolMXBean;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.sql.DataSource;

import org.h2.Driver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class H2Module extends BaseModule {
    private static final Logger LOG = LoggerFactory.getLogger(H2Module.class);

    @Override
    protected void configure() {
        bind(DataSource.class).to(HikariDataSource.class);
    }

    @Provides
    JdbcUrlProvider provideJdbcUrlProvider(H2DatabaseConfig h2DatabaseConfig) {
        // The cast gives access to the generated builder's filePath setter, which is fed from the
        // config's JDBC URL path.
        return ((ImmutableH2JdbcUrlProvider.Builder) Buildable.builderFor(JdbcUrlProvider.class))
            .filePath(h2DatabaseConfig.getJdbcUrlPath())
            .build();
    }

    @Provides
    @Singleton
    @SuppressFBWarnings(value = "HARD_CODE_PASSWORD",
            justification = "Password is configurable and the default is no password, i.e., an empty string")
    HikariDataSource provideDataSource(
            H2DatabaseConfig config,
            MetricRegistry metricRegistry,
            JdbcUrlProvider jdbcUrlProvider
    ) {
        HikariConfig hikariConfig = new HikariConfig();
        String jdbcUrl = jdbcUrlProvider.getJdbcUrl();
        LOG.info("Using db with jdbc url {}", jdbcUrl);
        hikariConfig.setJdbcUrl(jdbcUrl);
        hikariConfig.setDriverClassName(Driver.class.getName());
        hikariConfig.setUsername(config.getUsername());
        hikariConfig.setPassword(config.getPassword());
        // The catalog is set only when configured; otherwise Hikari's default is left untouched.
        config.getConnectionCatalog().ifPresent(hikariConfig::setCatalog);
        hikariConfig.setPoolName(config.getConnectionPoolName());
        hikariConfig.setMaximumPoolSize(config.getMaxConnectionPoolSize());
        // Runs on each new pooled connection, so a connection that cannot run a trivial query
        // fails when it is created.
        hikariConfig.setConnectionInitSql("select 1;");
        hikariConfig.setConnectionTimeout(config.getConnectionTimeoutMs());
        hikariConfig.setRegisterMbeans(config.getRegisterMbeans());
        hikariConfig.setMetricRegistry(metricRegistry);

        // Building the data source from a config starts the pool at once, so bad settings fail
        // during injection rather than on first use.
        return new HikariDataSource(hikariConfig);
    }

    @Provides
    @Singleton
    HikariPoolMXBean provideHikariPoolMXBean(HikariDataSource hikariDataSource) {
        // Shares the singleton pool above, so the bean reports on the same connections that
        // DataSource users get.
        return hikariDataSource.getHikariPoolMXBean();
    }
}
