package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes a file reference as an optional root type and an optional relative path.
 */
public class FileRefSerializer {
    static void writeFileRef(MvnFileRef_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isPresent(event.root),
                /* 1 */ isNonEmptyText(event.path)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (BitFlags.isSet(header, 0)) {
            // isPresent guards the enum root, so an absent root writes nothing.
            writeEnum(event.root, out);
        }

        // An empty path is left out, the same as a null one.
        if (BitFlags.isSet(header, 1)) { // non-empty string
            writeString(event.path, out, stringsLookup);
        }
    }
}
