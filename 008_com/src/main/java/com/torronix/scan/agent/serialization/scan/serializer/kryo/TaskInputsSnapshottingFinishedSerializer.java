package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsSnapshottingFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Six flagged fields; bits 0 to 5 are task, hash, implementation, propertyNames, valueInputs and
 * fileInputs.
 */
public class TaskInputsSnapshottingFinishedSerializer extends BaseKryoSerializer {


    public TaskInputsSnapshottingFinished_1_0 read(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        write((TaskInputsSnapshottingFinished_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return read(kin);
    }

    public void write(TaskInputsSnapshottingFinished_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    /**
     * hash and fileInputs are skipped only when null; the four long fields are skipped when they
     * equal their default, which reads back as 0.
     */
    public static void writeFields(TaskInputsSnapshottingFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(
                HeaderBits.packFlags(
                        ValueWriter.isNonZero(event.task),
                        ValueWriter.isPresent(event.hash),
                        ValueWriter.isNonZero(event.implementation),
                        ValueWriter.isNonZero(event.propertyNames),
                        ValueWriter.isNonZero(event.valueInputs),
                        ValueWriter.isPresent(event.fileInputs)
                ),
                out
        );

        //skipping field task if it's default value
        if (HeaderBits.isBitClear((short) header, 0)) {
            ValueWriter.writeLong(event.task, out);
        }
        //skipping field hash if it's default value
        if (HeaderBits.isBitClear((short) header, 1)) {
            ValueWriter.writeBytes(event.hash, out);
        }
        //skipping field implementation if it's default value
        if (HeaderBits.isBitClear((short) header, 2)) {
            ValueWriter.writeLong(event.implementation, out);
        }
        //skipping field propertyNames if it's default value
        if (HeaderBits.isBitClear((short) header, 3)) {
            ValueWriter.writeLong(event.propertyNames, out);
        }
        //skipping field valueInputs if it's default value
        if (HeaderBits.isBitClear((short) header, 4)) {
            ValueWriter.writeLong(event.valueInputs, out);
        }
        // skipping field fileInputs if it's default value
        // List<? extends Long>
        if (HeaderBits.isBitClear((short) header, 5)) {
            writeFileInputs(event.fileInputs, out);
        }
    }

    /**
     * Each file-input id is written as a long after a varint count, e.g. [3, 4, 8] becomes count 3
     * then three longs.
     */
    private static void writeFileInputs(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    /**
     * Reading must test bits in the same order the writer set them; an extra or missing read
     * misaligns every field after it.
     */
    public static TaskInputsSnapshottingFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {

        byte header = ValueReader.readByte(in);

        // skipping field task if it's default value
        long task = HeaderBits.isBitClear((short) header, 0) ? ValueReader.readLong(in) : 0L;
        // skipping field hash if it's default value
        byte[] hash = HeaderBits.isBitClear((short) header, 1) ? ValueReader.readBytes(in) : null;
        // skipping field implementation if it's default value
        long implementation = HeaderBits.isBitClear((short) header, 2) ? ValueReader.readLong(in) : 0L;
        // skipping field propertyNames if it's default value
        long propertyNames = HeaderBits.isBitClear((short) header, 3) ? ValueReader.readLong(in) : 0L;
        // skipping field valueInputs if it's default value
        long valueInputs = HeaderBits.isBitClear((short) header, 4) ? ValueReader.readLong(in) : 0L;
        // skipping field fileInputs if it's default value
        // List<? extends Long>
        List<Long> fileInputs = HeaderBits.isBitClear((short) header, 5) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : null;
        // A null hash or fileInputs on write is reproduced as null here, while an empty fileInputs
        // list round-trips as empty.
        return new TaskInputsSnapshottingFinished_1_0(task, hash, implementation, propertyNames, valueInputs, fileInputs);
    }

}
