/*
 * Receives each finished request's outcome together with the auth declaration recorded for it, if
 * any.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.handling.RequestOutcome;

interface AuthAuditor {
    void audit(RequestOutcome outcome, Optional<AuthDeclaration> authDeclaration);
}
