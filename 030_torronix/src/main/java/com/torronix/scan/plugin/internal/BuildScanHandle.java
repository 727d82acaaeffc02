/*
 * Handle whose only exposed operation is close.
 */
package com.torronix.scan.plugin.internal;

public interface BuildScanHandle {

    void close();

}
