/*
 * Holds one serializer per enum constant and hands them out by event type. The constructor fills
 * the map by calling the abstract registerSerializers with a callback that stores each pair. A
 * subclass therefore registers everything during construction, before its own field initializers
 * have run, so its registration code must not depend on its own instance fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.event.EventDataTyped;
import com.torronix.scan.agent.serialization.scan.serializer.EventDataSerializer;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Looks up serializers by their versioned event type in a map that subclasses populate.
 */
public abstract class KryoEventDataSerializerRegistry<T extends Enum<T> & EventDataTyped> {

    private final Map<T, EventDataSerializer<?>> serializers;

    public KryoEventDataSerializerRegistry(Class<T> enumClass) {
        this.serializers = new EnumMap<T, EventDataSerializer<?>>(enumClass);
        Map<T, EventDataSerializer<?>> serializers = this.serializers;
        // The callback captures the map through a local rather than through this. If a type is
        // registered twice, EnumMap.put keeps the last serializer.
        registerSerializers((type, eventSerializer) -> serializers.put(type, eventSerializer));
    }

    @SuppressWarnings("unchecked")
    public <D> EventDataSerializer<D> serializerFor(EventDataTyped versionedEventType) {
        return (EventDataSerializer<D>) serializers.get(versionedEventType);
    }

    protected abstract void registerSerializers(BiConsumer<T, EventDataSerializer<?>> serializerRegistrar);

}
