/*
 * Reads properties-syntax text into an insertion-ordered String map instead of the hash table of
 * Properties, so callers can walk entries in the order their keys first appeared. load wraps the
 * map in MapBackedProperties for the call to Properties.load, which stores each pair through the
 * overridden put. entrySet hands out a fresh set over the map's entries, and equality and hashing
 * compare those entries in order.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authfailure;

import java.io.IOException;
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

public final class AccessKeyProperties implements Serializable {
    private transient Map<String, String> entries;
    private transient boolean suppressDate;

    public AccessKeyProperties() {
        this(new LinkedHashMap<>(), false);
    }

    private AccessKeyProperties(Map<String, String> entries, boolean suppressDate) {
        this.entries = entries;
        this.suppressDate = suppressDate;
    }

    public Set<Map.Entry<String, String>> entrySet() {
        return new LinkedHashSet<>(entries.entrySet());
    }

    /**
     * Repeated calls add to the same map; a key seen again keeps its original position but takes
     * the newer value.
     */
    public void load(Reader reader) throws IOException {
        MapBackedProperties properties = new MapBackedProperties(entries);
        properties.load(reader);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccessKeyProperties that = (AccessKeyProperties) o;

        // Order-sensitive: two instances holding the same pairs in different orders are not equal.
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
     * Properties view that stores loaded entries in the given ordered map.
     */
    private static final class MapBackedProperties extends Properties {

        /**
         * Writes go straight to the caller's map and the table inherited from Properties stays
         * empty, which is why the reading methods below are redirected too.
         */
        private final Map<String, String> target;

        private MapBackedProperties(Map<String, String> target) {
            this.target = target;
        }

        @Override
        public Object get(Object key) {
            return target.get(key);
        }

        @Override
        public Object put(Object key, Object value) {
            // The casts assume String keys and values, which is what Properties.load produces.
            return target.put((String) key, (String) value);
        }

        @Override
        public String getProperty(String key) {
            return target.get(key);
        }

        @Override
        public Enumeration<Object> keys() {
            return new Vector<Object>(target.keySet()).elements();
        }

        @Override
        public Set<Object> keySet() {
            return new LinkedHashSet<Object>(target.keySet());
        }

        @Override
        @SuppressWarnings("unchecked")
        public Set<Map.Entry<Object,Object>> entrySet() {
            Set<?> entrySet = target.entrySet();
            return (Set<Map.Entry<Object,Object>>) (Set<?>) entrySet;
        }
    }
}
