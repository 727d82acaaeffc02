package com.torronix.scan.plugin.internal;

/**
 * Publishes the stored build scan.
 */
public interface ScanService {

    void publish();

}
