/*
 * Writes version 1.1 of the listener-started event: a byte of three flags, then the id, the
 * registrant reference, the registration point and the parent identity. It extends the 1.0 layout
 * with a third bit for the parent, which is built with nullablePresenceFlag.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class LifecycleListenerExecutionStarted1_1Serializer extends EventSerializer<LifecycleListenerExecutionStarted_1_1> {

    @Override
    public void write(final LifecycleListenerExecutionStarted_1_1 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final LifecycleListenerExecutionStarted_1_1 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.id),
                        KryoWriter.presenceFlag(event.registrationPoint),
                        KryoWriter.nullablePresenceFlag(event.parent)
                ),
        output
        );
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeLong(event.id, output);
        }
        // The registrant has no flag bit and is written every time, between the id and the
        // registration point. Its position therefore comes from this call order, not from the
        // flags.
        IdentityWriter.writeUserCodeApplicationRef(event.registrant, output);
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeString(event.registrationPoint, output, stringCache);
        }
        if (FieldFlags.isSet(fields, 2)) {
            ParentIdentityWriter.write(event.parent, output);
        }
    }

}
