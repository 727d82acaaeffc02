/*
 * Writes a lifecycle-listener-finished event as its id alone, a single long with no flags header
 * in front, so the event's whole output is that one value.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class LifecycleListenerExecutionFinishedSerializer extends EventSerializer<LifecycleListenerExecutionFinished_1_0> {

    @Override
    public void write(final LifecycleListenerExecutionFinished_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final LifecycleListenerExecutionFinished_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        KryoWriter.writeLong(event.id, output);
    }

}
