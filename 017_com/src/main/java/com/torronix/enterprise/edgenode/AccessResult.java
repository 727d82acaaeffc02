/*
 * Outcome of AccessGate: Granted carries the project and its optional display name, and Denied
 * carries the Rejection that shapes the response.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.auth.project.model.ProjectIdentifier;

import java.util.Optional;

public sealed interface AccessResult {

    record Granted(
        ProjectIdentifier projectId,
        Optional<ProjectDisplayName> displayName
    ) implements AccessResult {
    }

    record Denied(
        ProjectAuthorization.Rejection rejection
    ) implements AccessResult {
    }
}
