/*
 * Reads and writes properties files while keeping entries in insertion order, which the Hashtable
 * behind java.util.Properties does not. The entries live in a LinkedHashMap, and each load or
 * store wraps that same map in a throwaway CustomProperties. The inherited parsing and formatting
 * code of Properties therefore reads and writes the map directly. With suppressDate set, store
 * writes through CommentAwareWriter, which drops the timestamp comment line and escapes
 * non-Latin-1 characters itself.
 */
package com.torronix.enterprise.agent.accesskey;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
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

public final class OrderedProperties implements Serializable {
    private transient Map<String, String> properties;
    private transient boolean suppressDate;

    public OrderedProperties() {
        this(new LinkedHashMap<>(), false);
    }

    private OrderedProperties(Map<String, String> properties, boolean suppressDate) {
        this.properties = properties;
        this.suppressDate = suppressDate;
    }

    /**
     * Writes the map first and then the flag. readObject must read them back in this same order,
     * or serialized instances no longer read correctly.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeObject(properties);
        stream.writeBoolean(suppressDate);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        properties = (Map<String, String>) stream.readObject();
        suppressDate = stream.readBoolean();
    }

    public String put(String key, String value) {
        return properties.put(key, value);
    }

    public String remove(String key) {
        return properties.remove(key);
    }

    /**
     * Returns a new set in map order, so adding to it or removing from it leaves the properties
     * unchanged.
     */
    public Set<Map.Entry<String, String>> entries() {
        return new LinkedHashSet<>(properties.entrySet());
    }

    public void load(InputStream stream) throws IOException {
        // Loading adds to whatever the map already holds: a key that is already present keeps its
        // position and takes the loaded value.
        CustomProperties customProperties = new CustomProperties(properties);
        customProperties.load(stream);
    }

    public void load(Reader reader) throws IOException {
        CustomProperties customProperties = new CustomProperties(properties);
        customProperties.load(reader);
    }

    public void store(OutputStream stream, String comments) throws IOException {
        CustomProperties customProperties = new CustomProperties(properties);
        if (suppressDate) {
            // Properties.store uses a writer directly when it is already a BufferedWriter, so
            // CommentAwareWriter sees every written piece. The Writer form of store does not
            // escape entries, which is why the writer escapes them itself. 8859_1 names the
            // ISO-8859-1 charset.
            customProperties.store(new CommentAwareWriter(new OutputStreamWriter(stream, "8859_1")), comments);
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
        OrderedProperties that = (OrderedProperties) other;
        // Compares entries in iteration order, so the same entries inserted in a different order
        // are not equal. hashCode follows the same order.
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

    public static final class Builder {
        private Comparator<? super String> comparator;
        private boolean suppressDate;

        public Builder withSuppressDate(boolean suppressDate) {
            this.suppressDate = suppressDate;
            return this;
        }

        public OrderedProperties build() {
            Map<String, String> properties = this.comparator != null ? new TreeMap<>(this.comparator) : new LinkedHashMap<>();
            return new OrderedProperties(properties, suppressDate);
        }
    }

    /**
     * A Properties whose own table stays empty: get, put and getProperty go to the target map, so
     * the parser in load fills that map in read order.
     */
    private static final class CustomProperties extends Properties {
        private final Map<String, String> target;

        private CustomProperties(Map<String, String> targetProperties) {
            this.target = targetProperties;
        }

        @Override
        public Object get(Object key) {
            return target.get(key);
        }

        @Override
        public Object put(Object key, Object value) {
            return target.put((String) key, (String) value);
        }

        @Override
        public String getProperty(String key) {
            return target.get(key);
        }

        /**
         * keys, keySet and entrySet all expose the target map in its own order, so store writes
         * entries in insertion order.
         */
        @Override
        public Enumeration<Object> keys() {
            return new Vector<Object>(target.keySet()).elements();
        }

        @Override
        public Set<Object> keySet() {
            return new LinkedHashSet<>(target.keySet());
        }

        @Override
        public Set<Map.Entry<Object, Object>> entrySet() {
            Set<Map.Entry<String, String>> entrySet = target.entrySet();
            // The raw cast reuses the String entry set as Object entries without copying it; it
            // holds only Strings.
            return (Set) entrySet;
        }
    }

    // Holds back each comment line until the next one arrives, so the last comment line (the date) is never written.
    private static final class CommentAwareWriter extends BufferedWriter {
        private static final String LINE_SEPARATOR = System.getProperty("line.separator");
        /**
         * The comment line being assembled; null when no comment is open.
         */
        private StringBuilder pendingComment;
        /**
         * The last completed comment line, held back until the next comment line completes. A line
         * still held when the entries begin is never written.
         */
        private String lastComment;

        private CommentAwareWriter(Writer out) {
            super(out);
        }

        @Override
        public void write(String string) throws IOException {
            if (pendingComment != null) {
                pendingComment.append(string);
                // A comment line may arrive over several write calls and is complete only when a
                // piece ends with the platform line separator.
                if (string.endsWith(LINE_SEPARATOR)) {
                    if (lastComment != null) {
                        super.write(lastComment);
                    }
                    lastComment = pendingComment.toString();
                    pendingComment = null;
                }
            } else {
                // A line starting with '#' opens a pending comment, and all other output goes
                // through with characters beyond Latin-1 written as unicode escapes.
                if (string.startsWith("#")) {
                    pendingComment = new StringBuilder(string);
                } else {
                    super.write(escapeUnicode(string));
                }
            }
        }

        private static String escapeUnicode(String string) {
            StringBuilder builder = new StringBuilder(string.length());
            for (int i = 0; i < string.length(); i++) {
                char c = string.charAt(i);
                // A character above 0xff becomes a backslash, a u and four uppercase hex digits,
                // so 0x20AC is written as the escape for 20AC. A Latin-1 character such as 0xE9
                // passes through for the ISO-8859-1 encoder.
                if (c > 0xff) {
                    builder.append(String.format("\\u%04X", (int) c));
                } else {
                    builder.append(c);
                }
            }
            return builder.toString();
        }
    }
}
