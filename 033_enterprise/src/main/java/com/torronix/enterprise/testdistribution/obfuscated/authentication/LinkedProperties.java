/*
 * Loads Properties-format text while keeping entries in first-seen order. load hands the Reader to
 * an OrderedProperties whose map operations write into this object's LinkedHashMap, and getEntries
 * returns the entries in that order. Loading again into the same instance merges: later values
 * replace earlier ones but keep their original position. Equality and hashing depend on that
 * order.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authentication;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * Keeps properties in the order in which they were loaded, backed by a LinkedHashMap.
 */
public final class LinkedProperties implements Serializable {

    /**
     * Transient because writeObject and readObject serialize these two fields by hand; the read
     * order must match the write order, map first and then the boolean.
     */
    private transient Map<String, String> entries;
    private transient boolean suppressDate;

    public LinkedProperties() {
        this(new LinkedHashMap<String, String>(), false);
    }

    private LinkedProperties(Map<String, String> properties, boolean suppressDate) {
        this.entries = properties;
        this.suppressDate = suppressDate;
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeObject(entries);
        stream.writeBoolean(suppressDate);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        entries = (Map<String, String>) stream.readObject();
        suppressDate = stream.readBoolean();
    }

    public Set<Map.Entry<String, String>> getEntries() {
        // Returns a new set, so removing from it leaves the stored map unchanged, while iteration
        // order is kept.
        return new LinkedHashSet<Map.Entry<String, String>>(entries.entrySet());
    }

    public void load(Reader reader) throws IOException {
        Properties properties = new OrderedProperties(entries);
        properties.load(reader);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LinkedProperties that = (LinkedProperties) o;
        // Compares entries position by position, so {a=1, b=2} and {b=2, a=1} are not equal,
        // unlike Map.equals.
        return Arrays.equals(entries.entrySet().toArray(), that.entries.entrySet().toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(entries.entrySet().toArray());
    }

    @Override
    public String toString() {
        return entries.toString();
    }

    /**
     * Properties.load stores each pair through put, so redirecting put and the read methods to
     * backingMap makes a load fill the ordered map while the inherited table stays empty.
     */
    private static final class OrderedProperties extends Properties {

        private final Map<String, String> backingMap;

        private OrderedProperties(Map<String, String> targetProperties) {
            this.backingMap = targetProperties;
        }

        @Override
        public Object get(Object key) {
            return backingMap.get(key);
        }

        @Override
        public Object put(Object key, Object value) {
            return backingMap.put((String) key, (String) value);
        }

        @Override
        public String getProperty(String key) {
            return backingMap.get(key);
        }

        @Override
        public Enumeration<Object> keys() {
            return new Vector<Object>(backingMap.keySet()).elements();
        }

        @Override
        public Set<Object> keySet() {
            return new LinkedHashSet<Object>(backingMap.keySet());
        }

        @Override
        public Set<Map.Entry<Object, Object>> entrySet() {
            // The raw Set lets the String-typed entry view be returned as Object-typed entries;
            // the cast is unchecked, and the entries are the backing map's own.
            Set rawTypeConform = backingMap.entrySet();
            return (Set<Map.Entry<Object, Object>>) rawTypeConform;
        }

    }

}
