/*
 * Holds a user's name, hashed password, access level and optional note, with the same shape as
 * UserCredentials but a HashedSecret password. The constraint annotations take effect only when a
 * Bean Validation validator checks the instance, not in the constructor.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class HashedUserCredentials {

    @NotBlank public final String username;
    @NotNull public final HashedSecret password;
    @NotNull public final CacheAccessLevel level;
    public final String note;

    @JsonCreator
    public HashedUserCredentials(String username, HashedSecret password, CacheAccessLevel level, String note) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }
}
