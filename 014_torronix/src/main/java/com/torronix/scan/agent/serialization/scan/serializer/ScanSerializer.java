/*
 * Writes scan events one at a time and closes the output; close throws no checked IOException.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.torronix.scan.agent.serialization.scan.eventtype.Event;
import com.torronix.scan.eventmodel.EventData;

import java.io.Closeable;

public interface ScanSerializer extends Closeable {

    void write(Event<? extends EventData> event);

    @Override
    void close();

}
