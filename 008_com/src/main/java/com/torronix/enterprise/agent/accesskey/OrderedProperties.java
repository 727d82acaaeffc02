/*
 * Provides java.util.Properties-style loading, storing and listing over a plain String map that
 * keeps order: a LinkedHashMap by default, or a TreeMap when the Builder is given a comparator.
 * Each I/O method wraps the current map in a short-lived MapBackedProperties, a Properties
 * subclass whose get, put and entrySet go straight to that map, so the inherited parsing and
 * escaping read and write this object's entries. With suppressDate set, output passes through
 * CommentSuppressingWriter, which drops the final header comment line. Accessors ending in 2 hand
 * out copied key or entry sets so callers can iterate while modifying.
 */
package com.torronix.enterprise.agent.accesskey;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.InvalidPropertiesFormatException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.stream.Stream;

/**
 * A properties container that keeps its entries in insertion order,
 * or in the order of a comparator when built with one.
 */
public final class OrderedProperties implements Serializable {

    private static final long SERIAL_VERSION = 1L;

    /**
     * transient because writeObject and readObject serialize the map and the flag explicitly after
     * the default fields.
     */
    private transient Map<String, String> map;

    /**
     * Set only through the Builder or copyOf; the public constructor leaves it false.
     */
    private transient boolean suppressDate;

    public OrderedProperties() {
        this(new LinkedHashMap<>(), false);
    }

    private OrderedProperties(
        Map<String, String> map,
        boolean suppressDate
    ) {
        this.map = map;
        this.suppressDate = suppressDate;
    }

    public String get2(String key) {
        return map.get(key);
    }

    /**
     * Returns defaultValue both when the key is absent and when it is mapped to null.
     */
    public String getWithDefault(String key, String defaultValue) {
        String result = map.get(key);
        return result == null ? defaultValue : result;
    }

    /**
     * Returns the previous value or null; on a LinkedHashMap a re-put key keeps its original
     * position.
     */
    public String put2(String key, String value) {
        return map.put(key, value);
    }

    public String remove(String key) {
        return map.remove(key);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * Snapshots the keys into a Vector, so the enumeration follows map order and is unaffected by
     * later changes.
     */
    public Enumeration<String> propertyNames() {
        return new Vector<>(map.keySet()).elements();
    }

    public Set<String> keys2() {
        // Avoid ConcurrentModificationExceptions
        return new LinkedHashSet<>(map.keySet());
    }

    /**
     * Iteration order is the map's own: insertion order, or comparator order for a TreeMap.
     */
    public Set<Map.Entry<String, String>> entrySet2() {
        // Avoid ConcurrentModificationExceptions
        return new LinkedHashSet<>(map.entrySet());
    }

    public Stream<Map.Entry<String, String>> stream2() {
        return entrySet2().stream();
    }

    public void load(InputStream inStream) throws IOException {
        // Each parsed pair arrives through MapBackedProperties.put, so loading adds to existing
        // entries rather than replacing them.
        new MapBackedProperties(map).load(inStream);
    }

    public void load(Reader reader) throws IOException {
        new MapBackedProperties(map).load(reader);
    }

    public void loadFromXML(InputStream in) throws IOException, InvalidPropertiesFormatException {
        new MapBackedProperties(map).loadFromXML(in);
    }

    /**
     * With suppressDate set, the escaped stream output is passed line by line through an
     * ISO 8859-1 writer, the same encoding Properties uses for streams.
     */
    public void store(OutputStream out, String comments) throws IOException {
        Properties props = new MapBackedProperties(map);

        if (suppressDate) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            props.store(buffer, comments);
            Writer writer = new CommentSuppressingWriter(new OutputStreamWriter(out, "8859_1"));
            BufferedReader reader = new BufferedReader(new StringReader(buffer.toString("8859_1")));
            for (String line; (line = reader.readLine()) != null; ) {
                writer.write(line);
                writer.write(System.lineSeparator());
            }
            // flush moves the buffered text into out without closing it, leaving the stream with
            // the caller.
            writer.flush();
        } else
            props.store(out, comments);
    }

    /**
     * The writer form of Properties.store does not escape non-Latin-1 characters, unlike the
     * stream form above.
     */
    public void store(Writer writer, String comments) throws IOException {
        Properties props = new MapBackedProperties(map);

        if (suppressDate)
            props.store(new CommentSuppressingWriter(writer), comments);
        else
            props.store(writer, comments);
    }

    public void storeToXML(OutputStream os, String comment) throws IOException {
        new MapBackedProperties(map).storeToXML(os, comment);
    }

    public void storeToXML(OutputStream os, String comment, String encoding) throws IOException {
        new MapBackedProperties(map).storeToXML(os, comment, encoding);
    }

