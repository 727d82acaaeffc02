package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.DaemonState_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes a daemon state event as a bitmask followed by only the fields it marks as written.
 */
@SuppressWarnings("Duplicates")
public class DaemonStateSerializer extends BaseKryoSerializer {

    public DaemonState_1_1 readDaemonState(ScanInput input) {
        return readFields(input, new ArrayList<String>());
    }

    /**
     * Each call starts an empty string pool, so string references never span two events.
     */
    public void writeDaemonState(DaemonState_1_1 value, ScanOutput output) {
        writeFields(value, output, new HashMap<String, Integer>());

    }

    public static void writeFields(DaemonState_1_1 event, ScanOutput output, Map<String, Integer> stringsPool) {
        short hasFieldBitMask = FieldWriter.writeShort(FieldFlags.pack(FieldWriter.isNonZero(event.startTime),
            FieldWriter.isNonZero(event.buildNumber), FieldWriter.isNonZero(event.numberOfRunningDaemons),
            FieldWriter.isNonZero(event.idleTimeout), FieldWriter.isPresent(event.singleUse)), output);

        // Write all fields
        if (FieldFlags.isBitClear(hasFieldBitMask, 0)) FieldWriter.writeVarLongPositive(event.startTime, output);
        // Field order must match the read order in readFields exactly; the bits carry no field
        // tags.
        if (FieldFlags.isBitClear(hasFieldBitMask, 1)) FieldWriter.writeVarIntPositive(event.buildNumber, output);
        if (FieldFlags.isBitClear(hasFieldBitMask, 2)) FieldWriter.writeVarIntPositive(event.numberOfRunningDaemons, output);
        if (FieldFlags.isBitClear(hasFieldBitMask, 3)) FieldWriter.writeVarLongPositive(event.idleTimeout, output);
        if (FieldFlags.isBitClear(hasFieldBitMask, 4)) FieldWriter.writeBoolean(event.singleUse, output);
    }

    @SuppressWarnings("unused")
    public static DaemonState_1_1 readFields(ScanInput input, List<String> stringsPool) {
        // The mask is written as a short but read as a byte, so only bits 0 to 7 survive and each
        // event type stays within eight fields.
        short hasFieldBitmask = FieldReader.readByte(input);

        // Read the field in order they were written
        long startTime = (FieldFlags.isBitClear(hasFieldBitmask, 0) ? FieldReader.readVarLongPositive(input) : 0);
        // Zero values are skipped on write and come back as 0, so 0 and "unset" cannot be told
        // apart.
        int buildNumber = (FieldFlags.isBitClear(hasFieldBitmask, 1) ? FieldReader.readVarIntPositive(input) : 0);
        int numberOfRunningDaemons = (FieldFlags.isBitClear(hasFieldBitmask, 2) ? FieldReader.readVarIntPositive(input) : 0);
        long idleTimeout = (FieldFlags.isBitClear(hasFieldBitmask, 3) ? FieldReader.readVarLongPositive(input) : 0);
        // Bit 4 follows isPresent, so a clear bit means singleUse was non-null and a set bit reads
        // back as null.
        Boolean singleUse = (FieldFlags.isBitClear(hasFieldBitmask, 4) ? input.readBoolean() : null);
        return new DaemonState_1_1(startTime, buildNumber, numberOfRunningDaemons, idleTimeout, singleUse);
    }

    @Override
    public void write(Object value, ScanOutput output) {
        writeDaemonState((DaemonState_1_1)value, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readDaemonState(input);
    }

}
