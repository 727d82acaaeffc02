package com.torronix.scan.plugin.internal.publishing.userdata;

/**
 * A custom tag; UserDataFactory checks it is not null.
 */
public final class UserDataTag {
    public final String value;

    public UserDataTag(String value) {
        this.value = value;
    }
}
