/*
 * Pairs a principal's details with its granted authorities and renders both as text, delegating to
 * each part's own describe.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Set;
import java.util.stream.Collectors;

public record Authentication(
    PrincipalDetails userDetails,
    Set<Authority> authorities
) implements Described {

    @Override
    public String describe() {
        // Authorities are joined inside brackets, so two give "[a, b]" and an empty set gives
        // "[]".
        return "Authentication{" +
            "userDetails=" + userDetails.describe() +
            ", authorities=" + authorities.stream().map(Described::describe).collect(Collectors.joining(", ", "[", "]")) +
            "}";
    }

    public PrincipalDetails getUserDetails() {
        return userDetails;
    }

    public Set<Authority> getAuthorities() {
        return authorities;
    }
}
