package com.torronix.scan.plugin.launcher;

import com.torronix.scan.plugin.internal.publish.background.UploadWorker;

// Runs the background upload of build scan data
public final class Main {

  /**
   * Entry point of the separate process that uploads build scan data when uploading in the
   * background.
   */
  public static void main(String[] args) throws Throwable {
    UploadWorker.run();
  }

}
