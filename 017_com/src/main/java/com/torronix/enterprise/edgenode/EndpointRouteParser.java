/*
 * Parses endpoint strings of the form METHODS:path into Armeria routes. Malformed entries raise
 * IllegalArgumentException rather than being skipped. Blank entries are dropped, each remaining
 * entry is split at its first colon, and the method list is resolved separately.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.server.Route;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Parses endpoint definitions of the form {@code METHODS:path} into routes.
 */
public final class EndpointRouteParser {

  private EndpointRouteParser() {}

  public static Set<Route> parseRoutes(List<String> endpoints) {
    // Null or empty input gives an empty set rather than an error.
    if (endpoints == null || endpoints.isEmpty()) {
      return Set.of();
    }

    // Blank entries are skipped, but any non-blank entry that fails to parse aborts the whole
    // call.
    return endpoints.stream()
        .map(String::trim)
        .filter(s -> !s.isEmpty())
        .map(EndpointRouteParser::parseRoute)
        .collect(Collectors.toUnmodifiableSet());
  }

  private static Route parseRoute(String segment) {
    // Only the first colon separates, so in "GET:/a:b" the path is "/a:b".
    int colonIndex = segment.indexOf(':');
    if (colonIndex == -1) {
      throw new IllegalArgumentException("Invalid DSL segment, missing ':' separator: " + segment);
    }

    String methodsPart = segment.substring(0, colonIndex).trim();
    String pathPart = segment.substring(colonIndex + 1).trim();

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
    if ("*".equals(methodsPart)) {
      return HttpMethod.knownMethods();
    }

    // Names are upper-cased with the root locale, so "get, post" gives GET and POST, and the empty
    // item in "GET,,POST" is ignored.
    Set<HttpMethod> methods = Arrays.stream(methodsPart.split(","))
        .map(String::trim)
        .filter(s -> !s.isEmpty())
        .map(it -> {
          HttpMethod method = HttpMethod.tryParse(it.toUpperCase(Locale.ROOT));
          if (method == null) {
            throw new IllegalArgumentException("Unknown HTTP method: " + it);
          }
          return method;
        })
        .collect(Collectors.toUnmodifiableSet());

    // A method list made only of separators, such as ",", is rejected here.
    if (methods.isEmpty()) {
      throw new IllegalArgumentException("Invalid DSL segment, missing methods: " + segment);
    }

    return methods;
  }
}
