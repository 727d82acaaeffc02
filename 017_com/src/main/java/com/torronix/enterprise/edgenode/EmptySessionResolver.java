/*
 * Resolves every session token to no session, completing at once with an empty Optional whatever
 * the token holds.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.Optional;

import ratpack.exec.Promise;

@Singleton
public final class EmptySessionResolver implements SessionResolver<Void> {

    @Override
    public Promise<Optional<Void>> resolve(SessionToken sessionToken) {
        return Promise.value(Optional.empty());
    }

}
