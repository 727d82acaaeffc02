/*
 * Immutable name and optional value pair for a custom value, compared and hashed by both fields;
 * name must be non-null because equals and hashCode call methods on it.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.nullability.Nullable;

import java.util.Objects;

public final class UserDataValue {
    public final String name;
    @Nullable
    public final String value;

    public UserDataValue(String name, @Nullable String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserDataValue userDataValue = (UserDataValue) o;

        if (!name.equals(userDataValue.name)) return false;
        return Objects.equals(value, userDataValue.value);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // A null value adds 0: name "a" with a null value hashes to 31 * 97 + 0 = 3007.
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserDataValue{" +
            "name='" + name + '\'' +
            ", value='" + value + '\'' +
            '}';
    }
}
