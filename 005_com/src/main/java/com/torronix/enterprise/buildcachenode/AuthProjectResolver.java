/*
 * Contract for asynchronously mapping a principal to its project ID, giving an empty Optional when
 * no project applies.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.data.AuthProjectId;
import com.torronix.enterprise.auth.principal.Principal;

import java.util.Optional;

import ratpack.exec.Promise;

public interface AuthProjectResolver {
    Promise<Optional<AuthProjectId>> resolveProject(Principal principal);
}
