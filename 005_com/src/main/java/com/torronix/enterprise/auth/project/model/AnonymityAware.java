/*
 * Implemented by project types that can represent the anonymous, no-project case.
 */
package com.torronix.enterprise.auth.project.model;

public interface AnonymityAware {
    boolean isAnonymous();
}
