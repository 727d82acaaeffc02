/*
 * Encodes one collection-callback participant ref as a two-bit mask, then its id and type when
 * each is present.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.collectioncallback.CollectionCallbackParticipantRef_1_0;

public class CollectionCallbackParticipantRefSerializer {

    static void write(CollectionCallbackParticipantRef_1_0 event, ScanOutputStream output) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.id),
            KryoWriter.isPresent(event.type)
        ), output);

        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.id, output);
        // A reader that finds only bit 1 set reads type directly after the mask.
        if (BitFlags.isSet(present, 1)) KryoWriter.write(event.type, output);
    }

}
