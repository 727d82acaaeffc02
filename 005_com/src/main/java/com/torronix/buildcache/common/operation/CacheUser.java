/*
 * Holds one user of the plaintext credential set: name, plaintext password, access level and note.
 * Validation requires a level and a non-empty name. It converts to and from User_1, turns name and
 * password into PasswordCredentials, and compares on all four fields.
 */
package com.torronix.buildcache.common.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.torronix.buildcache.rpc.shared.User_1;
import com.torronix.e.c;
import com.torronix.ratpack.auth.impl.PasswordCredentials;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@c
public final class CacheUser {

    @NotNull
    public final a level;

    @NotEmpty
    public final String username;

    public final String password;

    public final String note;

    @JsonCreator
    public CacheUser(String username, String password, a level, String note) {
        this.username = username;
        this.password = password;
        this.level = level;
        this.note = note;
    }


    public static CacheUser fromUser(User_1 user) {
        return new CacheUser(user.username, user.password, a.a(user.level), user.note);
    }

    public PasswordCredentials toPasswordCredentials() {
        return new PasswordCredentials(username, password);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheUser cacheUser = (CacheUser) o;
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
        // The password is masked with one asterisk per character, and a null password shows none.
        // For example "abc" prints as three asterisks, so only its length is visible.
        return "CacheUser{" +
                username + ":" + Strings.repeat("*", Strings.nullToEmpty(password).length()) +
                " (" + level + ")" +
                " '" + note + '\'' +
                '}';
    }

    public User_1 toUser() {
        // level must be non-null, since b() is called on it.
        return new User_1(username, password, level.b(), note);
    }
}
