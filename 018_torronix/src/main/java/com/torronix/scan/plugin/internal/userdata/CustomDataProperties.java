/*
 * Turns Properties entries whose keys start with scan.tag., scan.value. or scan.link. into
 * callbacks on a CustomDataListener. dispatchProperties first collects the matching String entries
 * and strips the prefix. It then sorts them by stripped name and then value, and only after that
 * dispatches them. Listener calls therefore come in a fixed order whatever order the Properties
 * iteration uses. Each entry type carries its own dispatcher lambda that picks the listener
 * method.
 */
package com.torronix.scan.plugin.internal.userdata;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.function.BiConsumer;

public final class CustomDataProperties {
    private static final class PropertyEntry {
        /**
         * Sorts across all three types together. Properties, being a Hashtable, cannot hold null
         * values, so comparing by value meets no nulls.
         */
        static final Comparator<PropertyEntry> ENTRY_ORDER = Comparator.comparing((PropertyEntry p) -> p.name)
                .thenComparing(p -> p.value);

        private final String name;

        private final String value;

        private final EntryType type;

        enum EntryType {
            /**
             * A tag takes its name from the key suffix and ignores the value, so scan.tag.ci=yes
             * gives onTag("ci").
             */
            TAG("scan.tag.", (p, s) -> s.onTag(p.name)),
            VALUE("scan.value.", (p, s) -> s.onValue(p.name, p.value)),
            LINK("scan.link.", (p, s) -> s.onLink(p.name, p.value));

            final String prefix;

            final BiConsumer<PropertyEntry, CustomDataListener> dispatcher;

            EntryType(String prefix, BiConsumer<PropertyEntry, CustomDataListener> dispatch) {
                this.prefix = prefix;
                this.dispatcher = dispatch;
            }
        }

        PropertyEntry(String name, String value, EntryType type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }

        void dispatch(CustomDataListener listener) {
            type.dispatcher.accept(this, listener);
        }
    }

    public interface CustomDataListener {
        void onTag(String tag);
        void onValue(String name, String value);
        void onLink(String name, String url);
    }

    public static void dispatchProperties(Properties properties, CustomDataListener listener) {
        List<PropertyEntry> entries = new ArrayList<>();
        properties.forEach((name, value) -> {
            // Non-String keys or values, which Hashtable's put allows, are skipped.
            if (name instanceof String && value instanceof String) {
                String prop = (String) name;
                String propValue = (String) value;
                for (PropertyEntry.EntryType type : PropertyEntry.EntryType.values()) {
                    // The first matching prefix wins, and return ends the lambda for this entry.
                    // For example, scan.value.os=linux becomes a VALUE entry named os with value
                    // linux.
                    if (prop.startsWith(type.prefix)) {
                        entries.add(new PropertyEntry(prop.substring(type.prefix.length()), propValue, type));
                        return;
                    }
                }
            }
        });

        if (!entries.isEmpty()) {
            entries.sort(PropertyEntry.ENTRY_ORDER);
            entries.forEach(e -> e.dispatch(listener));
        }
    }
}
