package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.output.MvnOutputOwnerRef_1_0;

public class OutputOwnerRefSerializer {

    /**
     * No header: the enum type and then the id are always written, in this order.
     */
    static void serializeEvent(MvnOutputOwnerRef_1_0 event, ValueWriter out) {
        SerializerHelpers.writeEnum(event.type, out);
        SerializerHelpers.writeLongValue(event.id, out);
    }
}
