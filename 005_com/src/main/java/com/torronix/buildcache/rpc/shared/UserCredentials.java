/*
 * Holds a user's name, plain password, access level and optional note; HashedUserCredentials has
 * the same shape with a HashedSecret password. The constraints are checked only by a validator,
 * not by the constructor.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class UserCredentials {

    @NotBlank public final String username;
    @NotBlank public final String password;
    @NotNull public final CacheAccessLevel level;
    public final String note;

    @JsonCreator
    public UserCredentials(String username, String password, CacheAccessLevel level, String note) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }
}
