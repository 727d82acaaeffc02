/*
 * Writes a locality event: locale language, country and variant, the time zone id, and the zone
 * offset in milliseconds. A one-byte header of five flags comes first. Each field whose flag is
 * set follows, strings through writeString with the shared map and the offset through
 * writeIntValue.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnLocality_1_0;

import java.util.HashMap;
import java.util.Map;

public class LocalitySerializer extends AbstractEventSerializer<MvnLocality_1_0> {

    @Override
    public void serialize(MvnLocality_1_0 event, ValueWriter out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnLocality_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Four text checks and one integer check fill bits 0 to 4, and the bit indexes tested
        // below must stay in this same order.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(
            SerializerHelpers.isNonEmptyText(event.localeLanguage),
            SerializerHelpers.isNonEmptyText(event.localeCountry),
            SerializerHelpers.isNonEmptyText(event.localeVariant),
            SerializerHelpers.isNonEmptyText(event.timeZoneId),
            SerializerHelpers.isNonZeroInt(event.timeZoneOffsetMillis)
        ), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeString(event.localeLanguage, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerHelpers.writeString(event.localeCountry, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerHelpers.writeString(event.localeVariant, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            SerializerHelpers.writeString(event.timeZoneId, out, visitedStrings);
        }
        // The offset's bit comes from isNonZeroInt rather than isNonEmptyText like the other four
        // fields, so an offset of 0 milliseconds is judged by that integer check.
        if (BitFlags.isSet(flags, 4)) {
            SerializerHelpers.writeIntValue(event.timeZoneOffsetMillis, out);
        }
    }
}
