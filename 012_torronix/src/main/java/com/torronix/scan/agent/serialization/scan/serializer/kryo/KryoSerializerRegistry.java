/*
 * Maps each constant of an event-version enum to its EventSerializer. The map is filled once in
 * the constructor, when the subclass's registerSerializers puts entries into an EnumMap through
 * the registrar it is given.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.eventversion.EventVersion;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializer;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiConsumer;

public abstract class KryoSerializerRegistry<T extends Enum<T> & EventVersion> {

    private final Map<T, EventSerializer<?>> serializers;

    public KryoSerializerRegistry(Class<T> vetClass) {
        this.serializers = new EnumMap<>(vetClass);
        Map<T, EventSerializer<?>> serializers = this.serializers;
        // Runs during construction, so subclass instance fields are not yet initialized when
        // registerSerializers executes.
        registerSerializers((BiConsumer<T, EventSerializer<?>> & Serializable) serializers::put);
    }

    public <D> EventSerializer<D> serializerFor(EventVersion versionedEventType) {
        @SuppressWarnings({"unchecked"})
        EventSerializer<D> serializer = (EventSerializer<D>) serializers.get(versionedEventType);
        return serializer;
    }

    protected abstract void registerSerializers(BiConsumer<T, EventSerializer<?>> registrar);

}
