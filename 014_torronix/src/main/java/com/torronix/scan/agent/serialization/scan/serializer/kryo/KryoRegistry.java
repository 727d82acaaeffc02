/*
 * Maps each build tool type to a serializer registry that is created by reflection on first use
 * and then reused. serializerFor picks the registry from the event type's build tool type and
 * hands the lookup to it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.scan.agent.serialization.scan.event.EventDataTyped;
import com.torronix.scan.agent.serialization.scan.serializer.EventDataSerializer;
import com.torronix.scan.eventmodel.EventData;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class KryoRegistry {

    /**
     * The EnumMap is wrapped for synchronized access, so concurrent first lookups for the same
     * tool go through a single computeIfAbsent and create one registry.
     */
    private final Map<BuildToolType, KryoEventDataSerializerRegistry<?>> buildToolRegistries = Collections.synchronizedMap(new EnumMap<>(BuildToolType.class));

    @SuppressWarnings("unchecked")
    public <T extends EventData> EventDataSerializer<EventData> serializerFor(EventDataTyped versionedEventType) {
        return registryFor(versionedEventType).serializerFor(versionedEventType);
    }

    private KryoEventDataSerializerRegistry<?> registryFor(EventDataTyped versionedEventType) {
        return buildToolRegistries.computeIfAbsent(versionedEventType.getBuildToolType(), KryoRegistry::createRegistry);
    }

    private static KryoEventDataSerializerRegistry<?> createRegistry(BuildToolType buildToolType) {
        try {
            // The class name is this package's name, plus the fixed
            // KryoEventDataSerializerRegistry prefix, plus the tool type's suffix; the class needs
            // a public no-argument constructor. Any failure becomes an IllegalStateException, and
            // because computeIfAbsent stores nothing when its function throws, the next lookup
            // tries again.
            return (KryoEventDataSerializerRegistry<?>) Class.forName(KryoRegistry.class.getPackage().getName() + ".KryoEventDataSerializerRegistry" + buildToolType.getClassNameSuffix()).getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Can't create event serializer registry for " + buildToolType.getDisplayName(), e);
        }
    }

}
