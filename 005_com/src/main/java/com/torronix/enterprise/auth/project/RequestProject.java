/*
 * Wraps the project id resolved for a request; handlers store it in the request registry.
 */
package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.auth.project.model.ProjectIdentifier;

public record RequestProject(ProjectIdentifier projectIdentifier) {
}
