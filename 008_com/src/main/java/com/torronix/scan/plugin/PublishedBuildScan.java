/*
 * Exposes the id and URI of a build scan once it has been published.
 */
package com.torronix.scan.plugin;

import java.net.URI;

public interface PublishedBuildScan {

  String getBuildScanId();
  URI getBuildScanUri();

}
