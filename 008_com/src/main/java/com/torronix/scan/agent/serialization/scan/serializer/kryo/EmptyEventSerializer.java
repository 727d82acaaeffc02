package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;

import java.util.function.Supplier;

/**
 * Serializes an event that has no fields: nothing is written, reading makes a new instance.
 */
public class EmptyEventSerializer extends BaseKryoSerializer {

    private final Supplier<Object> factory;

    public EmptyEventSerializer(Supplier<Object> factory) {
        this.factory = factory;
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
    }

    @Override
    public Object deserialize(ScanInput in) {
        return factory.get();
    }

}
