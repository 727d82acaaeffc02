package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.server.Route;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public final class RouteDslParser {
    private RouteDslParser() {}

    /**
     * A null or empty list yields an empty set. A null element inside the list throws
     * NullPointerException at trim.
     */
    public static Set<Route> parse(List<String> segments) {
        if (segments == null || segments.isEmpty()) {
            return Set.of();
        }

        return segments.stream()
                .map(String::trim)
                .filter(segment -> !segment.isEmpty())
                .map(RouteDslParser::parseRoute)
                .collect(Collectors.toUnmodifiableSet());
    }

    private static Route parseRoute(String segment) {
        // Only the first colon splits the entry, so the path may contain colons but the method
        // list may not; "GET:/a:b" gives path "/a:b".
        int separator = segment.indexOf(':');
        if (separator == -1) {
            throw new IllegalArgumentException("Invalid DSL segment, missing ':' separator: " + segment);
        }

        String methodsPart = segment.substring(0, separator).trim();
        String pathPart = segment.substring(separator + 1).trim();
        if (methodsPart.isEmpty()) {
            throw new IllegalArgumentException("Invalid DSL segment, missing methods: " + segment);
        }
        if (pathPart.isEmpty()) {
            throw new IllegalArgumentException("Invalid DSL segment, missing path: " + segment);
        }

        Set<HttpMethod> methods = parseMethods(methodsPart, segment);
        return Route.builder()
                .path(pathPart)
                .methods(methods)
                .build();
    }

    private static Set<HttpMethod> parseMethods(String methodsPart, String segment) {
        // "*" matches only as the whole trimmed method list. "*,GET" sends "*" to tryParse and
        // fails as an unknown method.
        if ("*".equals(methodsPart)) {
            return HttpMethod.knownMethods();
        }

        // Names are upper-cased with the root locale before lookup, so case is ignored, and
        // repeats such as "GET,get" collapse into one entry.
        Set<HttpMethod> methods = Arrays.stream(methodsPart.split(","))
                .map(String::trim)
                .filter(method -> !method.isEmpty())
                .map(method -> {
                    HttpMethod parsed = HttpMethod.tryParse(method.toUpperCase(Locale.ROOT));
                    if (parsed == null) {
                        throw new IllegalArgumentException("Unknown HTTP method: " + method);
                    }
                    return parsed;
                })
                .collect(Collectors.toUnmodifiableSet());

        // Reached when the list holds only commas and spaces, such as " , ", because every piece
        // was filtered out.
        if (methods.isEmpty()) {
            throw new IllegalArgumentException("Invalid DSL segment, missing methods: " + segment);
        }

        return methods;
    }
}
