package com.torronix.enterprise.agent.properties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * {@code SerializableProperties}, see also {@link Properties}, backed by a string map that keeps
 * the order of its entries.
 * <p>
 * Storing of properties, see also {@link #store(OutputStream, String)}, writes a date in the
 * properties document. To suppress writing the date in the comments portion, the {@link Builder}
 * with {@link Builder#setSuppressDate(boolean)} set to {@code true} can be used.
 */
public final class SerializableProperties implements Serializable {
    private Map<String, String> properties;
    private boolean suppressDate;

    /**
     * Create a new empty property set list backed by a {@link LinkedHashMap}.
     */
    public SerializableProperties() {
        this(new LinkedHashMap<String, String>(), false);
    }

    private SerializableProperties(Map<String, String> properties, boolean suppressDate) {
        this.properties = properties;
        this.suppressDate = suppressDate;
    }

    public String putProperty(String key, String value) {
        return properties.put(key, value);
    }

    public String removeProperty(String key) {
        return properties.remove(key);
    }

    public Set<Map.Entry<String, String>> entries() {
        return new LinkedHashSet<>(properties.entrySet());
    }

    public void load(InputStream stream) throws IOException {
        MapBackedProperties customProperties = new MapBackedProperties(properties);
        customProperties.load(stream);
    }

    public void load(Reader reader) throws IOException {
        MapBackedProperties customProperties = new MapBackedProperties(properties);
        customProperties.load(reader);
    }

    public void store(OutputStream stream, String comments) throws IOException {
        MapBackedProperties customProperties = new MapBackedProperties(properties);
        if (suppressDate) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            customProperties.store(bytes, comments);
            CommentSkippingWriter writer = new CommentSkippingWriter(new OutputStreamWriter(stream, "8859_1"));
            BufferedReader reader = new BufferedReader(new StringReader(bytes.toString("8859_1")));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                writer.write(line);
                writer.newLine();
            }
            writer.flush();
        } else {
            customProperties.store(stream, comments);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        SerializableProperties that = (SerializableProperties) other;
        return Arrays.equals(properties.entrySet().toArray(), that.properties.entrySet().toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(properties.entrySet().toArray());
    }

    @Override
    public String toString() {
        return properties.toString();
    }

    /**
     * Builder for creating {@code SerializableProperties} instances.
     * <p>
     *  Without a comparator, a {@link LinkedHashMap} will be used, otherwise a {@link TreeMap}.
     */
    public static final class Builder {
        private Comparator<? super String> comparator;
        private boolean suppressDate;

        public Builder setSuppressDate(boolean suppressDate) {
            this.suppressDate = suppressDate;
            return this;
        }

        /**
         * Build {@code SerializableProperties} with configuration set earlier on.
         *
         * @return an instance of {@code SerializableProperties}
         */
        public SerializableProperties build() {
            Map<String, String> properties = comparator != null
                ? new TreeMap<>(comparator)
                : new LinkedHashMap<>();
            return new SerializableProperties(properties, suppressDate);
        }
    }

    /**
     * Holds back each comment line until the next one is complete, so the last comment line
     * (the date) is never written.
     */
    private static final class CommentSkippingWriter extends BufferedWriter {

        private StringBuilder buffer;
        private String header;

        private CommentSkippingWriter(Writer out) {
            super(out);
        }

        @Override
        public void write(String string) throws IOException {
            if (buffer != null) {
                buffer.append(string);
                if (string.endsWith(System.lineSeparator())) {
                    if (header != null) {
                        super.write(header);
                    }
                    header = buffer.toString();
                    buffer = null;
                }
            } else if (string.startsWith("#")) {
                buffer = new StringBuilder(string);
            } else {
                super.write(string);
            }
        }

    }

    private static final class MapBackedProperties extends Properties {

        private final Map<String, String> backing;

        private MapBackedProperties(Map<String, String> targetProperties) {
            this.backing = targetProperties;
        }

        @Override
        public Object get(Object key) {
            return backing.get(key);
        }

        @Override
        public Object put(Object key, Object value) {
            return backing.put((String) key, (String) value);
        }

        @Override
        public String getProperty(String key) {
            return backing.get(key);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Enumeration<Object> keys() {
            return new Vector<Object>(backing.keySet())
                .elements();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Set<Object> keySet() {
            return new LinkedHashSet<Object>(backing.keySet());
        }

        @Override
        @SuppressWarnings("unchecked")
        public Set<Map.Entry<Object, Object>> entrySet() {
            return (Set) backing.entrySet();
        }
    }
}
