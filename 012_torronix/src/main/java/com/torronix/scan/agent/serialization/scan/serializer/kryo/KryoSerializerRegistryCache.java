/*
 * Finds the EventSerializer for an event version in two steps. It first gets the registry for the
 * version's build tool type, then asks that registry for the version. Each registry is created
 * once per tool type by reflection and kept in a synchronized EnumMap.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.scan.agent.serialization.scan.eventversion.EventVersion;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializer;
import com.torronix.scan.eventmodel.EventData;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

public final class KryoSerializerRegistryCache {

    private final Map<BuildToolType, KryoSerializerRegistry<?>> serializerCache =
      Collections.synchronizedMap(new EnumMap<>(BuildToolType.class));

    public <T extends EventData> EventSerializer<EventData> serializerFor(EventVersion versionedEventType) {
        return registryFor(versionedEventType).serializerFor(versionedEventType);
    }

    private KryoSerializerRegistry<?> registryFor(EventVersion versionedEventType) {
        // The computeIfAbsent of synchronizedMap holds the map lock while creating the registry,
        // so concurrent callers get one registry per build tool type.
        return serializerCache.computeIfAbsent(versionedEventType.getBuildToolType(),
          (Function<BuildToolType, KryoSerializerRegistry<?>> & Serializable) KryoSerializerRegistryCache::createRegistry);
    }

    // The registry class for each build tool is looked up by name in this package.
    private static KryoSerializerRegistry<?> createRegistry(BuildToolType buildToolType) {
        try {
            // Example: a suffix of "X" loads KryoEventDataSerializerRegistryX from this package;
            // the class needs a public no-argument constructor.
            return (KryoSerializerRegistry<?>) Class.forName(
              KryoSerializerRegistryCache.class.getPackage().getName() + ".KryoEventDataSerializerRegistry" + buildToolType.suffix()
            ).getConstructor().newInstance();
        } catch (Exception e) {
            // Any failure, such as a missing class or a throwing constructor, is wrapped here;
            // computeIfAbsent then stores nothing, so a later call tries again.
            throw new IllegalStateException("Can't create event serializer registry for " + buildToolType.displayName(), e);
        }
    }

}
