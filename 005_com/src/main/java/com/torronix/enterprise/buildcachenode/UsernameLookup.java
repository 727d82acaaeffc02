/*
 * Asynchronously finds a principal's username, yielding an empty Optional when none is known.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.principal.Principal;

import java.util.Optional;

import ratpack.exec.Promise;

public interface UsernameLookup {
    Promise<Optional<String>> lookupUsername(Principal principal);
}
