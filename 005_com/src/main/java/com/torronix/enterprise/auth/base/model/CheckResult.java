/*
 * Combines outcomes of access checks. and() gives SUCCESS only if both sides succeed, otherwise
 * LACKING_PERMISSION wins over LACKING_PROJECT. or() gives SUCCESS if either side succeeds,
 * otherwise LACKING_PROJECT wins, e.g. LACKING_PERMISSION.or(LACKING_PROJECT) is LACKING_PROJECT.
 */
package com.torronix.enterprise.auth.base.model;

public enum CheckResult {
    SUCCESS,
    LACKING_PERMISSION,
    LACKING_PROJECT;

    public boolean isSuccess() {
        return this == SUCCESS;
    }

    public CheckResult and(CheckResult other) {
        if (this == SUCCESS && other == SUCCESS) {
            return SUCCESS;
        } else if (this == LACKING_PERMISSION || other == LACKING_PERMISSION) {
            return LACKING_PERMISSION;
        } else { // at least one is lacking project
            return LACKING_PROJECT;
        }
    }

    public CheckResult or(CheckResult other) {
        if (this == SUCCESS || other == SUCCESS) {
            return SUCCESS;
        } else if (this == LACKING_PROJECT || other == LACKING_PROJECT) {
            return LACKING_PROJECT;
        } else {
            return LACKING_PERMISSION;
        }
    }
}
