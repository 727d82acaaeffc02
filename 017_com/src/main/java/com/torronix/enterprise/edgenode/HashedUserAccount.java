/*
 * Holds a user account whose password is stored as a SecretHash. Jackson builds it through the
 * constructor, and the constraints declare a non-blank username and a required password and level.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class HashedUserAccount {

    @NotBlank
    public final String username;
    @NotNull
    public final SecretHash password;
    @NotNull
    public final AccessLevel2 level;
    /**
     * Carries no constraint, so it may be null.
     */
    public final String note;

    @JsonCreator
    public HashedUserAccount(String username, SecretHash password, AccessLevel2 level, String note) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }
}
