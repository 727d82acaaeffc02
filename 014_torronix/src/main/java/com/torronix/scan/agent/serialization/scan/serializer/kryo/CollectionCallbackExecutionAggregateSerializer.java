/*
 * Encodes one callback execution aggregate as a three-bit mask, then the present values from
 * during, owner and duration, in that order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackExecutionAggregate_1_0;

public class CollectionCallbackExecutionAggregateSerializer {

    static void write(CollectionCallbackExecutionAggregate_1_0 event, ScanOutputStream output) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isNotNull(event.during),
            KryoWriter.isNotNull(event.owner),
            KryoWriter.isPresent(event.duration)
        ), output);

        // during and owner are gated by null checks, so unboxing them to int is safe from null
        // here.
        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.during.intValue(), output);
        if (BitFlags.isSet(present, 1)) KryoWriter.write(event.owner.intValue(), output);
        // duration is written as an unsigned long.
        if (BitFlags.isSet(present, 2)) KryoWriter.writeUnsignedLong(event.duration, output);
    }

}
