/*
 * Narrow view for flagging test distribution as used, without access to detection.
 */
package com.torronix.scan.plugin.internal.capture.usage;

public interface TestDistributionMarker {
    void markUsed();
}
