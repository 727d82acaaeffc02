/*
 * Turns properties into tag, value and link callbacks. Matching entries are first gathered with
 * their prefix stripped, then sorted and replayed. This way the listener sees them in a fixed
 * order rather than the properties' own iteration order.
 */
package com.torronix.scan.plugin.internal.userdata;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.function.BiConsumer;

/**
 * Reads custom tags, values and links from properties whose keys start with
 * {@code scan.tag.}, {@code scan.value.} or {@code scan.link.}.
 */
public final class UserDataPropertiesReader {

    private static final class ExclusionEntry {
        /**
         * Orders by stripped key, then by value, across all three kinds together, so tag b comes
         * after value a. Entries equal on both keep their gathered order, since List.sort is
         * stable.
         */
        static final Comparator<ExclusionEntry> ORDER =
            Comparator.comparing((ExclusionEntry entry) -> entry.key)
                .thenComparing((ExclusionEntry entry) -> entry.value);

        private final String key;
        private final String value;
        private final EntryType type;

        enum EntryType {
            /**
             * Tags use only the stripped key and ignore the property value, so
             * scan.tag.ci=anything yields onTag("ci").
             */
            TAG("scan.tag.", (entry, listener) -> listener.onTag(entry.key)),
            VALUE("scan.value.", (entry, listener) -> listener.onValue(entry.key, entry.value)),
            LINK("scan.link.", (entry, listener) -> listener.onLink(entry.key, entry.value));

            final String keyPrefix;
            final BiConsumer<ExclusionEntry, ExclusionListener> dispatcher;

            EntryType(String keyPrefix, BiConsumer<ExclusionEntry, ExclusionListener> dispatcher) {
                this.keyPrefix = keyPrefix;
                this.dispatcher = dispatcher;
            }
        }

        ExclusionEntry(String key, String value, EntryType type) {
            this.key = key;
            this.value = value;
            this.type = type;
        }

        void dispatch(ExclusionListener listener) {
            type.dispatcher.accept(this, listener);
        }
    }

    /**
     * Listener for the replayed properties.
     */
    public interface ExclusionListener {
        void onTag(String tag);

        void onValue(String key, String value);

        void onLink(String name, String url);
    }

    /**
     * Replays the matching properties to {@code listener}, with the prefix removed from each key,
     * sorted by key and then by value.
     */
    public static void replayProperties(Properties properties, ExclusionListener listener) {
        List<ExclusionEntry> entries = new ArrayList<>();
        properties.forEach((key, value) -> {
            // Entries whose key or value is not a String are skipped, even if they were put into
            // the Properties directly.
            if (!(key instanceof String) || !(value instanceof String)) {
                return;
            }
            String k = (String) key;
            String v = (String) value;

            // The first matching prefix wins and the loop returns, and a key matching none is
            // ignored. For scan.value.env=ci this adds key env, value ci and type VALUE.
            for (ExclusionEntry.EntryType type : ExclusionEntry.EntryType.values()) {
                if (k.startsWith(type.keyPrefix)) {
                    entries.add(new ExclusionEntry(k.substring(type.keyPrefix.length()), v, type));
                    return;
                }
            }
        });

        if (!entries.isEmpty()) {
            entries.sort(ExclusionEntry.ORDER);
            entries.forEach(entry -> entry.dispatch(listener));
        }
    }
}
