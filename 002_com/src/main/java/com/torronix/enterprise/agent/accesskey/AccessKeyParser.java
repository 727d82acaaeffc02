/*
 * Builds an access key registry from one of two inputs: a reader of key/value entries, or a single
 * string of semicolon-separated host=key pairs. Both paths trim each part, split the host side on
 * commas and map every host to the same key, later duplicates overwriting earlier ones. The first
 * malformed entry stops parsing and yields an error ParseResult instead of a registry. Input with
 * no entries yields AccessKeyRegistry.NONE rather than an empty map-backed registry. ParseResult
 * carries exactly one of registry or error message, and callers check isError before calling the
 * matching getter.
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

public final class AccessKeyParser {

    /**
     * Parses an access key registry from the given reader.
     * Each entry maps a key, which can be a comma-separated list of hosts, to an access key.
     */
    public static ParseResult parse(Reader reader) throws IOException {
        // All entries are read before any is checked, so an IOException from the reader propagates
        // and nothing is parsed.
        return parseEntries(readEntries(Objects.requireNonNull(reader)));
    }

    private static ParseResult parseEntries(List<Entry> entries) {
        if (entries.isEmpty()) {
            return ParseResult.emptyResult();
        }

        Map<String, String> mappings = new HashMap<>();

        for (Entry entry : entries) {
            // Key and value are trimmed first, so a value made only of spaces counts as absent and
            // is rejected.
            String key = entry.key.trim();
            String value = entry.value.trim();

            if (key.isEmpty() || !isPresent(value)) {
                return entryError(entry);
            }
            // String.split drops trailing empty strings, so "a.com," gives just "a.com" and is
            // accepted, while ",a.com" or "a.com,,b.com" gives an empty host and fails; "a.com,
            // b.com=k" maps both hosts to k.
            String[] hosts = key.split(",");
            for (String host : hosts) {
                String trimmedHost = host.trim();
                if (trimmedHost.isEmpty()) {
                    return entryError(entry);
                }
                // A host that appears twice keeps the value from the entry processed last.
                mappings.put(trimmedHost, value);
            }

        }

        return ParseResult.ofRegistry(new MapAccessKeyRegistry(mappings));
    }

    public static ParseResult parseString(String input) {
        // A null input throws NullPointerException rather than returning an error result.
        String trimmedInput = Objects.requireNonNull(input).trim();
        if (trimmedInput.isEmpty()) {
            return ParseResult.emptyResult();
        }

        Map<String, String> mappings = new HashMap<>();

        // A trailing ";" is dropped by split, but ";h=k" or "h=k;;x=y" produces an empty pair with
        // no "=", which is reported as malformed.
        String[] hostKeyPairs = trimmedInput.split(";");
        for (String hostKeyPair : hostKeyPairs) {
            // The limit of 2 splits only at the first "=", so "h=a=b" maps host h to the key
            // "a=b".
            String[] split = Objects.requireNonNull(hostKeyPair).split("=", 2);
            if (split.length < 2) {
                return malformedValueError();
            }
            String hosts = split[0].trim();
            String accessKey = split[1].trim();

            if (hosts.isEmpty() || !isPresent(accessKey)) {
                return malformedValueError();
            }
            String[] hostsList = hosts.split(",");
            for (String host : hostsList) {
                String trimmedHost = host.trim();
                if (trimmedHost.isEmpty()) {
                    return malformedValueError();
                }
                mappings.put(trimmedHost, accessKey);
            }
        }

        return ParseResult.ofRegistry(new MapAccessKeyRegistry(mappings));
    }

    /**
     * No trimming here; both parsers trim before calling, and a caller passing an untrimmed
     * override gets it treated as present.
     */
    static boolean isPresent(@javax.annotation.Nullable String value) {
        return value != null && !value.isEmpty();
    }


    public static class ParseResult {
        @javax.annotation.Nullable
        private final AccessKeyRegistry registry;
        @javax.annotation.Nullable
        private final String errorMessage;

        private ParseResult(@javax.annotation.Nullable AccessKeyRegistry registry, @javax.annotation.Nullable String errorMessage) {
            this.registry = registry;
            this.errorMessage = errorMessage;
        }

        public static ParseResult emptyResult() {
            return ofRegistry(AccessKeyRegistry.NONE);
        }

        public static ParseResult ofRegistry(AccessKeyRegistry registry) {
            return new ParseResult(registry, null);
        }

        private static ParseResult ofError(String error) {
            return new ParseResult(null, error);
        }


        /**
         * Only the registry field is tested, which works because every factory sets exactly one of
         * the two fields.
         */
        public boolean isError() {
            return registry == null;
        }

        public AccessKeyRegistry getRegistry() {
            if (registry == null) {
                throw new IllegalStateException();
            }
            return registry;
        }

        public String getError() {
            if (errorMessage == null) {
                throw new IllegalStateException();
            }
            return errorMessage;
        }

    }

    private static final class Entry {

        /**
         * This is the entry's position in iteration order, counted from 1, not a line of the
         * source text; it only appears in the error message.
         */
        private final int lineNumber;
        private final String key;
        private final String value;

        private Entry(int lineNumber, String key, String value) {
            this.lineNumber = lineNumber;
            this.key = key;
            this.value = value;
        }

    }

    /**
     * Reads all entries, numbering them from 1.
     */
    private static List<Entry> readEntries(Reader reader) throws IOException {
        AccessKeyProperties keysAndAccessKeys = new AccessKeyProperties();
        List<Entry> result = new ArrayList<>();
        keysAndAccessKeys.load(reader);

        int num = 0;
        for (Map.Entry<?, ?> entry : keysAndAccessKeys.entries()) {
            num++;
            result.add(new Entry(num, (String) entry.getKey(), (String) entry.getValue()));
        }
        return result;
    }

    private static ParseResult entryError(Entry entry) {
        // For example the third entry with an empty key gives "entry 3 is malformed ...".
        return ParseResult.ofError("entry " + entry.lineNumber + " is malformed (expected format: 'server-host=access-key')");
    }

    private static ParseResult malformedValueError() {
        return ParseResult.ofError("value is malformed (expected format: 'server-host=access-key' or 'server-host1=access-key1;server-host2=access-key2')");
    }

}
