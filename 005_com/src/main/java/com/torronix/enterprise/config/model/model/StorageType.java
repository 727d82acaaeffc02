package com.torronix.enterprise.config.model.model;

/**
 * Distinct from IncomingStorageType; value() returns "Database" or "S3", differing from name() for
 * DATABASE.
 */
public enum StorageType {

  /**
   * Stores build scan data in the database.
   */
  DATABASE("Database"),
  /**
   * Stores build scan data in the S3 object storage.
   */
  S3("S3");

  private final String value;

  StorageType(String literal) {
    this.value = literal;
  }

  public String value() {
    return value;
  }

}
