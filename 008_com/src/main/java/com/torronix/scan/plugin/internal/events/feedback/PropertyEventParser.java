/*
 * Turns build scan entries found in a Properties object into listener calls. Entries whose key
 * starts with "scan.tag.", "scan.value." or "scan.link." are collected with that prefix removed.
 * They are sorted by name and then by value, and replayed to the listener in that order. This
 * makes the output independent of the hash order of Properties.
 */
package com.torronix.scan.plugin.internal.events.feedback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.function.BiConsumer;

public final class PropertyEventParser {

    public interface PropertyListener {
        void onTag(String tag);
        void onValue(String name, String value);
        void onLink(String name, String url);
    }

    public static void dispatchProperties(Properties properties, PropertyListener listener) {
        List<PropertyEntry> scanProperties = new ArrayList<>();
        // Inside this lambda, the return only ends the current entry, after its first matching
        // prefix.
        properties.forEach((key, value) -> {
            // Entries whose key or value is not a String are skipped, as are keys with none of the
            // three prefixes.
            if (key instanceof String && value instanceof String) {
                String name = (String) key;
                String val = (String) value;
                for (PropertyEntry.PropertyType type : PropertyEntry.PropertyType.values()) {
                    if (name.startsWith(type.prefix)) {
                        // For example, "scan.value.branch" mapped to "main" becomes an entry named
                        // "branch" with value "main", which is later dispatched as
                        // onValue("branch", "main").
                        scanProperties.add(new PropertyEntry(name.substring(type.prefix.length()), val, type));
                        return;
                    }
                }
            }
        });

        // With no matching entries, the listener is never called.
        if (!scanProperties.isEmpty()) {
            // Ensure playback in order
            scanProperties.sort(PropertyEntry.ORDER);
            scanProperties.forEach(e -> e.dispatch(listener));
        }
    }

    private PropertyEventParser() {
    }

    private static final class PropertyEntry {

        /**
         * The value is only a tie-breaker, for entries of different types that share a name after
         * their prefixes are removed.
         */
        static final Comparator<PropertyEntry> ORDER = Comparator
            .comparing((PropertyEntry p) -> p.name)
            .thenComparing(p -> p.value);

        private final String name;
        private final String value;
        private final PropertyType type;

        PropertyEntry(String name, String value, PropertyType type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }

        void dispatch(PropertyListener listener) {
            type.dispatcher.accept(this, listener);
        }

        enum PropertyType {
            /**
             * For tags, only the name after the prefix is passed on; the property's value plays no
             * part beyond sorting.
             */
            TAG("scan.tag.", (prop, listener) -> listener.onTag(prop.name)),
            VALUE("scan.value.", (prop, listener) -> listener.onValue(prop.name, prop.value)),
            LINK("scan.link.", (prop, listener) -> listener.onLink(prop.name, prop.value));

            final String prefix;
            final BiConsumer<PropertyEntry, PropertyListener> dispatcher;

            PropertyType(String prefix, BiConsumer<PropertyEntry, PropertyListener> dispatcher) {
                this.prefix = prefix;
                this.dispatcher = dispatcher;
            }
        }

    }

}
