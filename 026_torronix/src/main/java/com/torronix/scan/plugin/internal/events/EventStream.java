/*
 * Closeable handle on stored event data: size, checksum, reading and copying to a file.
 */
package com.torronix.scan.plugin.internal.events;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface EventStream extends Closeable {

  int size();

  InputStream openStream() throws IOException;

  void copyTo(File file) throws IOException;

  @Override
  void close() throws IOException;

  byte[] checksum();

}
