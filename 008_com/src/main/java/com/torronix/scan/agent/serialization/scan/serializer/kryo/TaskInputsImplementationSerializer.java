package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsImplementation_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Header bits 0 to 3 cover id, classLoaderHash, actionClassLoaderHashes and actionClassNames, in
 * that write and read order.
 */
public class TaskInputsImplementationSerializer extends BaseKryoSerializer {


    public TaskInputsImplementation_1_0 read(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        write((TaskInputsImplementation_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return read(kin);
    }

    public void write(TaskInputsImplementation_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * classLoaderHash is skipped only when null; the two lists are skipped when empty,
     * which the reader turns into empty lists.
     */
    public static void writeFields(TaskInputsImplementation_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(
                HeaderBits.packFlags(
                        ValueWriter.isNonZero(event.id),
                        ValueWriter.isPresent(event.classLoaderHash),
                        ValueWriter.isNonEmpty(event.actionClassLoaderHashes),
                        ValueWriter.isNonEmpty(event.actionClassNames)
                ),
                out
        );

        //skipping field id if it's default value
        if (HeaderBits.isBitClear((short) header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        //skipping field classLoaderHash if it's default value
        if (HeaderBits.isBitClear((short) header, 1)) {
            ValueWriter.writeBytes(event.classLoaderHash, out);
        }
        // skipping field actionClassLoaderHashes if it's default value
        // List<byte[]>
        if (HeaderBits.isBitClear((short) header, 2)) {
            // The byte-array list uses the generic writeList, and its reader counterpart is
            // readByteArrayList, not readList.
            ValueWriter.writeList(event.actionClassLoaderHashes, value -> ValueWriter.writeBytes(value, out), out);
        }
        // skipping field actionClassNames if it's default value
        // List<? extends String>
        if (HeaderBits.isBitClear((short) header, 3)) {
            writeClassNames(event.actionClassNames, out, visitedStrings);
        }
    }

    /**
     * Class names go through the shared string table, so repeated names in one event can be
     * written as back-references.
     */
    private static void writeClassNames(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    public static TaskInputsImplementation_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // skipping field id if it's default value
        long id = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readLong(in) : 0L;

        // skipping field classLoaderHash if it's default value
        byte[] classLoaderHash = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readBytes(in) : null;
        // skipping field actionClassLoaderHashes if it's default value
        // List<byte[]>
        List<byte[]> actionClassLoaderHashes = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readList(() -> ValueReader.readBytes(in), in) : Collections.<byte[]>emptyList();
        // skipping field actionClassNames if it's default value
        // List<? extends String>
        List<String> actionClassNames = HeaderBits.isBitClear((short) header, 3) ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in) : Collections.<String>emptyList();
        return new TaskInputsImplementation_1_0(id, classLoaderHash, actionClassLoaderHashes, actionClassNames);
    }

}
