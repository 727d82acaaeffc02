/*
 * Receives each audited request outcome together with the auth declaration found for it, if any.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

import ratpack.handling.RequestOutcome;

interface RequestAuditor {
    void audit(RequestOutcome outcome, Optional<AuthDeclaration> maybeDeclaration);
}
