/*
 * Writes a locality event as a byte of five presence flags, then the locale language, country and
 * variant and the time zone id as cached strings. The zone offset in milliseconds comes last, as a
 * long.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.Locality_1_0;

import java.util.HashMap;
import java.util.Map;

public class LocalitySerializer extends EventSerializer<Locality_1_0> {

    @Override
    public void write(final Locality_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final Locality_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        // Five bits fit in a byte. Bits 0 to 3 are the four strings and bit 4 is
        // timeZoneOffsetMillis, so when the offset is present the long is the last value written.
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.localeLanguage),
                        KryoWriter.presenceFlag(event.localeCountry),
                        KryoWriter.presenceFlag(event.localeVariant),
                        KryoWriter.presenceFlag(event.timeZoneId),
                        KryoWriter.presenceFlag(event.timeZoneOffsetMillis)
                ),
        output
        );
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeString(event.localeLanguage, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeString(event.localeCountry, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 2)) {
            KryoWriter.writeString(event.localeVariant, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 3)) {
            KryoWriter.writeString(event.timeZoneId, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 4)) {
            KryoWriter.writeLong(event.timeZoneOffsetMillis, output);
        }
    }

}
