/*
 * Encodes the JVM description event's nine string fields behind a 16-bit header of presence flags,
 * and decodes them in the same order. The writer derives one flag per field from isNonEmpty,
 * writes the header, and emits a field only when its bit is clear. The reader reads the header
 * and, bit by bit, either reads the next string or substitutes an empty string. Fields carry no
 * tags, so the bit indices and the order of the nine blocks must match exactly on both sides, and
 * all strings share the one visitedStrings table passed in.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.Jvm_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JvmSerializer extends BaseKryoSerializer {

    public Jvm_1_0 read(ScanInput in) {
        return readWithStrings(in, new ArrayList());
    }

    public void write(Jvm_1_0 value, ScanOutput out) {
        writeWithStrings(value, out, new HashMap());
    }

    public static void writeWithStrings(Jvm_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // Nine flags need more than a byte, so the header is a short. The checks below pair
        // version with bit 0 through vmVendor with bit 8, in the same order as these arguments.
        short header = ValueWriter.writeShort(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.version),
            ValueWriter.isNonEmpty(event.vendor),
            ValueWriter.isNonEmpty(event.runtimeName),
            ValueWriter.isNonEmpty(event.runtimeVersion),
            ValueWriter.isNonEmpty(event.classVersion),
            ValueWriter.isNonEmpty(event.vmInfo),
            ValueWriter.isNonEmpty(event.vmName),
            ValueWriter.isNonEmpty(event.vmVersion),
            ValueWriter.isNonEmpty(event.vmVendor)
        ), out);

        // When version is empty, nothing is written here, and the reader supplies an empty string
        // in its place.
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.version, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.vendor, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.runtimeName, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 3)) {
            ValueWriter.writeString(event.runtimeVersion, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 4)) {
            ValueWriter.writeString(event.classVersion, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 5)) {
            ValueWriter.writeString(event.vmInfo, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 6)) {
            ValueWriter.writeString(event.vmName, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 7)) {
            ValueWriter.writeString(event.vmVersion, out, visitedStrings);
        }

        if (HeaderBits.isBitClear(header, 8)) {
            ValueWriter.writeString(event.vmVendor, out, visitedStrings);
        }
    }

    public static Jvm_1_0 readWithStrings(ScanInput in, List<String> visitedStrings) {

        // This must be a short read because the writer used writeShort; reading a byte would shift
        // every field after it.
        short header = ValueReader.readShort(in);

        // Each ternary consumes input only when its bit is clear, so these declarations must stay
        // in the same order as the write blocks.
        String version = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";

        String vendor = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : "";

        String runtimeName = HeaderBits.isBitClear(header, 2) ? ValueReader.readString(in, visitedStrings) : "";

        String runtimeVersion = HeaderBits.isBitClear(header, 3) ? ValueReader.readString(in, visitedStrings) : "";

        String classVersion = HeaderBits.isBitClear(header, 4) ? ValueReader.readString(in, visitedStrings) : "";

        String vmInfo = HeaderBits.isBitClear(header, 5) ? ValueReader.readString(in, visitedStrings) : "";

        String vmName = HeaderBits.isBitClear(header, 6) ? ValueReader.readString(in, visitedStrings) : "";

        String vmVersion = HeaderBits.isBitClear(header, 7) ? ValueReader.readString(in, visitedStrings) : "";

        String vmVendor = HeaderBits.isBitClear(header, 8) ? ValueReader.readString(in, visitedStrings) : "";

        // The constructor arguments follow the same field order as the header bits.
        return new Jvm_1_0(
            version,
            vendor,
            runtimeName,
            runtimeVersion,
            classVersion,
            vmInfo,
            vmName,
            vmVersion,
            vmVendor
        );

    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        write((Jvm_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return read(in);
    }
}
