/*
 * Encodes one build cache connector as a five-flag header byte followed by its optional type,
 * class name, config map and push flag, each written only when its bit is clear. The enabled flag
 * has no payload and is recovered from bit 4 alone, true when that bit is clear. The reader
 * defaults every skipped payload field to null.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.buildcache.BuildCacheConnector_1_0;

import java.util.List;
import java.util.Map;

public class BuildCacheConnectorSerializer {

    static void writeConnector(BuildCacheConnector_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the enabled flag is carried by header bit 4 alone
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isPresent(event.type),
            ValueWriter.isPresent(event.className),
            ValueWriter.isPresent(event.config),
            ValueWriter.isPresent(event.push),
            ValueWriter.isTrue(event.enabled)), out);
        if (HeaderBits.isBitClear(header, 0)) { // field.type
            ValueWriter.writeString(event.type, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) { // field.className
            ValueWriter.writeString(event.className, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) { // field.config
            writeConfig(event.config, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 3)) { // field.push
            ValueWriter.writeBoolean(event.push, out);
        }
    }

    /**
     * The count comes first, then the keys in the order given by toSortedSet, each followed
     * directly by its value, so the byte layout does not depend on the map's own iteration order.
     */
    private static void writeConfig(Map<? extends String, ? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeString(k, out, visitedStrings);
            ValueWriter.writeString(values.get(k), out, visitedStrings);
        }
    }

    static BuildCacheConnector_1_0 readConnector(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        String type = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : null;
        String className = HeaderBits.isBitClear(header, 1) ? ValueReader.readString(in, visitedStrings) : null;
        Map<String, String> config = HeaderBits.isBitClear(header, 2) ? ValueReader.readMap(() -> ValueReader.readString(in, visitedStrings), () -> ValueReader.readString(in, visitedStrings), in) : null;
        // push is read with in.readBoolean() to pair with writeBoolean on the writer, and is kept
        // as a Boolean so a skipped field stays null.
        Boolean push = HeaderBits.isBitClear(header, 3) ? Boolean.valueOf(in.readBoolean()) : null;
        boolean enabled = HeaderBits.isBitClear(header, 4);
        return new BuildCacheConnector_1_0(type, className, config, push, enabled);
    }
}
