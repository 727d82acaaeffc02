/*
 * Hands out JDBC connections to a file-based H2 database through one DriverDataSource. The data
 * source is built at injection time from the derived H2 URL and the configured username and
 * password.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.h2.H2DatabaseConfig;
import com.zaxxer.hikari.util.DriverDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

@Singleton
public class H2ConnectionProvider {

    private final DataSource dataSource;

    @Inject
    H2ConnectionProvider(H2JdbcUrlProvider jdbcUrlProvider, H2DatabaseConfig h2DatabaseConfig) {
        this.dataSource = new DriverDataSource(
            jdbcUrlProvider.getUrlAsString(),
            org.h2.Driver.class.getName(),
            new Properties(),
            h2DatabaseConfig.getUsername(),
            h2DatabaseConfig.getPassword()
        );
    }

    /**
     * Each call goes through the H2 driver for a new connection rather than a pool, so the caller
     * owns what it gets and must close it.
     */
    public Connection getConnection() throws SQLException, IllegalStateException {
        return dataSource.getConnection();
    }

}
