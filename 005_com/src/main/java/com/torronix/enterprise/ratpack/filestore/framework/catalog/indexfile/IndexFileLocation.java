/*
 * Pairs an index file version with the file path that version resolves inside a cache directory;
 * of resolves the path once, so callers read both fields directly.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.indexfile;

import java.nio.file.Path;

class IndexFileLocation {

  final IndexFileVersion version;
  final Path path;

  private IndexFileLocation(IndexFileVersion version, Path path) {
    this.version = version;
    this.path = path;
  }

  static IndexFileLocation of(IndexFileVersion version, Path cacheDirPath) {
    return new IndexFileLocation(version, version.resolveFile(cacheDirPath));
  }

}
