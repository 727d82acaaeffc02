/*
 * Checks submitted credentials against a fixed list of allowed entries and yields an authenticated
 * user, named by the submitted username, on a match. The factory copies the given collection into
 * an immutable list, so later changes to the caller's collection do not alter what is accepted.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import java.util.Collection;
import java.util.Optional;

import ratpack.exec.Promise;

public final class CredentialAuthenticator implements PasswordAuthenticator<AuthenticatedUser> {
    private final Iterable<Credentials> allowedCredentials;

    private CredentialAuthenticator(Iterable<Credentials> allowed) {
        this.allowedCredentials = allowed;
    }

    @Override
    public Promise<Optional<AuthenticatedUser>> authenticate(PasswordCredentials credentials) {
        // The scan stops at the first matching entry; with no match the null result becomes an
        // empty Optional rather than an error.
        return Promise.<AuthenticatedUser>sync(() -> Iterables.any(allowedCredentials, credential -> credential != null && credential.matches(credentials)) ? new AuthenticatedUser(credentials.getUsername()) : null)
            .map(Optional::ofNullable);
    }

    public static PasswordAuthenticator<AuthenticatedUser> of(Collection<Credentials> credentials) {
        return new CredentialAuthenticator(ImmutableList.copyOf(credentials));
    }
}
