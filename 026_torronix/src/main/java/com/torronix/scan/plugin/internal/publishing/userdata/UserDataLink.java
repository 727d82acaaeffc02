package com.torronix.scan.plugin.internal.publishing.userdata;

/**
 * A custom link: name and URL; UserDataFactory checks both are present and the URL is well-formed.
 */
public final class UserDataLink {
    public final String name;
    public final String url;

    public UserDataLink(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
