/*
 * Looks up a session for a token asynchronously; an empty Optional means none was found.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.exec.Promise;

public interface SessionResolver<T> {

    Promise<Optional<T>> resolve(SessionToken token);

}
