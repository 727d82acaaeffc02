/*
 * User entry carrying a plaintext password, an access level, a username and a note, convertible to
 * and from UserAccount. equals and hashCode include the plaintext password. toString masks the
 * password with one asterisk per character, so "secret" prints as six asterisks.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class PlainCacheUser {

    /**
     * Must be non-null, since toUser calls toApiLevel on it.
     */
    @NotNull
    public final ReducedAccessLevel level;

    @NotEmpty
    public final String username;

    /**
     * May be null; toString then shows no asterisks for it.
     */
    public final String password;

    /**
     * Has no constraint and may be null.
     */
    public final String note;

    @JsonCreator
    public PlainCacheUser(String username, String password, ReducedAccessLevel level, String note) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }

    public static PlainCacheUser fromUser(UserAccount user) {
        // The password is passed through as plaintext, and only the level is mapped.
        return new PlainCacheUser(user.username, user.password, ReducedAccessLevel.fromApiLevel(user.level), user.note);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlainCacheUser other = (PlainCacheUser) o;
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
        // The mask length equals the password length. The label reads "CacheUser" although the
        // class is PlainCacheUser.
        return "CacheUser{" + username + ":" + Strings.repeat("*", Strings.nullToEmpty(password).length()) + " (" + level + ") '" + note + "'}";
    }

    public UserAccount toUser() {
        return new UserAccount(username, password, level.toApiLevel(), note);
    }

}
