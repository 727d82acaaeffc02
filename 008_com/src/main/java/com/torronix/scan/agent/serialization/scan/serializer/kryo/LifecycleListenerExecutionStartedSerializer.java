/*
 * Encodes the lifecycle-listener-started event as a one-byte header followed by the id, the
 * registrant reference and the registration point, and decodes them in that order. Bit 0 flags a
 * non-zero id and bit 1 a non-empty registration point. Each of these fields is written and read
 * only when its bit is clear; otherwise the reader falls back to 0 or an empty string. The
 * registrant has no header bit and is always handed to UserCodeApplicationRefSerializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionStarted_1_0;
import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleListenerExecutionStartedSerializer extends BaseKryoSerializer {

    public LifecycleListenerExecutionStarted_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(LifecycleListenerExecutionStarted_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(LifecycleListenerExecutionStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.registrationPoint)
        ), out);

        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

        // The registrant sits between the two optional fields, so moving this call would misalign
        // the registration point on read. It is written without the string table.
        UserCodeApplicationRefSerializer.writeUserCodeApplicationRef(event.registrant, out);

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.registrationPoint, out, visitedStrings);
        }
    }

    public static LifecycleListenerExecutionStarted_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // A skipped id reads back as 0, the value that caused it to be skipped.
        long id = HeaderBits.isBitClear(header, 0) ? ValueReader.readLong(in) : 0;

        UserCodeApplicationRef_1_0 registrant = UserCodeApplicationRefSerializer.readUserCodeApplicationRef(in);

        String registrationPoint = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";

        return new LifecycleListenerExecutionStarted_1_0(
            id,
            registrant,
            registrationPoint
        );

    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((LifecycleListenerExecutionStarted_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
