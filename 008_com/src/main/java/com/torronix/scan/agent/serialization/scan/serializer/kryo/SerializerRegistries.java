/*
 * Hands out event serializers by keeping one SerializerRegistry per build tool and creating each
 * by reflection the first time an event type of that tool is requested. serializerFor finds the
 * registry from the event type's buildAgent and asks it for the serializer. Registries are cached
 * in a synchronized enum map that every caller of this instance shares.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventType;
import com.torronix.scan.agent.serialization.scan.serializer.EventDataSerializer;
import com.torronix.scan.eventmodel.EventData;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class SerializerRegistries {
    /**
     * computeIfAbsent on a Collections.synchronizedMap runs under the map's lock, so concurrent
     * first requests for one build tool create its registry only once.
     */
    private final Map<BuildTool, SerializerRegistry<?>> registriesByType = Collections.synchronizedMap(new EnumMap<BuildTool, SerializerRegistry<?>>(BuildTool.class));

    public <T extends EventData> EventDataSerializer<EventData> serializerFor(VersionedEventType versionedEventType) {
        return registryFor(versionedEventType).serializerFor(versionedEventType);
    }

    private SerializerRegistry<?> registryFor(VersionedEventType versionedEventType) {
        return registriesByType.computeIfAbsent(versionedEventType.buildAgent(), SerializerRegistries::createRegistry);
    }

    private static SerializerRegistry<?> createRegistry(BuildTool buildToolType) {
        try {
            // the registry class for each build tool is looked up by name
            String className = SerializerRegistries.class.getPackage().getName() +
                    ".KryoEventDataSerializerRegistry" + buildToolType.getDisplayName();
            // For example, a display name of Foo resolves to
            // com.torronix.scan.agent.serialization.scan.serializer.kryo.KryoEventDataSerializerRegistryFoo,
            // which must have a public no-argument constructor.
            return (SerializerRegistry<?>) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            // Any reflection failure, including a missing class, is rethrown as
            // IllegalStateException. computeIfAbsent then stores nothing, so a later request for
            // the same tool tries again.
            throw new IllegalStateException("Can't create event serializer registry for " + buildToolType.getLowerCaseName(), e);
        }
    }
}
