/*
 * Encodes the lifecycle-listener-finished event as just its long id, with no header, and rebuilds
 * the event from that long on read. The typed read and write allocate string tables that neither
 * static method uses. serialize and deserialize cast and forward to them.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleListenerExecutionFinishedSerializer extends BaseKryoSerializer {

    public LifecycleListenerExecutionFinished_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(LifecycleListenerExecutionFinished_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(LifecycleListenerExecutionFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The id is written unconditionally, even when zero, so the reader always reads a long
        // here.
        ValueWriter.writeLong(event.id, out);
    }

    public static LifecycleListenerExecutionFinished_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {
        long id = ValueReader.readLong(in);
        return new LifecycleListenerExecutionFinished_1_0(id);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((LifecycleListenerExecutionFinished_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
