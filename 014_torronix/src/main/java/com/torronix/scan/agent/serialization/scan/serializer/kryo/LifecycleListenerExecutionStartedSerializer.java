/*
 * Writes version 1.0 of the listener-started event as two presence flags, then the id, an
 * unconditional registrant reference and the registration point string.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.LifecycleListenerExecutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class LifecycleListenerExecutionStartedSerializer extends EventSerializer<LifecycleListenerExecutionStarted_1_0> {

    @Override
    public void write(final LifecycleListenerExecutionStarted_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final LifecycleListenerExecutionStarted_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.id),
                        KryoWriter.presenceFlag(event.registrationPoint)
                ),
        output
        );
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeLong(event.id, output);
        }
        // Written without a flag check, so it appears in every event. It sits between the bit-0
        // and bit-1 fields, and moving it would shift everything after it.
        IdentityWriter.writeUserCodeApplicationRef(event.registrant, output);
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeString(event.registrationPoint, output, stringCache);
        }
    }

}
