/*
 * Maps each constant of a versioned event type enum to the serializer for its data, filled by a
 * subclass during construction. serializerFor looks a type up and returns the serializer cast to
 * the data type the caller asks for.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventType;
import com.torronix.scan.agent.serialization.scan.serializer.EventDataSerializer;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiConsumer;

public abstract class SerializerRegistry<T extends Enum<T> & VersionedEventType> {
    private final Map<T, EventDataSerializer<?>> serializers;

    public SerializerRegistry(Class<T> vetClass) {
        serializers = new EnumMap<>(vetClass);
        // registerSerializers runs inside this constructor, before subclass field initializers, so
        // implementations must not depend on their own instance fields. Registering one constant
        // twice keeps the later serializer.
        registerSerializers(serializers::put);
    }

    protected abstract void registerSerializers(BiConsumer<T, EventDataSerializer<?>> registrar);

    public <D> EventDataSerializer<D> serializerFor(VersionedEventType versionedEventType) {
        @SuppressWarnings("unchecked")
        EventDataSerializer<D> serializer = (EventDataSerializer<D>) serializers.get(versionedEventType);
        return serializer;
    }

}
