/*
 * Immutable user entry holding a username, a hashed secret, a reduced access level and an optional
 * note, convertible to and from HashedUserAccount. equals and hashCode cover all four fields, so a
 * changed note or hash makes two entries unequal.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Objects;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class CacheUser {
    @NotNull
    public final ReducedAccessLevel level;

    @NotEmpty
    public final String username;

    /**
     * Has no constraint, so a null hash passes bean validation.
     */
    public final SecretHash password;

    @Nullable
    public final String note;

    @JsonCreator
    public CacheUser(
        String username,
        SecretHash password,
        ReducedAccessLevel level,
        @Nullable String note
    ) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }


    public static CacheUser fromUser(HashedUserAccount user) {
        // The API level is mapped through ReducedAccessLevel.fromApiLevel, and the hash is carried
        // over without rehashing.
        return new CacheUser(user.username, user.password, ReducedAccessLevel.fromApiLevel(user.level), user.note);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CacheUser other = (CacheUser) o;
        return level == other.level
            && Objects.equal(username, other.username)
            && Objects.equal(password, other.password)
            && Objects.equal(note, other.note);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(level, username, password, note);
    }

    @Override
    public String toString() {
        // Prints a fixed eight asterisks, so neither the hash nor its length appears in logs.
        return "CacheUser{" + username + ":******** (" + level + ") '" + note + "'}";
    }

    /**
     * Requires a non-null level, since toApiLevel is called on it.
     */
    public HashedUserAccount toUser() {
        return new HashedUserAccount(username, password, level.toApiLevel(), note);
    }

}
