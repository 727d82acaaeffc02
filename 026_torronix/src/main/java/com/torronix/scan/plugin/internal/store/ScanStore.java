/*
 * Saves a scan's event stream with its timestamp, and later gives back the newest saved scan.
 */
package com.torronix.scan.plugin.internal.store;

import com.torronix.scan.plugin.internal.events.EventStream;

import java.io.IOException;

public interface ScanStore {

    void save(long timestamp, EventStream eventStream) throws IOException;

    ScanSession loadLatest();

}
