/*
 * Immutable name and value pair. Equality and hashing treat a null value as a normal value, but
 * dereference the name.
 */
package com.torronix.scan.plugin.internal.userdata;

import java.util.Objects;

public final class UserDataValue {

    public final String name;
    public final String value;

    public UserDataValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserDataValue other = (UserDataValue) o;
        // The name is compared with equals and must be non-null; the value may be null.
        return name.equals(other.name)
            && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // A null value contributes 0, consistent with Objects.equals treating two nulls as equal.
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
