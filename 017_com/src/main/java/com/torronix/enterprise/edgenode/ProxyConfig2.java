/*
 * Immutable holder for proxy host, port, protocol and optional credentials, with value equality
 * across all five fields.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;

public class ProxyConfig2 {

    private final String host;
    private final int port;
    private final String protocol;
    @Nullable
    private final String username;
    @Nullable
    private final String password;

    public ProxyConfig2(String host, int port, String protocol, @Nullable String username, @Nullable String password) {
        this.host = host;
        this.port = port;
        this.protocol = protocol;
        this.username = username;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    @Nullable
    public String getUsername() {
        return username;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals a plain
        // ProxyConfig2, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProxyConfig2 that = (ProxyConfig2) o;
        // Credentials take part in equality, so two configs for the same endpoint with different
        // usernames or passwords are not equal.
        return port == that.port && Objects.equals(host, that.host) && Objects.equals(protocol, that.protocol) && Objects.equals(username, that.username) && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, so equal instances always get equal hash codes.
        return Objects.hash(host, port, protocol, username, password);
    }

}
