/*
 * Builds the scan data paths under a storage directory, creating nothing on disk.
 */
package com.torronix.enterprise.sbt.build.support.storage

import java.io.File

import com.torronix.enterprise.version.buildagent.BuildAgentVersion

object DataDirectoryLocator extends Serializable {

  private val storageFolderName: String = "build-scan-data"
  private val uploadFailureLogName: String = "upload-failure.log"

  def locate(storageDir: File, agentVersion: BuildAgentVersion): DataDirectory = {
    val dataDir = new File(storageDir, storageFolderName)
    // Each agent version gets its own subfolder named by its normalised string. The upload failure
    // log stays in the shared build-scan-data folder and is used by every version.
    val versionedDataDir = new File(dataDir, agentVersion.normalize().asString())
    val globalUploadFailureLog = new File(dataDir, uploadFailureLogName)
    DataDirectory(
      dataDir,
      versionedDataDir,
      globalUploadFailureLog
    )
  }

}
