/*
 * Describes a user like User_1, except that the password is a SerializedCryptoHashedValue that
 * only has to be non-null. Username must be non-blank and level present, while note is
 * unconstrained. AccessControl_2 lists these users and validates each one.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;
import com.torronix.ratpack.hashedvalue.SerializedCryptoHashedValue;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@c
public final class User_2 {
    @NotBlank
    public final String username;
    @NotNull
    public final SerializedCryptoHashedValue password;
    @NotNull
    public final a level;
    public final String note;

    @JsonCreator
    public User_2(String username, SerializedCryptoHashedValue password, a level, String note) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }
}
