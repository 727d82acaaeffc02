package com.torronix.maven.extension.api.cache;

/**
 * User name and password for the remote cache server.
 */
public interface Credentials {
    String getUsername();
    void setUsername(String username);
    String getPassword();
    void setPassword(String password);
}
