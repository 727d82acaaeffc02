/*
 * Value key for a repository made of its name, type and properties. Equality and hash use all
 * three fields. The fingerprint writes the name, the type, the property count and then each key
 * followed by its value encoded by runtime type.
 */
package com.torronix.scan.plugin.internal.resolution;

import com.torronix.scan.plugin.internal.ids.BuildSpec;
import com.torronix.scan.plugin.internal.ids.Fingerprinted;

import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.Map;

final class RepositoryKey implements Fingerprinted {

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

        if (!name.equals(that.name)) return false;
        if (!type.equals(that.type)) return false;
        return properties.equals(that.properties);
    }

    @Override
    public void fingerprint(BuildSpec spec) {
        spec.write(name);
        spec.write(type);
        // The count comes first, so entries from maps of different sizes cannot run together into
        // the same sequence.
        spec.write(properties.size());
        for (Map.Entry<String, ?> entry : properties.entrySet()) {
            spec.write(entry.getKey());
            writeValue(entry.getValue(), spec);
        }
    }

    private void writeValue(Object value, BuildSpec spec) {
        if (value instanceof String) {
            spec.write((String) value);
        } else if (value instanceof Collection<?>) {
            Collection<?> values = (Collection<?>) value;
            // Writing the size before the items keeps nested lists apart, so [a, b], [c]
            // fingerprints differently from [a], [b, c].
            spec.write(values.size());
            for (Object item : values) {
                writeValue(item, spec);
            }
        } else if (value instanceof Integer) {
            spec.write((Integer) value);
        } else if (value instanceof Long) {
            spec.write((Long) value);
        } else if (value instanceof Boolean) {
            spec.write((Boolean) value);
        } else if (value instanceof File) {
            File file = (File) value;
            // Files are written by absolute path and URIs by their ASCII string.
            spec.write(file.getAbsolutePath());
        } else if (value instanceof URI) {
            URI uri = (URI) value;
            spec.write(uri.toASCIIString());
        } else {
            // Any other value type, such as a Double, stops fingerprinting with this exception.
            throw new IllegalStateException(String.format("Could not hash instance of '%s'.", value.getClass()));
        }
    }


    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal keys share a hash.
        int result = name.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }
}
