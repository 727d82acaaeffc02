/*
 * An IllegalStateException subtype that carries only a message, so catch blocks for
 * IllegalStateException also catch it.
 */
package com.torronix.enterprise.edgenode;

public class InvalidConfigStateException extends IllegalStateException {
  public InvalidConfigStateException(String message) {
    super(message);
  }
}
