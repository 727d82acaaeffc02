/*
 * Encodes and decodes an Os_1_0 value as one header byte followed by up to four strings in a fixed
 * order: family, name, version and arch. The instance methods and the serialize/deserialize
 * overrides each start a fresh string table and delegate to the static pair, which other codecs
 * can call with a table they already share. On write, bit i of the returned header decides whether
 * field i goes to the stream. The reader tests the same bits in the same order and substitutes ""
 * for each skipped field, so both sides must keep an identical field order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.Os_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OsCodec extends BaseKryoSerializer {
    public Os_1_0 readOs(ScanInput kin) {
        return readOs(kin, new ArrayList<String>());
    }
    public void writeOs(Os_1_0 value, ScanOutput kout) {
        writeOs(value, kout, new HashMap<String, Integer>());
    }
    /**
     * The header is packed from the four flags in field order and written before any string.
     * Reordering the flags or the if-blocks without changing readOs the same way misaligns every
     * later field.
     */
    public static void writeOs(Os_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        short h = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.family),
            ValueWriter.isNonEmpty(event.name),
            ValueWriter.isNonEmpty(event.version),
            ValueWriter.isNonEmpty(event.arch)
        ), out);
        if (HeaderBits.isBitClear(h, 0)) {
            ValueWriter.writeString(event.family, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 1)) {
            ValueWriter.writeString(event.name, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 2)) {
            ValueWriter.writeString(event.version, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 3)) {
            ValueWriter.writeString(event.arch, out, visitedStrings);
        }
    }
    public static Os_1_0 readOs(ScanInput in, List<String> visitedStrings) {
        short h = ValueReader.readByte(in);
        String family = HeaderBits.isBitClear(h, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String name = HeaderBits.isBitClear(h, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String version = HeaderBits.isBitClear(h, 2) ? ValueReader.readString(in, visitedStrings) : "";
        String arch = HeaderBits.isBitClear(h, 3) ? ValueReader.readString(in, visitedStrings) : "";
        return new Os_1_0(family, name, version, arch);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeOs((Os_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readOs(kin);
    }
}
