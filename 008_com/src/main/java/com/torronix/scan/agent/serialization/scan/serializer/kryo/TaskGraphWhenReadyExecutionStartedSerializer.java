package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes the event as one header byte of "field is default" flags, followed by only the fields
 * whose flag is clear, in bit order.
 */
public class TaskGraphWhenReadyExecutionStartedSerializer extends BaseKryoSerializer {


    /**
     * A fresh string table per top-level read must match the fresh map used by write, so
     * back-references never cross events.
     */
    public TaskGraphWhenReadyExecutionStarted_1_0 read(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        write((TaskGraphWhenReadyExecutionStarted_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return read(kin);
    }

    public void write(TaskGraphWhenReadyExecutionStarted_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * Bit 0 flags id and bit 1 flags buildPath; the reader must test the same bits in the same
     * order or every later field shifts.
     */
    public static void writeFields(TaskGraphWhenReadyExecutionStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(
        	HeaderBits.packFlags(
        		ValueWriter.isNonZero(event.id),
        		ValueWriter.isNonEmpty(event.buildPath)
        	),
  	        out
  	    );
        
        //skipping field id if it's default value
        if (HeaderBits.isBitClear((short)header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        // skipping field buildPath if it's default value
        if (HeaderBits.isBitClear((short)header, 1)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
    }

    public static TaskGraphWhenReadyExecutionStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        // An absent id reads back as 0 and an absent buildPath as the empty string, so those
        // defaults must agree with what the write predicates treat as default.
        byte header = ValueReader.readByte(in);

        // skipping field id if it's default value
        long id = HeaderBits.isBitClear((short)header, 0) ? ValueReader.readLong(in) : 0L;
        // skipping field buildPath if it's default value
        String buildPath = HeaderBits.isBitClear((short)header, 1) ? ValueReader.readString(in, visitedStrings) : "";
        return new TaskGraphWhenReadyExecutionStarted_1_0(id, buildPath);
    }

}
