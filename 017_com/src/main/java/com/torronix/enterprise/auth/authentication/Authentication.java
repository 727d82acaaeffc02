/*
 * Immutable pairing of a principal with its granted authorities. The extra constructor wraps a raw
 * authority set in GrantedAuthorities, and the with and transform methods return new instances
 * that keep the same authorities.
 */
package com.torronix.enterprise.auth.authentication;

import com.torronix.enterprise.auth.user.PrincipalDetails;
import com.torronix.enterprise.edgenode.Authority;
import com.torronix.enterprise.edgenode.Describable;
import com.torronix.enterprise.edgenode.GrantedAuthorities;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

@KeepNameAndProperties
public record Authentication(PrincipalDetails principalDetails, GrantedAuthorities authorities) implements Describable {

    public Authentication(PrincipalDetails principalDetails, Set<Authority> authorities) {
        this(principalDetails, new GrantedAuthorities(authorities));
    }

    public Authentication withPrincipalDetails(PrincipalDetails principalDetails) {
        return new Authentication(principalDetails, this.authorities);
    }

    public Authentication transformPrincipalDetails(UnaryOperator<PrincipalDetails> transformer) {
        // The transformer gets the current principal details, and its result replaces them; the
        // authorities carry over unchanged.
        return withPrincipalDetails(transformer.apply(principalDetails));
    }

    @Override
    public String describe() {
        // Each part is rendered through its own describe(); authorities A and B give
        // authorities=[A, B], and an empty set gives [].
        return "Authentication{" +
            "principalDetails=" + principalDetails.describe() +
            ", authorities=" + authorities.getAuthorities().stream().map(Describable::describe).collect(Collectors.joining(", ", "[", "]")) +
            '}';
    }
}
