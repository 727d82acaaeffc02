/*
 * Holds the three locations that DataDirectoryLocator derives from a storage directory.
 */
package com.torronix.enterprise.sbt.build.support.storage

import java.io.File

case class DataDirectory(
  getDataDir: File,
  getVersionedDataDir: File,
  getGlobalUploadFailureLog: File
)
