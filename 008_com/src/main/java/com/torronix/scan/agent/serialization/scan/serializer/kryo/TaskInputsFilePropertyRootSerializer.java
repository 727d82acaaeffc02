/*
 * Encodes and decodes a file-property root event as one header byte of three skip flags, followed
 * by id, a file reference, the root hash and the child list, in that order. A field's bytes follow
 * only when its header bit is clear. readFields tests the same bits in the same order, so the two
 * static methods must change together. The instance read and write methods start a fresh string
 * map or list for each top-level call, and the static methods pass it down to the file-reference
 * and child serializers.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.task.TaskInputsFilePropertyRootChild_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsFilePropertyRootSerializer extends BaseKryoSerializer {


    public TaskInputsFilePropertyRoot_1_0 read(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        write((TaskInputsFilePropertyRoot_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return read(kin);
    }

    public void write(TaskInputsFilePropertyRoot_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * Bits 0 to 2 follow the order of the predicates given to packFlags: id counts as default at
     * 0, and rootHash and children count as default when isPresent is false for them.
     */
    public static void writeFields(TaskInputsFilePropertyRoot_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(
                HeaderBits.packFlags(
                        ValueWriter.isNonZero(event.id),
                        ValueWriter.isPresent(event.rootHash),
                        ValueWriter.isPresent(event.children)
                ),
                out
        );

        //skipping field id if it's default value
        if (HeaderBits.isBitClear((short) header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }

//		no header bit
        FileRefSerializer.writeFileRef(event.file, out, visitedStrings);

        //skipping field rootHash if it's default value
        if (HeaderBits.isBitClear((short) header, 1)) {
            ValueWriter.writeBytes(event.rootHash, out);
        }

        //skipping field children if it's default value
        if (HeaderBits.isBitClear((short) header, 2)) {
			// Children go out as a count and then one record per child, and each record opens with
			// its own header byte; two children become a count of 2 followed by two child records.
			writeChildren(event.children, out, visitedStrings);
        }

    }

    private static void writeChildren(List<? extends TaskInputsFilePropertyRootChild_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (TaskInputsFilePropertyRootChild_1_0 value : values) {
            TaskInputsFilePropertyRootChildSerializer.writeFields(value, out, visitedStrings);
        }
    }

    public static TaskInputsFilePropertyRoot_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // skipping field id if it's default value
        long id = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readLong(in) : 0L;

        // The file reference has no header bit and sits between id and rootHash on both sides;
        // moving it on only one side would shift every later field.
        FileRef_1_0 file = FileRefSerializer.readFileRef(in, visitedStrings);

        // skipping field rootHash if it's default value
        byte[] rootHash = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readBytes(in) : null;
        // skipping field children if it's default value
        List<TaskInputsFilePropertyRootChild_1_0> children = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readList(() -> TaskInputsFilePropertyRootChildSerializer.readFields(in, visitedStrings), in) : null;
        return new TaskInputsFilePropertyRoot_1_0(id, file, rootHash, children);
    }

}
