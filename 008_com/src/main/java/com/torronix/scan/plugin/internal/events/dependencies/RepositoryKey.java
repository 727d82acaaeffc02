/*
 * Identifies a repository by name, type and properties, so that repositories with the same
 * description can share one id. equals and hashCode compare all three fields. hashInto feeds the
 * same three into a hash sink in a fixed order and walks property values recursively.
 */
package com.torronix.scan.plugin.internal.events.dependencies;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.Map;

final class RepositoryKey implements Hashable {
    private final String name;
    private final String type;
    private final Map<String, ?> properties;

    RepositoryKey(String name, String type, Map<String, ?> properties) {
        this.name = name;
        this.type = type;
        this.properties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepositoryKey that = (RepositoryKey) o;
        return (name.equals(that.name))
            && (type.equals(that.type))
            && (properties.equals(that.properties));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void hashInto(HashSink spec) {
        spec.hashString(name);
        spec.hashString(type);
        // Counts are hashed before contents, here and for collections in hashValue, so the point
        // where one group ends is part of the hash.
        spec.hashInt(properties.size());
        // Entries are hashed in the map's iteration order, so two equal maps that iterate in
        // different orders can hash differently.
        for (Map.Entry<String, ?> property : properties.entrySet()) {
            spec.hashString(property.getKey());
            hashValue(property.getValue(), spec);
        }
    }

    @SuppressWarnings("unchecked")
    private void hashValue(Object obj, HashSink spec) {
        if (obj instanceof String) {
            spec.hashString((String) obj);
        } else if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            spec.hashInt(collection.size());
            for (Object value : collection) {
                hashValue(value, spec);
            }
        } else if (obj instanceof Integer) {
            spec.hashInteger((Integer) obj);
        } else if (obj instanceof Long) {
            spec.hashLongObject((Long) obj);
        } else if (obj instanceof Boolean) {
            spec.hashBoolean((Boolean) obj);
        } else if (obj instanceof File) {
            spec.hashString(((File) obj).getAbsolutePath());
        } else if (obj instanceof URI) {
            spec.hashString(((URI) obj).toASCIIString());
        } else {
            throw new IllegalStateException(String.format("Could not hash instance of '%s'.", obj.getClass()));
        }
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = (31 * result) + type.hashCode();
        result = (31 * result) + properties.hashCode();
        return result;
    }
}
