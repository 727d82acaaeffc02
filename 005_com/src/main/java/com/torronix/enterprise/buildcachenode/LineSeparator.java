package com.torronix.enterprise.buildcachenode;

public enum LineSeparator {

  /**
   * Line Feed
   */
  NL("\n"),

  /**
   * Carriage Return Line Feed.
   */
  CRNL("\r\n");

  public final String value;

  LineSeparator(String value) {
    this.value = value;
  }
}
