/*
 * Signals an empty key file, or an unsupported PEM object whose type name it keeps.
 */
package com.torronix.enterprise.edgenode;

final class UnknownKeyException extends RuntimeException {

  @Nullable final String unknownKeyType;

  UnknownKeyException() {
    this(null);
  }

  UnknownKeyException(@Nullable String unknownKeyType) {
    this.unknownKeyType = unknownKeyType;
  }
}
