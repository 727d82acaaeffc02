/*
 * Turns scan.tag., scan.value. and scan.link. properties into listener calls, stripping the prefix
 * to get the name. Entries are collected first, then sorted, so the listener sees them in the same
 * order on every run whatever the Properties iteration order.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.function.BiConsumer;

public final class UserDataPropertiesParser {
    public interface UserDataListener {
        void onTag(String value);

        void onValue(String name, String value);

        void onLink(String name, String url);
    }

    private static final class ParsedEntry {
        enum EntryKind {
            /**
             * A tag's name is the key remainder and its property value is unused:
             * scan.tag.ci=anything gives onTag("ci").
             */
            TAG("scan.tag.", (entry, listener) -> listener.onTag(entry.name)),
            VALUE("scan.value.", (entry, listener) -> listener.onValue(entry.name, entry.value)),
            LINK("scan.link.", (entry, listener) -> listener.onLink(entry.name, entry.value));

            final String prefix;
            final BiConsumer<ParsedEntry, UserDataListener> dispatcher;

            EntryKind(String prefix, BiConsumer<ParsedEntry, UserDataListener> dispatcher) {
                this.prefix = prefix;
                this.dispatcher = dispatcher;
            }
        }

        /**
         * Sorts by name, then value; kind is not compared, so a tag and a value with equal name
         * and value keep their collected order, as List.sort is stable.
         */
        static final Comparator<ParsedEntry> ORDER = Comparator
            .comparing((ParsedEntry parsedEntry) -> parsedEntry.name)
            .thenComparing(parsedEntry -> parsedEntry.value);

        private final String name;
        private final String value;
        private final EntryKind kind;

        ParsedEntry(String name, String value, EntryKind kind) {
            this.name = name;
            this.value = value;
            this.kind = kind;
        }

        void dispatch(UserDataListener listener) {
            kind.dispatcher.accept(this, listener);
        }
    }

    public static void parse(Properties properties, UserDataListener userDataListener) {
        List<ParsedEntry> parsedEntries = new ArrayList<ParsedEntry>();

        properties.forEach((untypedKey, untypedValue) -> {
            // Properties can hold non-String objects put in directly; such entries are skipped,
            // and this return moves on to the next entry.
            if (!(untypedKey instanceof String) || !(untypedValue instanceof String)) {
                return;
            }

            String key = (String) untypedKey;
            String value = (String) untypedValue;
            for (ParsedEntry.EntryKind dataKind : ParsedEntry.EntryKind.values()) {
                // The prefixes don't overlap, so at most one kind matches, and a key matching
                // none, such as scan.other.x, is dropped. A bare prefix like scan.value. yields an
                // empty name.
                if (key.startsWith(dataKind.prefix)) {
                    parsedEntries.add(
                            new ParsedEntry(
                                    key.substring(dataKind.prefix.length()),
                                    value,
                                    dataKind
                            )
                    );
                    return;
                }
            }
        });

        // Parsing from Properties should be unordered, but we want our events
        // to have a deterministic order between runs
        if (!parsedEntries.isEmpty()) {
            parsedEntries.sort(ParsedEntry.ORDER);
            parsedEntries.forEach(entry -> entry.dispatch(userDataListener));
        }
    }
}
