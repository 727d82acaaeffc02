/*
 * Holds a name, a type and a property map, and writes them into a HashSink in a fixed sequence:
 * name, type, entry count, then each key followed by its value. Values are hashed by runtime type,
 * recursing into collections. equals and hashCode compare the same three fields.
 */
package com.torronix.scan.plugin.internal.dependencies;

import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.Map;

import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;

final class HashableProperties implements Hashable {

    final String name;
    final String type;
    final Map<String, ?> properties;

    HashableProperties(String name, String type, Map<String, ?> properties) {
        this.name = name;
        this.type = type;
        this.properties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HashableProperties that = (HashableProperties) o;

        if (!name.equals(that.name)) return false;
        if (!type.equals(that.type)) return false;
        return properties.equals(that.properties);

    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashString(name);
        spec.hashString(type);
        // The count prefix keeps entries from running into each other. Entries follow entrySet
        // iteration, so two equal maps hash alike only if they iterate in the same order.
        spec.hashInt(properties.size());
        for (Map.Entry<String, ?> entry : properties.entrySet()) {
            spec.hashString(entry.getKey());
            addValueToHash(entry.getValue(), spec);
        }
    }

    @SuppressWarnings("unchecked")
    private static void addValueToHash(Object obj, HashSink spec) {
        if (obj instanceof String) {
            spec.hashString((String) obj);
        } else if (obj instanceof Collection) {
            Collection<Object> col = (Collection<Object>) obj;
            // Example: the list ["a", "b"] hashes as int 2, then "a", then "b", so lists of
            // different lengths give different input.
            spec.hashInt(col.size());
            for (Object elem : col) {
                addValueToHash(elem, spec);
            }
        } else if (obj instanceof Integer) {
            spec.hashInteger((Integer) obj);
        } else if (obj instanceof Long) {
            spec.hashLongObject((Long) obj);
        } else if (obj instanceof Boolean) {
            spec.hashBoolean((Boolean) obj);
        } else if (obj instanceof File) {
            // Files and URIs are reduced to strings, so the same File always contributes its
            // absolute path.
            spec.hashString(((File) obj).getAbsolutePath());
        } else if (obj instanceof URI) {
            spec.hashString(((URI) obj).toASCIIString());
        } else {
            // Any other type, such as Double or Map, fails here. A null value also lands here, and
            // obj.getClass() throws NullPointerException.
            throw new IllegalStateException(String.format("Could not hash instance of '%s'.", obj.getClass()));
        }
    }

    @Override
    public int hashCode() {
        // Equal objects share all three fields, so they get the same result, as equals requires.
        int result = name.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }
}
