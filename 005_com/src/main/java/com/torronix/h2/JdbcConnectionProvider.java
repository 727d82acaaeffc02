/*
 * Hands out plain, unpooled JDBC connections to the same H2 URL with the same credentials as the
 * Hikari pool.
 */
package com.torronix.h2;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.zaxxer.hikari.util.DriverDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.h2.Driver;

@Singleton
public class JdbcConnectionProvider {
  private final DataSource dataSource;

  @Inject
  JdbcConnectionProvider(
      JdbcUrlProvider jdbcUrlProvider,
      H2DatabaseConfig h2DatabaseConfig
  ) {
    // A DriverDataSource opens a new physical connection through the H2 driver on every call.
    // Empty properties mean only the URL settings and the credentials apply.
    this.dataSource = new DriverDataSource(jdbcUrlProvider.getJdbcUrl(), Driver.class.getName(), new Properties(),
        h2DatabaseConfig.getUsername(), h2DatabaseConfig.getPassword());
  }

  /**
   * Returns an open JDBC connection
   *
   * @return open JDBC connection
   */
  public Connection getConnection() throws SQLException, IllegalStateException {
    return dataSource.getConnection();
  }
}
