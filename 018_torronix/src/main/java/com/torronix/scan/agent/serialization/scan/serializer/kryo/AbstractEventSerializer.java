package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;

/**
 * Written from its callers (the Maven event serializers of 018 and 030, which name it and 030's
 * {@code EventSerializer}): the base of a serializer that only writes its event, on the built
 * {@link BaseKryoSerializer}. The Maven agent never reads its own events back.
 */
public abstract class AbstractEventSerializer<T> extends BaseKryoSerializer<T> {

    public abstract void write(T value, ScanOutput out);

    @Override
    protected void serialize(T value, ScanOutput output) {
        write(value, output);
    }

    @Override
    protected T deserialize(ScanInput input) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " only writes");
    }
}
