/*
 * Records a resource path with the charset it is processed in, stored as a name rather than a
 * Charset.
 */
package com.torronix.enterprise.testdistribution.obfuscated.remote;

import java.nio.charset.Charset;

import org.immutables.value.Value;

@Value.Immutable
public interface ProcessedResourcePath {
  Class<? extends ProcessedResourcePath> TYPE = ProcessedResourcePathValue.class;

  String getPath();

  String getCharset();

  /**
   * Stores charset.name(), so equality compares canonical names; a null charset fails here with
   * NullPointerException.
   */
  static ProcessedResourcePath create(String path, Charset charset) {
    return ProcessedResourcePathValue.of(path, charset.name());
  }
}
