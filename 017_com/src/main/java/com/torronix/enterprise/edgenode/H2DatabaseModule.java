/*
 * Wires an embedded H2 database behind a pooled Hikari DataSource for Guice. configure binds
 * DataSource to the HikariDataSource provided here, and declares an optional metrics feature and
 * an optional MeterRegistry. The providers build a JDBC URL provider from the config, then one
 * singleton pool from the config, URL, feature flag and registry, and expose that pool's MXBean.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.h2.H2DatabaseConfig;
import com.torronix.h2.H2HikariMetricsFeature;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.HikariPoolMXBean;
import com.zaxxer.hikari.metrics.micrometer.MicrometerMetricsTrackerFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import io.micrometer.core.instrument.MeterRegistry;

import java.util.Optional;

import javax.sql.DataSource;

import org.h2.Driver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class H2DatabaseModule extends BaseModule {

    private static final Logger LOG = LoggerFactory.getLogger(H2DatabaseModule.class);

    @Override
    protected void configure() {
        bind(DataSource.class).to(HikariDataSource.class);
        // The feature is optional and disabled by default, so provideDataSource attaches no
        // metrics tracker unless it is switched on.
        Feature3.of(H2HikariMetricsFeature.class, binder(), options -> options.optional().defaultDisabled());
        // Declaring the optional binder lets provideDataSource receive Optional<MeterRegistry>,
        // which is empty when no module binds a registry.
        OptionalBinder.newOptionalBinder(binder(), MeterRegistry.class);
    }

    @Provides
    H2JdbcUrlProvider provideJdbcUrlProvider(H2DatabaseConfig h2DatabaseConfig) {
        return BuildableValue.newBuilder(H2JdbcUrlProvider.class)
                .setFilePath(h2DatabaseConfig.getDataDirectory())
                .setTraceLevelFile(h2DatabaseConfig.getPort())
                .build();
    }

    @Provides
    @Singleton
    @SuppressFBWarnings(value = "HARD_CODE_PASSWORD", justification = "Password is configurable and the default is no password, i.e., an empty string")
    HikariDataSource provideDataSource(
            H2DatabaseConfig config,
            H2JdbcUrlProvider jdbcUrlProvider,
            H2HikariMetricsFeature metricsFeature,
            Optional<MeterRegistry> meterRegistry
    ) {
        final HikariConfig conf = new HikariConfig();

        final String jdbcUrl = jdbcUrlProvider.getUrlAsString();
        LOG.info("Using db with jdbc url {}", jdbcUrl);

        conf.setJdbcUrl(jdbcUrl);
        conf.setDriverClassName(Driver.class.getName());
        conf.setUsername(config.getUsername());
        conf.setPassword(config.getPassword());
        // The catalog is set only when the config holds a value; otherwise Hikari keeps its
        // default.
        config.getServerArgs().ifPresent(conf::setCatalog);

        conf.setPoolName(config.getUrl());
        conf.setMaximumPoolSize(config.getMaxPoolSize());

        // Hikari runs this statement on each new connection before adding it to the pool.
        conf.setConnectionInitSql("select 1;");

        conf.setConnectionTimeout(config.getLeakDetectionThreshold());

        conf.setRegisterMbeans(config.isMetricsEnabled());

        // Configure metrics.
        if (metricsFeature.isEnabled()) {
            // Enabling the feature without a bound registry fails provisioning here, rather than
            // silently running without metrics.
            MeterRegistry registry = meterRegistry.orElseThrow(() -> new IllegalStateException(
                    "H2HikariMetricsFeature is enabled but no MeterRegistry is bound; "
                    + "install a Micrometer MeterRegistry module or disable the feature."));
            conf.setMetricsTrackerFactory(new MicrometerMetricsTrackerFactory(registry));
        }

        // Building the data source from a config starts the pool at once, so connection or config
        // errors surface on first provision.
        return new HikariDataSource(conf);
    }

    /**
     * Provides HikariPoolMXBean to use for access to Metrics.
     * @param hikariDataSource Injected to bean
     * @return A Hikari Pool MBean
     */
    @Provides
    @Singleton
    HikariPoolMXBean providePoolMXBean(HikariDataSource hikariDataSource) {
        // Both providers are singletons, so this MXBean reports on the same pool that is injected
        // as DataSource.
        return hikariDataSource.getHikariPoolMXBean();
    }
}
