/*
 * Classifies an authorization outcome and combines two outcomes with and/or.
 */
package com.torronix.enterprise.edgenode;

public enum AuthorizationResult {
    SUCCESS,
    LACKING_PERMISSION,
    LACKING_PROJECT;

    public boolean isSuccess() {
        return this == SUCCESS;
    }

    public AuthorizationResult and(AuthorizationResult other) {
        if (this == SUCCESS && other == SUCCESS) {
            return SUCCESS;
        }
        // A failing and ranks a missing permission above a missing project, so
        // LACKING_PROJECT.and(LACKING_PERMISSION) is LACKING_PERMISSION.
        if (this == LACKING_PERMISSION || other == LACKING_PERMISSION) {
            return LACKING_PERMISSION;
        }
        return LACKING_PROJECT;
    }

    public AuthorizationResult or(AuthorizationResult other) {
        if (this == SUCCESS || other == SUCCESS) {
            return SUCCESS;
        }
        // A failing or keeps the missing project, so LACKING_PROJECT.or(LACKING_PERMISSION) is
        // LACKING_PROJECT.
        if (this == LACKING_PROJECT || other == LACKING_PROJECT) {
            return LACKING_PROJECT;
        }
        return LACKING_PERMISSION;
    }
}