    public void list(PrintStream out) {
        new MapBackedProperties(map).list(out);
    }

    public void list(PrintWriter out) {
        new MapBackedProperties(map).list(out);
    }

    /**
     * Builds an independent copy; a plain Properties does not keep this object's order.
     */
    public Properties toProperties() {
        Properties result = new Properties();

        for (Map.Entry<String, String> entry : entrySet2())
            result.put(entry.getKey(), entry.getValue());

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderedProperties that = (OrderedProperties) o;
        // Compares entry arrays position by position, so two objects holding the same pairs in
        // different orders are not equal; hashCode uses the same ordered arrays to stay
        // consistent.
        return Arrays.equals(map.entrySet().toArray(), that.map.entrySet().toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(map.entrySet().toArray());
    }

    /**
     * Write order is default fields, then the map, then the flag; readObject must read them back
     * in exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(map);
        out.writeBoolean(suppressDate);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        map = (Map<String, String>) in.readObject();
        suppressDate = in.readBoolean();
    }

    private void requireStreamData() throws InvalidObjectException {
        throw new InvalidObjectException("Stream data required");
    }

    @Override
    public String toString() {
        return map.toString();
    }

    /**
     * A TreeMap source hands its comparator to the builder so the copy sorts new keys the same
     * way; entries are then re-inserted in the source's iteration order.
     */
    @SuppressWarnings("unchecked")
    public static OrderedProperties copyOf(OrderedProperties source) {
        OrderedProperties.Builder builder = new OrderedProperties.Builder();
        builder.suppressDate(source.suppressDate);
        if (source.map instanceof TreeMap<?, ?>) {
            builder.comparator2(((TreeMap<String, ?>)source.map).comparator());
        }
        OrderedProperties result = builder.build();
        for (Map.Entry<String, String> entry : source.entrySet2()) {
            result.put2(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Without comparator2 the built map keeps insertion order; with one it is a TreeMap, where
     * keys the comparator treats as equal collapse into a single entry.
     */
    public static final class Builder {

        private Comparator<? super String> comparator;
        private boolean suppressDate;

        public OrderedProperties.Builder comparator2(Comparator<? super String> comparator) {
            this.comparator = comparator;
            return this;
        }

        public OrderedProperties.Builder suppressDate(boolean suppressDate) {
            this.suppressDate = suppressDate;
            return this;
        }

        public OrderedProperties build() {
            Map<String, String> map = comparator != null ? new TreeMap<>(comparator) : new LinkedHashMap<>();
            return new OrderedProperties(map, suppressDate);
        }

    }

    /**
     * Nothing is copied into or out of this Properties: the overrides route reads and writes
     * straight to the given map, so entries loaded through it land directly in the
     * OrderedProperties map.
     */
    private static final class MapBackedProperties extends Properties {
        private final Map<String, String> map;

        private MapBackedProperties(Map<String, String> map) {
            this.map = map;
        }

        public Object get(Object key) {
            return map.get(key);
        }

        public Object put(Object key, Object value) {
            return map.put((String) key, (String) value);
        }

        public String getProperty(String key) {
            return map.get(key);
        }

        public Enumeration<Object> keys() {
            return new Vector<Object>(map.keySet()).elements();
        }

        public Set<Object> keySet() {
            return new LinkedHashSet<>(map.keySet());
        }

        /**
         * Unlike keySet, this returns the live entry set rather than a copy, cast through the raw
         * type to the Object-typed signature.
         */
        public Set<Map.Entry<Object, Object>> entrySet() {

            @SuppressWarnings("unchecked")
            Set<Map.Entry<Object, Object>> result = (Set) map.entrySet();

            return result;
        }
    }

    /**
     * Utility to remove date comment from generated files
     */
    private static final class CommentSuppressingWriter extends BufferedWriter {
        /**
         * comment collects the comment line being written, from its leading '#' write through the
         * write that ends with the line separator; last holds the previous complete comment line,
         * which is emitted only once another comment line completes.
         */
        private StringBuilder comment;
        private String last;

        private CommentSuppressingWriter(Writer out) {
            super(out);
        }

        @Override
        public void write(String str) throws IOException {
            // Example with header lines "#note" then "#timestamp": "#note" completes and is held
            // in last; "#timestamp" completes, "#note" is written and "#timestamp" becomes last,
            // and since no further comment line follows it is never written. Writes outside a
            // comment pass straight through.
            if (comment != null) {
                comment.append(str);

                if (str.endsWith(System.lineSeparator())) {
                    if (last != null)
                        super.write(last);

                    last = comment.toString();
                    comment = null;
                }
            }

            else if (str.startsWith("#"))
                comment = new StringBuilder(str);
            else
                super.write(str);
        }
    }
}
