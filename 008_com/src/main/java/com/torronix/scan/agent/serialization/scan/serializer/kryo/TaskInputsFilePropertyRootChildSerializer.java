package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.task.TaskInputsFilePropertyRootChild_1_0;

import java.util.List;
import java.util.Map;

/**
 * Has no public entry point; it is only written and read nested inside a root's children list,
 * sharing the enclosing string table.
 */
public class TaskInputsFilePropertyRootChildSerializer {


    /**
     * hash and parent are flagged by null rather than default, so a zero parent or an empty hash
     * is still written out.
     */
    static void writeFields(TaskInputsFilePropertyRootChild_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(
        	HeaderBits.packFlags(
        		ValueWriter.isNonEmpty(event.name),
                ValueWriter.isPresent(event.hash),
                ValueWriter.isPresent(event.parent)
        	),
  	        out
  	    );
        
        //skipping field name if it's default value
        if (HeaderBits.isBitClear((short)header, 0)) {
            ValueWriter.writeString(event.name, out, visitedStrings);
        }
        //skipping field hash if it's default value
        if (HeaderBits.isBitClear((short)header, 1)) {
            ValueWriter.writeBytes(event.hash, out);
        }
        //skipping field parent if it's default value
        if (HeaderBits.isBitClear((short)header, 2)) {
            ValueWriter.writeVarIntPositive(event.parent, out);
        }
    }


    static TaskInputsFilePropertyRootChild_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // skipping field name if it's default value
        String name = HeaderBits.isBitClear((short)header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        // skipping field hash if it's default value
        byte[] hash = HeaderBits.isBitClear((short)header, 1) ? ValueReader.readBytes(in) : null;
        // skipping field parent if it's default value
        Integer parent = HeaderBits.isBitClear((short)header, 2) ? Integer.valueOf(ValueReader.readVarIntPositive(in)) : null;
        // Skipped hash and parent come back as null, not as empty or zero, mirroring the null
        // checks on write.
        return new TaskInputsFilePropertyRootChild_1_0(name, hash, parent);
    }

}
