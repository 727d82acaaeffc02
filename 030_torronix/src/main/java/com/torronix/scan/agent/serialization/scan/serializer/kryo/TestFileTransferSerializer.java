/*
 * Writes one file transfer record: a flag byte, the path, then duration and size only where they
 * are nonzero. It has no write entry point of its own. The batch finished serializers call
 * writeFileTransfer for each transfer and pass their shared map on to the path write.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.testdistribution.MvnTestFileTransfer_1_0;

import java.util.Map;

public class TestFileTransferSerializer {

    static void writeFileTransfer(MvnTestFileTransfer_1_0 event, ValueWriter out, Map<String, Integer> inputStringDictionary) {

        byte flags = SerializerUtil.writeByte(BitFlags.pack(
                    SerializerUtil.isNonZero(event.duration),
                    SerializerUtil.isNonZero(event.size)
                ),
                out
        );
        // The path is written every time, between the flag byte and the optional fields, so a
        // reader gets it before duration and size.
        PathSerializer.write(event.path, out, inputStringDictionary);
        if(BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeLongCompact(event.duration, out);
        }
        if(BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeLongCompact(event.size, out);
        }
    }
}
