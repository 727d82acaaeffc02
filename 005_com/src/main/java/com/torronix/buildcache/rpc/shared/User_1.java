/*
 * Describes a user with a plain-text password, a level of type a and a note. Username and password
 * must be non-blank and level must be present, while note has no constraint and may be null.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@c
public final class User_1 {
    @NotBlank
    public final String username;
    @NotBlank
    public final String password;
    @NotNull
    public final a level;
    public final String note;

    @JsonCreator
    public User_1(String username, String password, a level, String note) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }
}
