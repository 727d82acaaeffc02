/*
 * Round-trips a FileRefRoots_1_0, a map from root type enum to path string, as a count followed by
 * enum/path pairs. There is no header byte, so an empty map writes just a zero count. The instance
 * methods create a fresh string table for each value and delegate to the static body methods.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.FileRefRoots_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileRefRootsSerializer extends BaseKryoSerializer {

    public FileRefRoots_1_0 readFileRefRoots(ScanInput kin) {
        List<String> visitedStrings = new ArrayList<>();
        return readFileRefRootsBody(kin, visitedStrings);
    }

    public void writeFileRefRoots(FileRefRoots_1_0 value, ScanOutput kout) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFileRefRootsBody(value, kout, visitedStrings);
    }

    public static void writeFileRefRootsBody(FileRefRoots_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        writeRootPaths(event.rootPaths, out, visitedStrings);
    }

    private static void writeRootPaths(Map<? extends FileRefRootType_1, ? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        // Keys go out in sorted order, so the stream does not depend on the map's iteration order.
        // Each key is written with writeEnum and each path through the string table.
        for (FileRefRootType_1 k : ValueWriter.toSortedSet(values.keySet())) {
            ValueWriter.writeEnum(k, out);
            ValueWriter.writeString(values.get(k), out, visitedStrings);
        }
    }

    public static FileRefRoots_1_0 readFileRefRootsBody(ScanInput in, List<String> visitedStrings) {

        // readEnum resolves keys against FileRefRootType_1.values(), so the enum's constants as
        // declared determine which root each stored key maps to.
        Map<FileRefRootType_1, String> rootPaths = ValueReader.readMap(() -> ValueReader.readEnum(FileRefRootType_1.values(), in), () -> ValueReader.readString(in, visitedStrings), in);
        return new FileRefRoots_1_0(rootPaths);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeFileRefRoots((FileRefRoots_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readFileRefRoots(kin);
    }
}
