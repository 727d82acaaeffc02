/*
 * Holds one stored user: name, password as a SerializedCryptoHashedValue, access level and note.
 * Validation requires a level and a non-empty name. It converts to and from User_2 without
 * touching the hash, and compares on all four fields.
 */
package com.torronix.buildcache.common.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Objects;
import com.torronix.buildcache.rpc.shared.User_2;
import com.torronix.e.c;
import com.torronix.ratpack.hashedvalue.SerializedCryptoHashedValue;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@c
public final class HashedCacheUser {

    @NotNull
    public final a level;

    @NotEmpty
    public final String username;

    public final SerializedCryptoHashedValue password;

    public final String note;

    @JsonCreator
    public HashedCacheUser(String username, SerializedCryptoHashedValue password, a level, String note) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }

    public static HashedCacheUser fromUser(User_2 user) {
        // The hashed password is taken over as is; only the level goes through a.a.
        return new HashedCacheUser(user.username, user.password, a.a(user.level), user.note);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HashedCacheUser cacheUser = (HashedCacheUser) o;
        return level == cacheUser.level &&
                Objects.equal(username, cacheUser.username) &&
                Objects.equal(password, cacheUser.password) &&
                Objects.equal(note, cacheUser.note);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(level, username, password, note);
    }

    @Override
    public String toString() {
        // Always prints eight asterisks for the password, so neither the hash nor its length
        // appears, even when the password is null.
        return "CacheUser{" +
                username + ":" + "********" +
                " (" + level + ")" +
                " '" + note + '\'' +
                '}';
    }

    public User_2 toUser() {
        // level must be non-null, since b() is called on it.
        return new User_2(username, password, level.b(), note);
    }
}
