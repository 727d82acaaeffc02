/*
 * Parses access-key configuration into a StaticKeyRegistry, from either a properties-style Reader
 * (file form) or one semicolon-separated string (environment form). Both paths apply the same
 * rules: hosts and key are trimmed, a comma-separated host list maps every listed host to the same
 * key, and an empty host or empty key stops parsing with an error ParseResult rather than an
 * exception. A later entry overwrites an earlier one for the same host, and empty input yields the
 * shared empty registry.
 */
package com.torronix.enterprise.agent.accesskey;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Accepts key files with lines in format:
 * <pre>
 *     server-host=access-key
 *     server-host1,server-host2=access-key
 * </pre>
 * And an environment variable with entries separated by a semicolon:
 * <pre>
 *     server-host1=access-key1;server-host2=access-key2
 * </pre>
 */
public final class AccessKeyParser {

    /**
     * File path: OrderedProperties does the line-level work of Properties.load (comments, escapes,
     * continuation lines), then parseEntries validates the resulting entries in the order they
     * were loaded.
     */
    public static ParseResult parse(Reader reader) throws IOException {
        return parseEntries(readEntries(Objects.requireNonNull(reader)));
    }

    private static ParseResult parseEntries(List<RawEntry> rawEntries) {
        if (rawEntries.isEmpty()) {
            return ParseResult.empty();
        }

        Map<String, String> keysByHost = new HashMap<>();
        for (RawEntry rawEntry : rawEntries) {
            // Trimming again catches whitespace the properties loader keeps, such as trailing
            // spaces after the value.
            String hosts = rawEntry.key.trim();
            String key = rawEntry.value.trim();
            if (hosts.isEmpty() || !isValidAccessKey(key)) {
                return malformedEntryError(rawEntry);
            }
            // Example: key "a,,b" splits into "a", "" and "b" and fails on the empty middle host;
            // a trailing comma as in "a,b," is accepted because String.split drops trailing empty
            // strings.
            for (String host : hosts.split(",")) {
                host = host.trim();
                if (host.isEmpty()) {
                    return malformedEntryError(rawEntry);
                }
                // put overwrites, so when several entries name the same host the last one wins.
                keysByHost.put(host, key);
            }
        }

        return ParseResult.ofRegistry(new StaticKeyRegistry(keysByHost));
    }

    /**
     * Environment path: entries split on ';' and each splits only on its first '=', so a key may
     * itself contain '='. Example: "h1=k1;h2,h3=k2" gives h1 to k1, and both h2 and h3 to k2.
     */
    public static ParseResult parse(String valueString) {
        String trimemd = Objects.requireNonNull(valueString).trim();
        if (trimemd.isEmpty()) {
            return ParseResult.empty();
        }

        Map<String, String> keysByHost = new HashMap<>();
        // A trailing ';' is tolerated because split drops trailing empties, but an empty middle
        // segment as in "a=k;;b=k" has no '=' and fails the length check below.
        for (String line : trimemd.split(";")) {
            String[] parts = Objects.requireNonNull(line).split("=", 2);
            if (parts.length < 2) {
                return malformedValueError();
            }
            String hosts = parts[0].trim();
            String key = parts[1].trim();
            if (hosts.isEmpty() || !isValidAccessKey(key)) {
                return malformedValueError();
            }
            for (String host : hosts.split(",")) {
                host = host.trim();
                if (host.isEmpty()) {
                    return malformedValueError();
                }
                keysByHost.put(host, key);
            }
        }

        return ParseResult.ofRegistry(new StaticKeyRegistry(keysByHost));
    }

    /**
     * isError tests the registry alone: the factories set exactly one field, so a null registry
     * always means an error message is present.
     */
    public static class ParseResult {

        @Nullable
        private final AccessKeyRegistry registry;

        @Nullable
        private final String parseError;

        private ParseResult(@Nullable AccessKeyRegistry registry, @Nullable String parseError) {
            this.registry = registry;
            this.parseError = parseError;
        }

        public static ParseResult empty() {
            return ofRegistry(AccessKeyRegistry.EMPTY);
        }

        public static ParseResult ofRegistry(AccessKeyRegistry registry) {
            return new ParseResult(registry, null);
        }

        private static ParseResult error(String parseError) {
            return new ParseResult(null, parseError);
        }

        public boolean isError() {
            return registry == null;
        }

        public AccessKeyRegistry getRegistry() {
            if (registry == null) {
                throw new IllegalStateException();
            }
            return registry;
        }

        public String getParseError() {
            if (parseError == null) {
                throw new IllegalStateException();
            }
            return parseError;
        }

    }

    /**
     * lineNumber is the entry's 1-based position among loaded properties, not its physical line in
     * the file, since comments, blank lines and continuation lines are not counted.
     */
    private static final class RawEntry {

        private final int lineNumber;
        private final String key;
        private final String value;

        private RawEntry(int lineNumber, String key, String value) {
            this.lineNumber = lineNumber;
            this.key = key;
            this.value = value;
        }

    }

    private static List<RawEntry> readEntries(Reader reader) throws IOException {
        OrderedProperties props = new OrderedProperties();
        List<RawEntry> rawEntries = new ArrayList<>();
        props.load(reader);
        int lineNumber = 0;
        // entrySet2 follows the LinkedHashMap's insertion order, so numbering follows first
        // appearance; a key repeated in the file keeps its first position but carries its last
        // value.
        for (Map.Entry<String, String> entry : props.entrySet2()) {
            lineNumber++;
            rawEntries.add(new RawEntry(lineNumber, entry.getKey(), entry.getValue()));
        }
        return rawEntries;
    }

    /**
     * Rejects only null or empty text; any non-empty key, including one with inner spaces, passes.
     */
    public static boolean isValidAccessKey(@Nullable String key) {
        return key != null && !key.isEmpty();
    }

    private static ParseResult malformedEntryError(RawEntry entry) {
        return ParseResult.error("entry " + entry.lineNumber + " is malformed (expected format: 'server-host=access-key')");
    }

    private static ParseResult malformedValueError() {
        return ParseResult.error(
            "value is malformed (expected format: " +
            "'server-host=access-key' or 'server-host1=access-key1;server-host2=access-key2')"
        );
    }
}
