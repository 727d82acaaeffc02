/*
 * Marker bridge type; it only inherits the scan hook methods.
 */
package com.torronix.enterprise.testdistribution.obfuscated.bridge;

import com.torronix.enterprise.testdistribution.obfuscated.scan.ScanHooks;

public interface BuildScanBridge extends ScanHooks {
}
