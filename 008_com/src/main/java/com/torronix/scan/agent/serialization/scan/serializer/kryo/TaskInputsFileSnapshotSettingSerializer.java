/*
 * Stores a single boolean entirely in a one-byte header: writeFields packs enabled into bit 0, and
 * readFields recovers it by testing that bit, with no field bytes after the header.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsFileSnapshotSetting_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsFileSnapshotSettingSerializer extends BaseKryoSerializer {


    public TaskInputsFileSnapshotSetting_1_0 read(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        write((TaskInputsFileSnapshotSetting_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return read(kin);
    }

    public void write(TaskInputsFileSnapshotSetting_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * The byte returned by writeByte is not kept because nothing is written after it.
     */
    public static void writeFields(TaskInputsFileSnapshotSetting_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the flag is carried entirely by its header bit
        ValueWriter.writeByte(
                HeaderBits.packFlags(
                        ValueWriter.isTrue(event.enabled)
                ),
                out
        );
    }

    /**
     * A clear bit reads as enabled, which matches the other serializers, where a true predicate
     * yields the clear bit that makes the writer emit the field.
     */
    public static TaskInputsFileSnapshotSetting_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // the flag is read back from its header bit
        boolean enabled = HeaderBits.isBitClear((short) header, 0);
        return new TaskInputsFileSnapshotSetting_1_0(enabled);
    }

}
