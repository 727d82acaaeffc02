/*
 * Turns access key configuration into a host-to-key registry, either from a properties-format
 * Reader or from one string value. Both paths accept 'host1,host2=key', trim each host and the
 * key, map every host to that key in a HashMap and wrap the map in a KeyMapRegistry. The first
 * empty host or key stops parsing and returns a failed ParseResult carrying a message instead of a
 * registry.
 */
package com.torronix.enterprise.agent.accesskey;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AccessKeyParser {
    public static ParseResult readAccessKeys(Reader stream) throws IOException {
        return buildRegistry(readEntries(Objects.requireNonNull(stream)));
    }

    /**
     * When two entries share a host, the later one wins: 'a,b=k1' then 'b=k2' maps b to k2. A
     * malformed entry throws away everything collected so far.
     */
    private static ParseResult buildRegistry(List<FileEntry> fileEntries) {
        Map<String, String> map = new HashMap<>();
        for (FileEntry entry : fileEntries) {
            String serversJoined = entry.key.trim();
            String accessKey = entry.value.trim();
            if (serversJoined.isEmpty() || accessKey.isEmpty()) {
                return malformedEntryError(entry);
            }
            // String.split drops trailing empty pieces, so 'a,=k' is accepted as host a, while
            // 'a,,b=k' or ',a=k' has an empty piece and fails.
            for (String server : serversJoined.split(",")) {
                server = server.trim();
                if (server.isEmpty()) {
                    return malformedEntryError(entry);
                }
                map.put(server, accessKey);
            }
        }
        return ParseResult.success(new KeyMapRegistry(map));
    }

    public static ParseResult parseAccessKeys(String value) {
        // Splits at the first '=' only, so 'a=b=c' maps host a to key 'b=c'. A value with no '='
        // gives one part and fails.
        String[] parts = Objects.requireNonNull(value).split("=", 2);
        if (parts.length < 2) {
            return malformedValueError();
        }
        String serversJoined = parts[0].trim();
        String accessKey = parts[1].trim();
        if (serversJoined.isEmpty() || accessKey.isEmpty()) {
            return malformedValueError();
        }
        Map<String, String> map = new HashMap<>();
        for (String server : serversJoined.split(",")) {
            server = server.trim();
            if (server.isEmpty()) {
                return malformedValueError();
            }
            map.put(server, accessKey);
        }
        return ParseResult.success(new KeyMapRegistry(map));
    }


    /**
     * Holds either a registry or an error message. Failure is detected by a null registry, so
     * success needs a non-null one. Each getter throws IllegalStateException for the other
     * outcome, so callers check isFailure first.
     */
    public static class ParseResult {
        private final AccessKeyRegistry registry;
        private final String parseError;

        private ParseResult(AccessKeyRegistry registry, String parseError) {
            this.registry = registry;
            this.parseError = parseError;
        }

        public static ParseResult success(AccessKeyRegistry registry) {
            return new ParseResult(registry, null);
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

        public String getParseError() {
            if (!isFailure()) {
                throw new IllegalStateException();
            }
            return parseError;
        }
    }

    private static final class FileEntry {
        private final int lineNumber;
        private final String key;
        private final String value;

        private FileEntry(int lineNumber, String key, String value) {
            this.lineNumber = lineNumber;
            this.key = key;
            this.value = value;
        }
    }

    /**
     * The number given to an entry is its position among the loaded properties, counted from 1,
     * not its line in the file. A key repeated in the file keeps its first position but takes its
     * last value.
     */
    private static List<FileEntry> readEntries(Reader reader) throws IOException {
        OrderedProperties properties = new OrderedProperties();
        List<FileEntry> entries = new ArrayList<>();
        properties.load(reader);
        int num = 0;
        for (Map.Entry<String, String> propertiesEntry : properties.entries()) {
            num++;
            entries.add(new FileEntry(num, propertiesEntry.getKey(), propertiesEntry.getValue()));
        }
        return entries;
    }

    private static ParseResult malformedEntryError(FileEntry entry) {
        return ParseResult.failure("entry " + entry.lineNumber + " is malformed (expected format: 'server-host=access-key')");
    }

    private static ParseResult malformedValueError() {
        return ParseResult.failure("value is malformed (expected format: 'server-host=access-key')");
    }
}
