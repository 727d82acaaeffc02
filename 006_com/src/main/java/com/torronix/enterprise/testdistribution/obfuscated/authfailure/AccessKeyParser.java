/*
 * Parses access key definitions into a host-to-key registry, from either a properties-style file
 * read through a Reader or a single semicolon-separated string. Both forms accept a
 * comma-separated list of hosts before the key. They trim hosts and keys and map every listed host
 * to the same key. At the first malformed entry they stop and return an error ParseResult instead
 * of throwing. The file form leaves raw reading to AccessKeyProperties, which keeps entries in
 * order, and numbers the entries so an error can point at one. Empty input in either form yields
 * the shared empty registry.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authfailure;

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
     * lineNumber is the 1-based position of the entry among the loaded properties, not its
     * physical line in the file, so comment and blank lines are not counted.
     */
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
     * hasError depends only on a null registry; the factories keep registry and errorMessage
     * mutually exclusive.
     */
    public static class ParseResult {
        @Nullable
        private final AccessKeyRegistry registry;
        @Nullable
        private final String errorMessage;

        private ParseResult(@Nullable AccessKeyRegistry registry, @Nullable String errorMessage) {
            this.registry = registry;
            this.errorMessage = errorMessage;
        }

        public static ParseResult empty() {
            return ofRegistry(AccessKeyRegistry.EMPTY);
        }

        public static ParseResult ofRegistry(AccessKeyRegistry registry) {
            return new ParseResult(registry, null);
        }

        private static ParseResult ofError(String errorMessage) {
            return new ParseResult(null, errorMessage);
        }

        public boolean hasError() {
            return registry == null;
        }

        public AccessKeyRegistry registry() {
            if (registry == null) {
                throw new IllegalStateException();
            }
            return registry;
        }

        public String errorMessage() {
            if (errorMessage == null) {
                throw new IllegalStateException();
            }
            return errorMessage;
        }
    }

    /**
     * Reads and parses a file with the following format:
     *
     * server-host=access-key
     * server-host1,server-host2=access-key
     */
    public static ParseResult parse(Reader reader) throws IOException {
        // Properties syntax applies to the file, so comment lines starting with '#' or '!',
        // escapes and ':' separators are handled before these rules run.
        return parseEntries(readEntries(Objects.requireNonNull(reader)));
    }

    private static ParseResult parseEntries(List<FileEntry> entries) {
        if (entries.isEmpty()) {
            return ParseResult.empty();
        }

        // Later entries overwrite earlier ones for the same host: 'h1,h2=k1' followed by 'h2=k2'
        // leaves h2 mapped to k2.
        Map<String, String> mapping = new HashMap<>();
        for (FileEntry entry : entries) {
            String servers = entry.key.trim();
            String accessKey = entry.value.trim();
            // Checked after trimming, so a whitespace-only host list or key counts as malformed.
            if (servers.isEmpty() || !isValidAccessKey(accessKey)) {
                return malformedEntry(entry);
            }

            // split drops trailing empty pieces, so 'h1,=k' maps only h1, while a leading or
            // doubled comma leaves an empty piece and fails.
            for (String server : servers.split(",")) {
                server = server.trim();
                if (server.isEmpty()) {
                    return malformedEntry(entry);
                }
                mapping.put(server, accessKey);
            }
        }

        return ParseResult.ofRegistry(new MapAccessKeyRegistry(mapping));
    }

    /**
     * Parses an environment variable-like representation with the format:
     *
     *   server-host=access-key;server-host=access-key
     */
    public static ParseResult parse(String serverEntries) {
        serverEntries = Objects.requireNonNull(serverEntries).trim();
        if (serverEntries.isEmpty()) {
            return ParseResult.empty();
        }

        Map<String, String> mapping = new HashMap<>();
        // split drops a trailing ';', but ';;' produces an empty entry that fails the '=' check
        // below.
        for (String entry : serverEntries.split(";")) {
            // A limit of 2 splits only at the first '=', so 'h=a=b' gives host h the key 'a=b'.
            String[] token = Objects.requireNonNull(entry).split("=", 2);
            if (token.length < 2) {
                // Unlike the file form, errors here carry no position, because the whole variable
                // is reported as one value.
                return malformedValue();
            }

            String servers = token[0].trim();
            String accessKey = token[1].trim();
            if (servers.isEmpty() || !isValidAccessKey(accessKey)) {
                return malformedValue();
            }

            for (String server : servers.split(",")) {
                server = server.trim();
                if (server.isEmpty()) {
                    return malformedValue();
                }
                mapping.put(server, accessKey);
            }
        }

        return ParseResult.ofRegistry(new MapAccessKeyRegistry(mapping));
    }

    /**
     * Shared by both parsers and by the registry's override lookup. Null or empty is invalid, and
     * the callers in this class trim first so that whitespace does not count.
     */
    static boolean isValidAccessKey(@Nullable String accessKey) {
        return accessKey != null && !accessKey.isEmpty();
    }

    private static List<FileEntry> readEntries(Reader reader) throws IOException {
        AccessKeyProperties props = new AccessKeyProperties();
        List<FileEntry> entries = new ArrayList<>();
        // Loaded before iteration; entrySet returns a copy in insertion order, so numbering
        // follows the order in which keys first appeared.
        props.load(reader);
        int lineNumber = 0;
        for (Map.Entry<String, String> e : props.entrySet()) {
            lineNumber += 1;
            entries.add(new FileEntry(lineNumber, e.getKey(), e.getValue()));
        }
        return entries;
    }

    private static ParseResult malformedEntry(FileEntry entry) {
        return ParseResult.ofError("entry " + entry.lineNumber + " is malformed (expected format: 'server-host=access-key')");
    }

    private static ParseResult malformedValue() {
        return ParseResult.ofError("value is malformed (expected format: 'server-host=access-key' or 'server-host1=access-key1;server-host2=access-key2')");
    }
}
