/*
 * Holds a user account with its password as plain text. Jackson builds it through the constructor,
 * and the constraints declare a non-blank username and password and a required level.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class UserAccount {
    @NotBlank
    public final String username;
    @NotBlank
    public final String password;
    @NotNull
    public final AccessLevel2 level;
    public final String note;

    @JsonCreator
    public UserAccount(String username, String password, AccessLevel2 level, String note) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }
}
