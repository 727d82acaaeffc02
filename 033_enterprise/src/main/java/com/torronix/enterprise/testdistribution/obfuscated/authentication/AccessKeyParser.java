/*
 * Turns access key text into an AccessKeyRegistry that maps each host to its key, wrapped in a
 * ParseResult carrying either the registry or an error message. File input is loaded in order
 * through LinkedProperties, turned into numbered ParsedEntry records and validated by
 * buildRegistry. A single env-style value is split at its first '=' by parseValue. Both paths
 * split the host part on commas, trim each piece and stop at the first empty part, so one bad
 * entry fails the whole parse and no partial registry is returned.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authentication;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AccessKeyParser {

    /**
     * Expects access key to be in the following file format:
     *
     * <pre>
     * build-server.example=ACCESS_KEY
     * other.example,another.example=OTHER_ACCESS_KEY
     * </pre>
     *
     * Entries are read in the standard java.util.Properties format; several hosts
     * may share one key when separated by commas.
     *
     * @param stream the stream to read
     * @return parse result, never {@code null}
     * @throws IOException if reading fails
     */
    public static ParseResult parseStream(Reader stream) throws IOException {
        return buildRegistry(
            readEntries(Objects.requireNonNull(stream))
        );
    }

    /**
     * A later entry naming a host that was already seen replaces its key, and an empty entry list
     * yields a successful empty registry.
     */
    private static ParseResult buildRegistry(List<ParsedEntry> fileEntries) {
        Map<String, String> map = new HashMap<String, String>();
        for (ParsedEntry entry : fileEntries) {
            String serversJoined = entry.hosts.trim();
            String accessKey = entry.accessKey.trim();
            if (serversJoined.isEmpty() || accessKey.isEmpty()) {
                return malformedEntry(entry);
            }
            // String.split drops trailing empty strings, so "a,b," is accepted as hosts a and b,
            // while "a,,b" or "a, ,b" fail below.
            String[] servers = serversJoined.split(",");
            for (String server : servers) {
                server = server.trim();
                if (server.isEmpty()) {
                    return malformedEntry(entry);
                }
                map.put(server, accessKey);
            }
        }
        return ParseResult.success(new MapAccessKeyRegistry(map));
    }

    /**
     * Expects access key to be in the following string format:
     *
     * <pre>
     * localhost:8080=ACCESS_KEY
     * </pre>
     *
     * The above key will be used for the single server "localhost:8080".
     *
     * @param value the value to parse
     * @return parse result, never {@code null}
     */
    public static ParseResult parseValue(String value) {
        // Limit 2 splits only at the first '=', so "host=ab=c" gives key "ab=c"; a value with no
        // '=' gives a single part and is malformed.
        String[] parts = Objects.requireNonNull(value).split("=", 2);
        if (parts.length < 2) {
            return malformedValue();
        }
        String serversJoined = parts[0].trim();
        String accessKey = parts[1].trim();

        if (serversJoined.isEmpty() || accessKey.isEmpty()) {
            return malformedValue();
        }

        Map<String, String>  map = new HashMap<String, String>();
        // Commas work here as in files: "a,b=K" maps both a and b to K.
        String[] servers = serversJoined.split(",");
        for (String server : servers) {
            server = server.trim();
            if (server.isEmpty()) {
                return malformedValue();
            }
            map.put(server, accessKey);
        }
        return ParseResult.success(new MapAccessKeyRegistry(map));
    }

    /**
     * Only one of registry or error is meaningful. isFailure looks at the registry alone, and each
     * getter throws IllegalStateException on the wrong kind of result, so callers must check
     * isFailure first.
     */
    public static class ParseResult {

        private final AccessKeyRegistry registry;
        private final String error;

        private ParseResult(AccessKeyRegistry accessKeyRegistry, String parseError) {
            registry = accessKeyRegistry;
            error = parseError;
        }

        public static ParseResult success(AccessKeyRegistry accessKeyRegistry) {
            return new ParseResult(accessKeyRegistry, null);
        }

        private static ParseResult failure(String parseError) {
            return new ParseResult(null, parseError);
        }

        public boolean isFailure() {
            return registry == null;
        }

        public AccessKeyRegistry getRegistry() {
            if (isFailure()) {
                throw new IllegalStateException();
            }
            return registry;
        }

        public String getError() {
            if (!isFailure()) {
                throw new IllegalStateException();
            }
            return error;
        }

    }

    private static final class ParsedEntry {

        /**
         * The 1-based position among distinct keys in load order, used only in the error message.
         * Comments, blank lines and repeated keys don't advance it, so it can differ from the
         * physical line.
         */
        private final int lineNumber;
        private final String hosts;
        private final String accessKey;

        private ParsedEntry(int num, String key, String value) {
            lineNumber = num;
            hosts = key;
            accessKey = value;
        }

    }

    private static List<ParsedEntry> readEntries(Reader reader) throws IOException {
        LinkedProperties properties = new LinkedProperties();
        List<ParsedEntry> entries = new ArrayList<ParsedEntry>();
        // Properties rules apply: an unescaped '=', ':' or whitespace ends the key, so in the file
        // a host with a port needs an escaped colon, e.g. "localhost\:8080=KEY".
        properties.load(reader);
        int num = 0;
        for (Map.Entry<String, String> propertiesEntry : properties.getEntries()) {
            num++;
            entries.add(new ParsedEntry(num, propertiesEntry.getKey(), propertiesEntry.getValue()));
        }

        return entries;
    }

    private static ParseResult malformedEntry(ParsedEntry entry) {
        return ParseResult.failure(
            "entry " + entry.lineNumber + " is malformed (expected format: 'server-host=access-key')");
    }

    private static ParseResult malformedValue() {
        return ParseResult.failure(
            "value is malformed (expected format: 'server-host=access-key')");
    }

}
